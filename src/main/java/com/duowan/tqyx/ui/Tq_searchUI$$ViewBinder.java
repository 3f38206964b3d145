/*
 * Binds the search activity's view fields to the views found in a layout source, and wires the
 * back icon and the remove-history button to the activity's back() and removeHistory() methods.
 * bind only creates an InnerUnbinder, whose constructor does every lookup in order. Each required
 * lookup fails at bind time if its id is absent from the source. unbind undoes the work: it nulls
 * each bound field, detaches both click listeners and drops the target, so a second unbind throws.
 */
package com.duowan.tqyx.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.duowan.tqyx.R;
import com.duowan.tqyx.widget.ClearableEditText;
import com.duowan.tqyx.widget.pagerecyclerview.PageRecyclerView;

public class Tq_searchUI$$ViewBinder<T extends Tq_searchUI> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views, because unbind needs them to remove the
   * listeners after the target's fields are already nulled.
   */
  protected static class InnerUnbinder<T extends Tq_searchUI> implements Unbinder {
    protected T target;

    /**
     * Holds the same view as target.back, kept so its listener can be cleared without going
     * through the target.
     */
    private View backView;

    private View deleteView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the click handler, so the description names both for
      // the failure message.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'back' and method 'back'");
      target.back = finder.<ImageView>castView(view, R.id.iv_back, "field 'back'");
      backView = view;
      // The debouncing listener lets the activity's back() run from a tap without the activity
      // setting a listener itself.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      target.hotWordPageRecyclerView = finder.findRequiredViewAsType(source, R.id.prv_hot_search, "field 'hotWordPageRecyclerView'", PageRecyclerView.class);
      target.listHistory = finder.findRequiredViewAsType(source, R.id.list_history, "field 'listHistory'", ListView.class);
      target.divBody = finder.findRequiredViewAsType(source, R.id.div_body, "field 'divBody'", LinearLayout.class);
      target.divHistory = finder.findRequiredViewAsType(source, R.id.div_historywords, "field 'divHistory'", LinearLayout.class);
      target.listTips = finder.findRequiredViewAsType(source, R.id.list_tips, "field 'listTips'", ListView.class);
      target.divTips = finder.findRequiredViewAsType(source, R.id.div_searchtips, "field 'divTips'", RelativeLayout.class);
      target.editSearch = finder.findRequiredViewAsType(source, R.id.et_search_gift, "field 'editSearch'", ClearableEditText.class);
      target.listSearchResult = finder.findRequiredViewAsType(source, R.id.list_searchreuslt, "field 'listSearchResult'", ListView.class);
      target.textNoResult = finder.findRequiredViewAsType(source, R.id.text_noresult, "field 'textNoResult'", TextView.class);
      target.divResultBody = finder.findRequiredViewAsType(source, R.id.div_resultbody, "field 'divResultBody'", RelativeLayout.class);
      // The remove-history button follows the same pattern as the back icon: it is one view used
      // for both a field and a click handler.
      view = finder.findRequiredView(source, R.id.btn_removeHistory, "field 'btnDelete' and method 'removeHistory'");
      target.btnDelete = finder.<Button>castView(view, R.id.btn_removeHistory, "field 'btnDelete'");
      deleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.removeHistory();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is rejected instead of failing
      // on the nulled view references below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.hotWordPageRecyclerView = null;
      target.listHistory = null;
      target.divBody = null;
      target.divHistory = null;
      target.listTips = null;
      target.divTips = null;
      target.editSearch = null;
      target.listSearchResult = null;
      target.textNoResult = null;
      target.divResultBody = null;
      target.btnDelete = null;

      // Listeners are cleared before the references are dropped, so the views no longer call back
      // into a target whose fields are null.
      backView.setOnClickListener(null);
      backView = null;
      deleteView.setOnClickListener(null);
      deleteView = null;

      this.target = null;
    }
  }
}

/*
 * Connects the task screen's view fields to views in its layout and wires three click handlers,
 * then undoes all of it on unbind. `bind` returns an `InnerUnbinder` whose constructor does the
 * work. It first lets the base activity's binder bind its own views, then looks up each required
 * view by id through the `Finder` and assigns it to the target. For the three clickable views it
 * keeps a reference so that `unbind` can detach their listeners later.
 */
package com.duowan.tqyx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.duowan.tqyx.R;
import com.duowan.tqyx.common.base.BaseActivity$$ViewBinder;
import com.duowan.tqyx.widget.TextProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaskActivity$$ViewBinder<T extends TaskActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens inside the unbinder's constructor, so the layout must already be inflated in
    // `source` when this is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so `unbind` can remove the click listener after the target's `login` field has
     * been cleared.
     */
    private View loginView;

    private View helpView;

    private View myTaskView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so views declared on the base activity are bound before this
      // activity's own fields.
      super(target, finder, source);

      View view;
      // A required lookup fails if the id is absent or the view is not a `RoundedImageView`. The
      // quoted text names the field in that failure message.
      target.avatar = finder.findRequiredViewAsType(source, R.id.riv_avatar, "field 'avatar'", RoundedImageView.class);
      target.groupUnlogin = finder.findRequiredViewAsType(source, R.id.group_unlogin, "field 'groupUnlogin'", LinearLayout.class);
      // `btn_login` is both a field and a click target, so it is found once as a plain `View`. It
      // is then cast for the field, and the same instance receives the listener.
      view = finder.findRequiredView(source, R.id.btn_login, "field 'login' and method 'clickLogin'");
      target.login = finder.castView(view, R.id.btn_login, "field 'login'");
      loginView = view;
      // The debouncing listener drops a second click that arrives before the first has been
      // handled, so a quick double tap opens the login screen once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickLogin();
        }
      });
      target.groupLogin = finder.findRequiredViewAsType(source, R.id.group_login, "field 'groupLogin'", LinearLayout.class);
      target.name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
      target.level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
      target.textProgressBar = finder.findRequiredViewAsType(source, R.id.text_progress_bar, "field 'textProgressBar'", TextProgressBar.class);
      target.groupLoginShow = finder.findRequiredViewAsType(source, R.id.group_login_show, "field 'groupLoginShow'", LinearLayout.class);
      target.userPoint = finder.findRequiredViewAsType(source, R.id.tv_user_point, "field 'userPoint'", TextView.class);
      target.coin = finder.findRequiredViewAsType(source, R.id.tv_coin, "field 'coin'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_help, "field 'help' and method 'clickHelp'");
      target.help = finder.castView(view, R.id.tv_help, "field 'help'");
      helpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickHelp();
        }
      });
      target.recyclerView_score = finder.findRequiredViewAsType(source, R.id.recycler_view_score, "field 'recyclerView_score'", RecyclerView.class);
      target.recycler_view_gold = finder.findRequiredViewAsType(source, R.id.recycler_view_gold, "field 'recycler_view_gold'", RecyclerView.class);
      target.check_grounp = finder.findRequiredViewAsType(source, R.id.check_grounp, "field 'check_grounp'", RadioGroup.class);
      target.check_score = finder.findRequiredViewAsType(source, R.id.check_score, "field 'check_score'", RadioButton.class);
      target.check_gold = finder.findRequiredViewAsType(source, R.id.check_gold, "field 'check_gold'", RadioButton.class);
      target.pageline_0 = finder.findRequiredViewAsType(source, R.id.pageline_0, "field 'pageline_0'", LinearLayout.class);
      target.pageline_1 = finder.findRequiredViewAsType(source, R.id.pageline_1, "field 'pageline_1'", LinearLayout.class);
      // Only a method is bound here and no field: `toolbar_right_text` has no field in this
      // activity, so only its listener reference is kept.
      view = finder.findRequiredView(source, R.id.toolbar_right_text, "method 'clickMyTask'");
      myTaskView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickMyTask();
        }
      });
    }

    @Override public void unbind() {
      // The target is read before `super.unbind()`, which may clear the stored target reference.
      T target = this.target;

      super.unbind();

      target.avatar = null;
      target.groupUnlogin = null;
      target.login = null;
      target.groupLogin = null;
      target.name = null;
      target.level = null;
      target.textProgressBar = null;
      target.groupLoginShow = null;
      target.userPoint = null;
      target.coin = null;
      target.help = null;
      target.recyclerView_score = null;
      target.recycler_view_gold = null;
      target.check_grounp = null;
      target.check_score = null;
      target.check_gold = null;
      target.pageline_0 = null;
      target.pageline_1 = null;

      // Clearing the listeners stops the views from holding the activity through the anonymous
      // listener classes.
      loginView.setOnClickListener(null);
      loginView = null;
      helpView.setOnClickListener(null);
      helpView = null;
      myTaskView.setOnClickListener(null);
      myTaskView = null;
    }
  }
}

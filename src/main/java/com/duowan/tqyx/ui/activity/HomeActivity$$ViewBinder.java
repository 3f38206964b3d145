/*
 * Wires HomeActivity's annotated fields and click methods to the views found in a source. bind
 * creates an InnerUnbinder whose constructor first lets the base binder handle BaseActivity's
 * bindings, then looks up each view, assigns it to its target field and attaches click listeners
 * that call the matching method on the target. unbind reverses this by clearing every field and
 * detaching every listener, so it relies on a bind that has completed.
 */
package com.duowan.tqyx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.duowan.tqyx.R;
import com.duowan.tqyx.common.base.BaseActivity$$ViewBinder;
import com.duowan.tqyx.widget.AutoScrollViewPager;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewBinder<T extends HomeActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * All lookups happen in the InnerUnbinder constructor, so once it is returned the target is
   * already bound.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * These keep only the views that received a click listener, so unbind can detach those
     * listeners; views that are bound only to fields need no such reference.
     */
    private View view2131558692;
    private View view2131558701;
    private View view2131558487;
    private View view2131558698;
    private View view2131558695;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base class binds its own fields before the HomeActivity-specific ones below.
      super(target, finder, source);

      // The Required lookups fail when the id is absent from the source, and the quoted text names
      // the field or method in that failure.
      target.autoScrollViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_news_tabs, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
      target.adTitle = finder.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'adTitle'", TextView.class);
      target.llPoints = finder.findRequiredViewAsType(source, R.id.ll_points, "field 'llPoints'", LinearLayout.class);
      target.recyclerViewAttention = finder.findRequiredViewAsType(source, R.id.rv_attention, "field 'recyclerViewAttention'", RecyclerView.class);
      // One lookup serves both the newestMore field and the newestMore click method; castView then
      // assigns that same view to the field.
      View view = finder.findRequiredView(source, R.id.tv_newest_more, "field 'newestMore' and method 'newestMore'");
      target.newestMore = finder.castView(view, R.id.tv_newest_more, "field 'newestMore'");
      view2131558692 = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do
      // not call newestMore several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.newestMore();
        }
      });
      target.recyclerViewNewest = finder.findRequiredViewAsType(source, R.id.rv_newest, "field 'recyclerViewNewest'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.tv_hottest_more_web, "field 'hottestMoreweb' and method 'hottestMoreweb'");
      target.hottestMoreweb = finder.castView(view, R.id.tv_hottest_more_web, "field 'hottestMoreweb'");
      view2131558701 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hottestMoreweb();
        }
      });
      target.recyclerViewHottestWeb = finder.findRequiredViewAsType(source, R.id.rv_hottest_web, "field 'recyclerViewHottestWeb'", RecyclerView.class);
      target.recyclerViewHottestPc = finder.findRequiredViewAsType(source, R.id.rv_hottest_pc, "field 'recyclerViewHottestPc'", RecyclerView.class);
      target.recyclerViewHottestMobile = finder.findRequiredViewAsType(source, R.id.rv_hottest_mobile, "field 'recyclerViewHottestMobile'", RecyclerView.class);
      // This view only triggers clickSearch and has no field on the target, so its sole reference
      // is kept here for unbind.
      view = finder.findRequiredView(source, R.id.toolbar_right_image, "method 'clickSearch'");
      view2131558487 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSearch();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_hottest_more_pc, "method 'hottestMorepc'");
      view2131558698 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hottestMorepc();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_hottest_more_mobile, "method 'hottestMoremobile'");
      view2131558695 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hottestMoremobile();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind, so the clearing below does not depend on what the
      // base unbind does to this.target.
      T target = this.target;

      super.unbind();

      // Setting the fields to null lets the target drop its view references once it is unbound.
      target.autoScrollViewPager = null;
      target.adTitle = null;
      target.llPoints = null;
      target.recyclerViewAttention = null;
      target.newestMore = null;
      target.recyclerViewNewest = null;
      target.hottestMoreweb = null;
      target.recyclerViewHottestWeb = null;
      target.recyclerViewHottestPc = null;
      target.recyclerViewHottestMobile = null;

      // Listeners are removed before the view references are dropped, so these views can no longer
      // call back into the target after unbind.
      view2131558692.setOnClickListener(null);
      view2131558692 = null;
      view2131558701.setOnClickListener(null);
      view2131558701 = null;
      view2131558487.setOnClickListener(null);
      view2131558487 = null;
      view2131558698.setOnClickListener(null);
      view2131558698 = null;
      view2131558695.setOnClickListener(null);
      view2131558695 = null;
    }
  }
}

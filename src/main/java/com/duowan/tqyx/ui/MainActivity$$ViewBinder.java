/*
 * Connects MainActivity's layout views to its fields and click handlers through ButterKnife's
 * ViewBinder interface. bind hands target, finder and source to a new InnerUnbinder, whose
 * constructor does all the lookups: each view is found by id, cast and stored in the activity's
 * package-visible field. The avatar and three buttons also get debounced click listeners that call
 * the matching activity method. unbind reverses this by nulling the activity fields and detaching
 * the listeners, and it may run only once.
 */
package com.duowan.tqyx.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.duowan.tqyx.R;
import com.duowan.tqyx.widget.MyListView;
import com.duowan.tqyx.widget.RefreshableView;

public class MainActivity$$ViewBinder<T extends com.duowan.tqyx.ui.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is what later clears the bindings; every lookup and listener is set up
    // inside its constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.duowan.tqyx.ui.MainActivity> implements Unbinder {
    /**
     * Set by the constructor and set to null at the end of unbind, so a null value means the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * Kept apart from target.avatar so unbind can still reach the view to remove its listener
     * after the activity field is nulled; the three fields below serve the same purpose for the
     * buttons.
     */
    private View avatarView;

    private View activityCenterView;

    private View gameGiftView;

    private View newsExpressView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.drawer = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
      target.navigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
      View view;
      // A plain View is fetched first because the listener needs it; the description string names
      // both the field and the click method, so a missing view reports both.
      view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar' and method 'onAvatarClick'");
      target.avatar = finder.castView(view, R.id.iv_avatar, "field 'avatar'");
      avatarView = view;
      // The listener calls back through the final target parameter, so clicks reach the activity
      // until unbind removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAvatarClick();
        }
      });
      target.search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'search'", EditText.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshableLinearLayout1, "field 'refreshLayout'", RefreshableView.class);
      view = finder.findRequiredView(source, R.id.btn_activity_center, "field 'activity_center' and method 'openActivityCenter'");
      target.activity_center = finder.castView(view, R.id.btn_activity_center, "field 'activity_center'");
      activityCenterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openActivityCenter();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_game_gift, "field 'game_gift' and method 'openGameGift'");
      target.game_gift = finder.castView(view, R.id.btn_game_gift, "field 'game_gift'");
      gameGiftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openGameGift();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_news_express, "field 'news_express' and method 'openNewsExpress'");
      target.news_express = finder.castView(view, R.id.btn_news_express, "field 'news_express'");
      newsExpressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openNewsExpress();
        }
      });
      target.listView = finder.findRequiredViewAsType(source, R.id.listview1, "field 'listView'", MyListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second call: the first call ends by setting this.target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.drawer = null;
      target.navigationView = null;
      target.avatar = null;
      target.search = null;
      target.refreshLayout = null;
      target.activity_center = null;
      target.game_gift = null;
      target.news_express = null;
      target.listView = null;

      // Each listener holds the activity through target, so it is removed before the view
      // reference is dropped.
      avatarView.setOnClickListener(null);
      avatarView = null;
      activityCenterView.setOnClickListener(null);
      activityCenterView = null;
      gameGiftView.setOnClickListener(null);
      gameGiftView = null;
      newsExpressView.setOnClickListener(null);
      newsExpressView = null;

      this.target = null;
    }
  }
}

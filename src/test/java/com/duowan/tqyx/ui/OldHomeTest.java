package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.ui.activity.Tq_myGift;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old-generation home (ui.MainActivity), gift center, "more follows" and game search against the old API. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    private static String text(Activity a) {
        return TestEnv.text(a.getWindow().getDecorView());
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String dialogText() {
        return TestEnv.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The old root as the user starts it, logged out (its onCreate sets up the login manager). */
    private static MainActivity startHome() {
        TestEnv.backend();
        TestEnv.logout();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void oldHomePagesGiftsAndOpensBannerAndRows() {
        MainActivity home = startHome();
        ListView list = (ListView) home.findViewById(R.id.listview1);
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 12); // 10 gifts + header + footer
        home.findViewById(R.id.text_more).performClick();
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 14);
        home.findViewById(R.id.text_more).performClick(); // past the last page: nothing more
        TestEnv.settle(500);
        assertEquals(14, list.getAdapter().getCount());

        ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager_news_tabs);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent detail = next(home);
        assertEquals(Tq_giftDetailUI.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("giftId"));
        assertEquals("ACT_KA", detail.getStringExtra("actType"));
        list.getChildAt(1).performClick();
        assertEquals("1011", next(home).getStringExtra("giftId"));

        // logged out, the avatar and the drawer's own entries lead to the login screen
        home.findViewById(R.id.iv_avatar).performClick();
        assertEquals(Tq_loginIndexUI.class.getName(), next(home).getComponent().getClassName());
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_taohao));
        assertEquals(Tq_loginIndexUI.class.getName(), next(home).getComponent().getClassName());
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_setting));
        assertEquals(Tq_settingUI.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void drawerOpensMyPagesWhenLoggedIn() {
        MainActivity home = startHome();
        TestEnv.newUser();
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.pic_user).performClick();
        assertEquals(Tq_safeUi.class.getName(), next(home).getComponent().getClassName());
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_gift));
        assertEquals(Tq_myGift.class.getName(), next(home).getComponent().getClassName());
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_taohao));
        assertEquals(Tq_myTaohao.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void giftCenterShowsGamesFollowedOnMoreConcern() {
        startHome();
        TestEnv.newUser();
        Tq_giftUI gifts = Robolectric.buildActivity(Tq_giftUI.class).setup().get();
        TestEnv.waitFor(() -> text(gifts).contains("剑影江湖激活码"));
        assertEquals(2, ((ViewPager) gifts.findViewById(R.id.viewpager_news_tabs)).getAdapter().getCount());

        gifts.findViewById(R.id.btn_more_concern).performClick();
        Activity concern = Robolectric.buildActivity(Tq_moreConcernUI.class, next(gifts)).setup().get();
        ListView games = (ListView) concern.findViewById(R.id.listview1); // first tab: 端游
        TestEnv.waitFor(() -> games.getChildCount() > 0);
        assertTrue(TestEnv.text(games.getChildAt(0)).contains("龙城霸业"));
        games.getChildAt(0).findViewById(R.id.check_box_concern).performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("关注成功"));
        Tq_giftUI again = Robolectric.buildActivity(Tq_giftUI.class).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(again.findViewById(R.id.hlistview1)).contains("龙城霸业"));

        // unfollow asks first; the game leaves the followed row
        games.getChildAt(0).findViewById(R.id.check_box_concern).performClick();
        assertTrue(dialogText().contains("真的要取消关注龙城霸业么？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.div_quitlogin).performClick();
        TestEnv.waitFor(() -> dialogText().contains("取消成功"));
        Tq_giftUI third = Robolectric.buildActivity(Tq_giftUI.class).setup().get();
        TestEnv.settle(1000);
        assertTrue(!TestEnv.text(third.findViewById(R.id.hlistview1)).contains("龙城霸业"));
    }

    @Test
    public void searchGameShowsTipsResultsAndFollows() {
        startHome();
        TestEnv.newUser();
        Tq_searchGameUI search = Robolectric.buildActivity(Tq_searchGameUI.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search_game);
        box.setText("不存在的游戏");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestEnv.settle(1000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.text_noresult).getVisibility());

        box.setText("星");
        ListView tips = (ListView) search.findViewById(R.id.list_tips);
        TestEnv.waitFor(() -> tips.getVisibility() == View.VISIBLE && tips.getChildCount() > 0);
        assertTrue(TestEnv.text(tips).contains("星海战纪"));
        tips.getChildAt(0).performClick();
        ListView result = (ListView) search.findViewById(R.id.list_searchreuslt);
        TestEnv.waitFor(() -> result.getVisibility() == View.VISIBLE && result.getChildCount() > 0);
        assertEquals(View.GONE, search.findViewById(R.id.text_noresult).getVisibility());
        assertEquals("星海战纪", box.getText().toString());
        result.getChildAt(0).findViewById(R.id.check_box_concern).performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("关注成功"));
        result.getChildAt(0).performClick();
        assertEquals("101", next(search).getStringExtra("INTENT_GAME_ID"));
    }
}

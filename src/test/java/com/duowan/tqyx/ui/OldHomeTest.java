/*
 * Covers the old-generation home (ui.MainActivity) and the screens it leads to: a paged gift list
 * with banner and drawer, where the drawer sends logged-out users to login; the gift center with
 * following and unfollowing through the more-concern screen; game search; the activity center; and
 * news for followed games. startHome, open and text are package-private statics that
 * OldAccountTest reuses. Navigation is checked through each activity's own started-activity queue.
 * List content arrives asynchronously, so rows() and TestEnv.waitFor gate every read of list
 * children.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old-generation home (ui.MainActivity) and the screens it leads to, against the old API. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    /** The old root as the user starts it, logged out (its onCreate sets up the login manager). */
    static MainActivity startHome() {
        // TestEnv.backend() is called before the activity exists, so whatever it sets up is
        // already done when onCreate runs.
        TestEnv.backend();
        TestEnv.logout();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // A null intent is accepted; Robolectric then supplies a default one.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String text(Activity a) {
        return TestEnv.text(a.getWindow().getDecorView());
    }

    private static Intent next(Activity a) {
        // Reads the given activity's own queue. Each read pops one started intent.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Activity a) {
        return next(a).getComponent().getClassName();
    }

    private static boolean dialogShows(String s) {
        // The null check keeps this usable when no dialog has been shown yet.
        return ShadowDialog.getLatestDialog() != null && TestEnv.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(s);
    }

    private static ListView rows(Activity a, int id) {
        ListView l = (ListView) a.findViewById(id);
        // Waits until the list is visible and has at least one child laid out, so the callers'
        // getChildAt(0) has something to return.
        TestEnv.waitFor(() -> l.getVisibility() == View.VISIBLE && l.getChildCount() > 0);
        return l;
    }

    /** Pulls the list down past the refresh header and lets go. */
    private static void pull(View v) {
        // Each pair is an action and a y position: down at 100, moves to 300 and 500, and up at
        // 500, a 400-pixel drag at x 100 in a single gesture.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
    }

    /**
     * Paging grows the list from 12 to 15 entries and then stops. The first banner and a list row
     * open gift details. Avatar and "my taohao" lead to login while logged out, and to the safe
     * screen and the taohao list after login.
     */
    @Test
    public void oldHomePagesGiftsAndOpensBannerRowsAndGatedDrawer() {
        MainActivity home = startHome();
        ListView list = (ListView) home.findViewById(R.id.listview1);
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 12); // 10 gifts + header + footer
        home.findViewById(R.id.text_more).performClick();
        // The second page adds three gifts, which gives 15.
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 15);
        home.findViewById(R.id.text_more).performClick(); // past the last page: nothing more
        TestEnv.settle(500);
        assertEquals(15, list.getAdapter().getCount());
        ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager_news_tabs);
        assertEquals(3, banner.getAdapter().getCount());
        // The first banner page is expected to point at gift 1001 with activity type ACT_KA.
        banner.getChildAt(0).performClick();
        Intent detail = next(home);
        assertEquals("1001", detail.getStringExtra("giftId"));
        assertEquals("ACT_KA", detail.getStringExtra("actType"));
        // Child index 1 is used because the adapter count above includes a header.
        list.getChildAt(1).performClick();
        assertEquals("1011", next(home).getStringExtra("giftId"));

        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        home.findViewById(R.id.iv_avatar).performClick();
        assertEquals(Tq_loginIndexUI.class.getName(), target(home));
        // The menu handler is called directly instead of by tapping the drawer.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_taohao));
        assertEquals(Tq_loginIndexUI.class.getName(), target(home));
        TestEnv.newUser();
        // The logged-in path uses the header view's picture rather than iv_avatar.
        nav.getHeaderView(0).findViewById(R.id.pic_user).performClick();
        assertEquals(Tq_safeUi.class.getName(), target(home));
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_taohao));
        assertEquals(Tq_myTaohao.class.getName(), target(home));
    }

    /**
     * The gift center loads games and two banner pages, and a pull refresh leaves one dot per
     * banner. Following on the more-concern screen confirms with a dialog and shows the game in a
     * new gift center's horizontal list. Unfollowing asks first and removes it again.
     */
    @Test
    public void giftCenterShowsGamesFollowedOnMoreConcern() {
        startHome();
        TestEnv.newUser();
        Tq_giftUI gifts = open(Tq_giftUI.class, null);
        TestEnv.waitFor(() -> text(gifts).contains("剑影江湖激活码"));
        assertEquals(2, ((ViewPager) gifts.findViewById(R.id.viewpager_news_tabs)).getAdapter().getCount());
        pull(gifts.findViewById(R.id.swipeRefreshLayout1));
        TestEnv.settle(1000);
        assertEquals(2, ((ViewGroup) gifts.findViewById(R.id.ll_points)).getChildCount());   // one dot per ad after a refresh
        gifts.findViewById(R.id.btn_more_concern).performClick();
        // The more-concern screen is built from the intent started by the gift center.
        ListView games = rows(open(Tq_moreConcernUI.class, next(gifts)), R.id.listview1);
        assertTrue(TestEnv.text(games.getChildAt(0)).contains("龙城霸业")); // first tab: 端游
        games.getChildAt(0).findViewById(R.id.check_box_concern).performClick();
        TestEnv.waitFor(() -> dialogShows("关注成功"));
        // A fresh gift center instance is built so that the followed list is fetched again.
        Tq_giftUI again = open(Tq_giftUI.class, null);
        TestEnv.waitFor(() -> TestEnv.text(again.findViewById(R.id.hlistview1)).contains("龙城霸业"));

        // The row from the earlier screen is still usable, so a second tap toggles the follow off
        // through a confirm dialog.
        games.getChildAt(0).findViewById(R.id.check_box_concern).performClick();
        assertTrue(dialogShows("真的要取消关注龙城霸业么？"));
        // The confirm dialog's accept view carries the div_quitlogin id.
        ShadowDialog.getLatestDialog().findViewById(R.id.div_quitlogin).performClick();
        TestEnv.waitFor(() -> dialogShows("取消成功"));
        Tq_giftUI third = open(Tq_giftUI.class, null);
        // A fixed settle is used because the check is for absence, which cannot be polled for.
        TestEnv.settle(1000);
        assertFalse(TestEnv.text(third.findViewById(R.id.hlistview1)).contains("龙城霸业"));
    }

    /**
     * An unknown keyword shows the no-result view. Typing shows tips, a tip fills the results and
     * hides that view, and a result can be followed and opened. The "+" keyword checks that the
     * text reaches tips and results as typed.
     */
    @Test
    public void searchGameShowsTipsResultsAndFollows() {
        startHome();
        TestEnv.newUser();
        Tq_searchGameUI search = open(Tq_searchGameUI.class, null);
        EditText box = (EditText) search.findViewById(R.id.et_search_game);
        box.setText("不存在的游戏");
        // Enter is dispatched as a key-down to start the search, as the soft keyboard would.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestEnv.settle(1000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.text_noresult).getVisibility());
        box.setText("星");
        ListView tips = rows(search, R.id.list_tips);
        assertTrue(TestEnv.text(tips).contains("星海战纪"));
        tips.getChildAt(0).performClick();
        ListView result = rows(search, R.id.list_searchreuslt);
        assertEquals(View.GONE, search.findViewById(R.id.text_noresult).getVisibility());
        result.getChildAt(0).findViewById(R.id.check_box_concern).performClick();
        TestEnv.waitFor(() -> dialogShows("关注成功"));
        result.getChildAt(0).performClick();
        // Here the game id travels as a String extra.
        assertEquals("101", next(search).getStringExtra("INTENT_GAME_ID"));
        box.setText("魔方1+1"); // the keyword is sent as typed, "+" included
        TestEnv.waitFor(() -> TestEnv.text(search.findViewById(R.id.list_tips)).contains("魔方1+1"));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestEnv.waitFor(() -> TestEnv.text(result).contains("魔方1+1"));
    }

    @Test
    public void activityCenterOpensTheActivityPage() {
        startHome();
        Activity center = open(Tq_activityCenterActivity.class, null);
        // TestEnv.scrollTo brings row 3 on screen and returns its view so it can be clicked.
        TestEnv.scrollTo(rows(center, R.id.listview1), 3).performClick();
        assertTrue(next(center).getStringExtra("weburl").endsWith("/page/lottery"));
    }

    /**
     * Following game 101 makes it the first news row with an unread count of 2. After its articles
     * have been opened, the count is gone. A user who follows nothing gets a failure toast, and a
     * logged-out user sees suggested games.
     */
    @Test
    public void newsOfAFollowedGameIsReadAndOpened() {
        startHome();
        TestEnv.newUser();
        // The follow is made straight through NativeMgr with a bare callback, and the fixed settle
        // lets it complete.
        NativeMgr.GetInstance().GetConcernGame(1, 101, new NativeCallBack());
        TestEnv.settle(1000);
        Activity news = open(Tq_newsExpressUI.class, null);
        ListView games = rows(news, R.id.listview1);
        // The trailing "2" is the unread badge, written by TestEnv.text as its own line.
        assertEquals("星海战纪\n本周最热手游\n2\n", TestEnv.text(games.getChildAt(0))); // 2 unread
        games.getChildAt(0).performClick();
        Intent game = next(news);
        // The news screen passes the game id as an int extra, while search passes it as a string.
        assertEquals(101, game.getIntExtra("INTENT_GAME_ID", 0));
        Activity expand = open(Tq_newsExpressExpandUI.class, game);
        ListView articles = rows(expand, R.id.listview1);
        assertTrue(text(expand).contains("星海战纪赛季排行奖励公布"));
        articles.getChildAt(0).performClick();
        assertTrue(next(expand).getStringExtra("weburl").endsWith("/page/news1"));
        // Rebuilding the news screen after the reads shows the same row without the unread count.
        assertEquals("星海战纪\n本周最热手游\n", TestEnv.text(rows(open(Tq_newsExpressUI.class, null), R.id.listview1).getChildAt(0)));

        TestEnv.logout();
        // Logout comes first so that newUser starts from a clean state.
        TestEnv.newUser(); // another user follows nothing
        open(Tq_newsExpressUI.class, null);
        TestEnv.waitFor(() -> "获取资讯失败".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.logout(); // logged out, games to follow are suggested
        Activity out = open(Tq_newsExpressUI.class, null);
        rows(out, R.id.listview1);
        assertTrue(text(out).contains("萌宠大作战"));
    }
}

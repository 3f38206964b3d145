/*
 * Exercises the browsing screens: the home tab inside MainActivityGroup, search, game detail with
 * its related and more gifts, and following a game, each against the local backend server. Field a
 * holds the screen under test. home, game and search set it, and row, rows, shown, enter and tap
 * act on it, so those calls must come after one of the three. Intents the app starts are read back
 * from the shadow of the group or the activity, and are often handed to start to open the next
 * screen.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.adapter.HomeAutoScrollPagerAdapter;
import com.duowan.tqyx.common.db.DatabaseManager;
import com.duowan.tqyx.ui.activity.AllGiftActivity;
import com.duowan.tqyx.ui.activity.GiftAuction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.duowan.tqyx.TestEnv.text;
import static com.duowan.tqyx.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (J09, J10), search (J12, J13), game detail, related and more gifts (J14-J16), following (J20). */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Reassigned by home, game, search and some tests, so a helper always acts on whichever screen
     * was set last.
     */
    private Activity a;

    /** Runs what the last click posted: ButterKnife's click guard re-arms there, else it drops every later bound click in this JVM. */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        TestEnv.backend();
        // setClass replaces any component the intent named with c in this app, so an intent read
        // back from a shadow can be opened as the given screen. The target it named is not checked
        // here.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private Activity home(Activity group) {
        // The home tab is the child activity the group's LocalActivityManager holds under "home".
        // It counts as loaded once both the banner dots and the followed-games row have children.
        a = ((ActivityGroup) group).getLocalActivityManager().getActivity("home");
        waitFor(() -> ((LinearLayout) a.findViewById(R.id.ll_points)).getChildCount() > 0
                && ((RecyclerView) a.findViewById(R.id.rv_attention)).getChildCount() > 0);
        return a;
    }

    /** Taps a view, or a banner page when id is 0, and returns the screen that starts. */
    private Intent tap(Activity group, int id, int ad) {
        ViewPager pager = a.findViewById(R.id.viewpager_news_tabs);
        (id != 0 ? a.findViewById(id) : ((HomeAutoScrollPagerAdapter) pager.getAdapter()).getView(ad, null, pager)).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click guard lets the next tap through
        // Intents started from the home tab are read from the group's shadow.
        return shadowOf(group).getNextStartedActivity();
    }

    private Activity game(int id) {
        // The game id is passed as a String extra; the screen is ready once the name view has any
        // text.
        a = start(Tq_gameDetailUI.class, new Intent().putExtra(Tq_gameDetailUI.INTENT_GAME_ID, String.valueOf(id)));
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_game_name)).length() > 0);
        return a;
    }

    private Activity search() {
        a = start(Tq_searchUI.class, new Intent());
        // Search is ready once the hot-words adapter reports any item.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.prv_hot_search)).getAdapter().getItemCount() > 0);
        return a;
    }

    private View row(int list, int i) {
        ListView l = a.findViewById(list);
        // The row is built straight from the adapter with a null convertView, so rows off screen
        // can be read and clicked without scrolling.
        return l.getAdapter().getView(i, null, l);
    }

    private String rows(int list, int text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((ListView) a.findViewById(list)).getCount(); i++) {
            // Joins each row's text with commas: two history rows give "没有这个游戏,龙城霸业".
            sb.append(i > 0 ? "," : "").append(((TextView) row(list, i).findViewById(text)).getText());
        }
        return sb.toString();
    }

    private boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void enter(String keyword) {
        EditText e = a.findViewById(R.id.et_search_gift);
        e.setText(keyword);
        // Enter is sent as a down and then an up event on the edit text, as a hardware key would
        // send it.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestEnv.settle(20); // searches come one after another, each stamped later
    }

    @Test
    public void homeShowsBannerAndListsAndMoreLinksOpenGiftCentre() {
        TestEnv.logout();
        Activity group = start(MainActivityGroup.class, new Intent());
        home(group);
        ViewPager pager = a.findViewById(R.id.viewpager_news_tabs);
        LinearLayout dots = a.findViewById(R.id.ll_points);
        TextView title = a.findViewById(R.id.tv_ad_title);
        // There is one dot per banner page.
        assertEquals(pager.getAdapter().getCount(), dots.getChildCount());
        // setCurrentItem without smooth scrolling changes page at once, so the dot and title
        // asserts right after it see the new page.
        pager.setCurrentItem(2, false);
        assertTrue(!dots.getChildAt(0).isEnabled() && dots.getChildAt(2).isEnabled());
        assertEquals("至尊礼包积分竞拍进行中", title.getText().toString());
        pager.setCurrentItem(6, false); // this ad, 剑影江湖 and 三国群英新手卡 have no picture in the stand-in
        assertEquals("做任务赚金币", title.getText().toString());
        // (?s) lets .* cross line breaks, so the pattern checks the followed games and each
        // section's heading, 更多 link and first gifts in this order.
        assertTrue(text(a.getWindow().getDecorView()).matches("(?s).*我的关注\n星海战纪\n龙城霸业\n剑影江湖.*最新礼包\n更多\n铁血战线珍藏武器.*"
                + "最热页游\n更多\n仙侠问道新服礼包\n三国群英新手卡.*最热端游\n更多\n龙城霸业回归礼包.*最热手游\n更多\n剑影江湖激活码.*"));

        // The newest section's more link starts the gift centre without a giftType extra. The web
        // section's link starts one that lists web-game gifts only.
        assertFalse(tap(group, R.id.tv_newest_more, 0).hasExtra("giftType"));
        Activity centre = start(AllGiftActivity.class, tap(group, R.id.tv_hottest_more_web, 0));
        waitFor(() -> text(centre.getWindow().getDecorView()).contains("海岛大亨激活码"));
        assertFalse(text(centre.getWindow().getDecorView()).matches("(?s).*(星海战纪|龙城霸业).*")); // web games only
    }

    @Test
    public void bannerAndCellsOpenWhatTheirObjTypeNames() {
        TestEnv.logout();
        Activity group = start(MainActivityGroup.class, new Intent());
        home(group);
        Intent gift = tap(group, 0, 0);
        // getShortClassName gives ".ui.Tq_giftDetailUI" for a class in the ui subpackage;
        // substring(4) drops ".ui." and leaves "Tq_giftDetailUI".
        assertEquals("Tq_giftDetailUI 1001 ACT_KA", gift.getComponent().getShortClassName().substring(4) + " "
                + gift.getStringExtra("giftId") + " " + gift.getStringExtra("actType"));
        // Banner page 2 sends a guest to log in; after newUser the same page opens gift 3001.
        assertEquals(Tq_loginIndexUI.class.getName(), tap(group, 0, 2).getComponent().getClassName()); // guests log in first

        TestEnv.newUser();
        assertEquals("3001", tap(group, 0, 2).getStringExtra("giftId"));
        Activity goods = start(GiftAuction.class, tap(group, 0, 5));
        waitFor(() -> text(goods.getWindow().getDecorView()).contains("RGB机械键盘一把"));
        // Pages 3 to 6 open screens of other kinds, each told apart by its extra: INTENT_TASK,
        // weburl or STARTPOS.
        assertEquals(505, tap(group, 0, 3).getIntExtra("INTENT_TASK", 0));
        assertTrue(tap(group, 0, 4).getStringExtra("weburl").endsWith("page/lottery"));
        assertEquals(3, tap(group, 0, 6).getIntExtra(MainActivityGroup.STARTPOS, 0));
        ((RecyclerView) a.findViewById(R.id.rv_newest)).getChildAt(0).performClick();
        assertEquals("1011", shadowOf(group).getNextStartedActivity().getStringExtra("giftId"));
    }

    @Test
    public void searchShowsHotWordsTipsResultsAndHistory() {
        // Stored history is cleared so that the history list later holds only this test's
        // searches.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).deleteAllHistory();
        search();
        // client, mobile and web hot words, each group padded to four so it starts at rank 1
        assertTrue(text(a.findViewById(R.id.prv_hot_search)).startsWith("1\n龙城霸业\n2\n天域幻想\n3\n铁血战线\n1\n星海战纪\n"));

        ((EditText) a.findViewById(R.id.et_search_gift)).setText("龙城");
        waitFor(() -> shown(R.id.div_searchtips) && rows(R.id.list_tips, R.id.text_tips).equals("龙城霸业"));
        row(R.id.list_tips, 0).performClick();
        waitFor(() -> shown(R.id.div_resultbody) && rows(R.id.list_searchreuslt, R.id.text_giftname).equals("龙城霸业"));
        row(R.id.list_searchreuslt, 0).findViewById(R.id.div_root).performClick();
        assertEquals("201", shadowOf(a).getNextStartedActivity().getStringExtra(Tq_gameDetailUI.INTENT_GAME_ID));

        // The first back press closes the results and keeps the screen open.
        a.findViewById(R.id.iv_back).performClick(); // back first closes the results
        assertTrue(shown(R.id.div_body) && !shown(R.id.div_resultbody) && !a.isFinishing());
        enter("没有这个游戏");
        waitFor(() -> shown(R.id.text_noresult) && !shown(R.id.list_searchreuslt));
        enter(""); // nothing to search: the results close
        assertFalse(shown(R.id.div_resultbody));

        // A rebuilt search screen lists history newest first.
        search();
        assertTrue(shown(R.id.div_historywords));
        assertEquals("没有这个游戏,龙城霸业", rows(R.id.list_history, R.id.text_historyrecord));
    }

    @Test
    public void clearingSearchHistoryAsksFirst() {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        db.deleteAllHistory();
        search();
        enter("星海");
        enter("龙城");
        // Row 0 is the latest entry, 龙城. dlg_left keeps it, so the count stays 2; dlg_right then
        // deletes it and leaves 星海.
        row(R.id.list_history, 0).findViewById(R.id.btn_close).performClick();
        assertEquals("是否删除搜索历史记录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_tips)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_left).performClick();
        assertEquals(2, db.getAllHistory().size());
        row(R.id.list_history, 0).findViewById(R.id.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right).performClick();
        assertEquals("星海", rows(R.id.list_history, R.id.text_historyrecord));
        // btn_removeHistory clears all entries once confirmed, and the history section is then
        // hidden.
        a.findViewById(R.id.btn_removeHistory).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right).performClick();
        assertTrue(db.getAllHistory().isEmpty() && !shown(R.id.div_historywords));
    }

    @Test
    public void gameDetailShowsGameAndGiftsAndAllRelatedOnes() {
        TestEnv.logout();
        Activity detail = game(101);
        // The related section shows three gifts, each with its 立即领取 button.
        assertTrue(text(a.getWindow().getDecorView()).matches("(?s).*星海战纪\n预定\n太空题材即时战略手游.*\n相关礼包\n"
                + "星海战纪新手礼包\n立即领取\n星海战纪珍稀礼包\n立即领取\n星海战纪老友回归礼包\n立即领取\n.*"));
        a.findViewById(R.id.btn_claim_relate_gift_3).performClick();
        assertEquals("1013", shadowOf(a).getNextStartedActivity().getStringExtra("giftId"));
        ListView latest = a.findViewById(R.id.listview1); // the latest gifts follow the header
        // The last latest-gifts row is reached by scrolling, so the click lands on a laid-out
        // child; scrollTo also fails if that row lies below the window.
        TestEnv.scrollTo(latest, latest.getCount() - 1).findViewById(R.id.btn_code).performClick();
        assertEquals("1007", shadowOf(a).getNextStartedActivity().getStringExtra("giftId"));
        a.findViewById(R.id.tv_more_relate_gift).performClick(); // shown for more than three
        a = start(Tq_gameRelateGiftUI.class, shadowOf(detail).getNextStartedActivity());
        // The related-gifts screen lists all four gifts where the detail shows three.
        assertEquals(4, ((ListView) a.findViewById(R.id.listview1)).getCount());
        row(R.id.listview1, 3).findViewById(R.id.btn_code).performClick();
        Intent tq = shadowOf(a).getNextStartedActivity();
        assertEquals("2001 ACT_TEQUAN", tq.getStringExtra("giftId") + " " + tq.getStringExtra("actType"));

        game(303);
        // Game 303 has one related gift: only the first slot is shown and the more link is hidden.
        assertTrue(shown(R.id.ll_whole_item_1) && !shown(R.id.ll_whole_item_2) && !shown(R.id.tv_more_relate_gift));
        game(301); // its gift has no picture
        assertTrue(text(a.getWindow().getDecorView()).contains("三国群英新手卡"));
        // A detail started with no game id finishes at once.
        assertTrue(start(Tq_gameDetailUI.class, new Intent()).isFinishing());
    }

    @Test
    public void moreGiftsListsOldListByPageAndOpensGifts() {
        Activity detail = game(101);
        a.findViewById(R.id.tv_more_gift).performClick();
        a = start(Tq_moreGiftUI.class, shadowOf(detail).getNextStartedActivity());
        ListView l = a.findViewById(R.id.listview1);
        waitFor(() -> l.getCount() == 10);
        // the old API answers on its own threads: one that dies would end the app on a device
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on network threads are recorded rather than lost; the old handler is put back
        // before the asserts that read died.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        // State 0 is SCROLL_STATE_IDLE. Fired away from the end of the list, it must load nothing,
        // and the count stays 10.
        shadowOf(l).getOnScrollListener().onScrollStateChanged(l, 0); // a drag that stops short of the end
        TestEnv.settle(500);
        assertEquals(10, l.getCount());
        // The first pass loads a second page of three rows, which makes 13. The second pass finds
        // no further page, so the count stays 13.
        for (int k = 0; k < 2; k++) { // the second scroll to the end finds no further page
            TestEnv.scrollTo(l, l.getCount() - 1);
            shadowOf(l).getOnScrollListener().onScrollStateChanged(l, 0);
            TestEnv.settle(1000);
        }
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(died[0]);
        assertEquals(13, l.getCount());
        row(R.id.listview1, 0).findViewById(R.id.btn_claim).performClick();
        // The first row's claim button opens a gift detail, whose content then loads.
        Activity gift = start(Tq_giftDetailUI.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> text(gift.getWindow().getDecorView()).contains("金色步枪皮肤"));
    }

    @Test
    public void aFollowedGameShowsOnHome() {
        TestEnv.logout();
        game(303).findViewById(R.id.btn_follow).performClick();
        waitFor(() -> shadowOf(a.getApplication()).peekNextStartedActivity() != null); // a guest is sent to log in
        assertEquals(Tq_loginIndexUI.class.getName(), shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());

        start(MainActivityGroup.class, new Intent()); // the app starts, then the user signs in
        TestEnv.newUser();
        TextView follow = game(303).findViewById(R.id.btn_follow);
        follow.performClick();
        // After a successful follow the button reads 已预定 and is disabled.
        waitFor(() -> "已预定".contentEquals(follow.getText()));
        assertFalse(follow.isEnabled());
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());
        // a gift that is still to come books its game
        Activity gift = start(Tq_giftDetailUI.class, new Intent().putExtra("giftId", "1004").putExtra("actType", "ACT_KA"));
        TextView book = gift.findViewById(R.id.btn_yuding);
        waitFor(() -> text(gift.getWindow().getDecorView()).contains("独家坐骑"));
        book.performClick();
        // Booking the gift's game disables the button and shows 已预订.
        waitFor(() -> "已预订".contentEquals(book.getText()) && !book.isEnabled());

        Activity group = start(MainActivityGroup.class, new Intent()); // next start
        RecyclerView followed = home(group).findViewById(R.id.rv_attention);
        // text joins the row's names with newlines in row order; tapping the first image opens
        // game 303.
        assertEquals("海岛大亨\n剑影江湖\n", text(followed));
        followed.getChildAt(0).findViewById(R.id.iv_round_image).performClick();
        assertEquals("303", shadowOf(group).getNextStartedActivity().getStringExtra(Tq_gameDetailUI.INTENT_GAME_ID));
    }
}

/*
 * Drives the app's activity tab under Robolectric against the local backend reached through
 * TestEnv. It checks that each list row opens the right screen with the right extras, and that the
 * auction, record and web screens behave. Each test starts with tab(), which builds the group on
 * its activity tab, logs a fresh user in, waits for six rows and stores the group and list in
 * fields that open() reads, so tab() has to run before open(). Auction tests go through auction(),
 * which waits for the user's points line, then drive the bid dialog with bidDialog() and price().
 * Asynchronous replies are awaited with TestEnv.waitFor or settle, and countdowns advance by
 * idling the main looper.
 */
package com.duowan.tqyx.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.model.gift.AllGiftModelData;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.allgift.AllGiftListAdapter;
import com.duowan.tqyx.web.WebReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23-J26: the activity tab, auctions and their records, web activity pages and their bridge. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {
    /**
     * Set by tab() and read by open(): the shadow of this group records the intents started from
     * list rows.
     */
    private MainActivityGroup group;
    /**
     * The list inside the group's "activity" child activity; tab() returns only once it holds six
     * rows.
     */
    private ListView list;

    @Test
    public void tabListsActivitiesAndOpensEachByType() {
        tab();
        // Row 1's rendered text must begin with the auction title line, followed by a line
        // starting with 20.
        assertTrue(TestEnv.text(list.getAdapter().getView(1, null, list)).startsWith("至尊礼包积分竞拍\n20"));
        // Row 0 is a plain gift row and opens the gift detail with its id.
        assertEquals("1001", open(0, Tq_giftDetailUI.class).getStringExtra("giftId"));
        // Rows 1 and 2 both open GiftAuction: the gift auction carries giftId with acType 3, the
        // goods auction carries goodId with acType 6.
        Intent gift = open(1, GiftAuction.class);
        assertEquals("3001", gift.getStringExtra("giftId"));
        assertEquals(3, gift.getIntExtra("acType", 0));
        Intent goods = open(2, GiftAuction.class);
        assertEquals("4001", goods.getStringExtra("goodId"));
        assertEquals(6, goods.getIntExtra("acType", 0));
        Intent web = open(3, RewardDetailActivity.class);
        // The row's url is the backend base plus page/lottery with no device parameter;
        // webPageLoadsItsUrl shows the page adding it when loading.
        assertEquals(TestEnv.backend().url() + "page/lottery", web.getStringExtra("weburl"));
        assertEquals(505, open(4, TaskGroupActivity.class).getIntExtra("INTENT_TASK", 0));
        // Row 5 reopens the group on tab 3, the same target the insufficient-points dialog uses.
        assertEquals(3, open(5, MainActivityGroup.class).getIntExtra(MainActivityGroup.STARTPOS, 0));

        TestEnv.logout();
        // After logout, open() asserts for each of the six rows that the login screen starts
        // instead of the row's target.
        for (int i = 0; i < 6; i++) open(i, Tq_loginIndexUI.class);
    }

    @Test
    public void giftAuctionShowsRoundsAndTakesABid() {
        tab();
        GiftAuction a = auction(open(1, GiftAuction.class));
        // rounds() joins the radio buttons with "|", so this gift auction has three rounds: ended,
        // running and upcoming.
        assertEquals("第一场竞拍 已结束|第二场竞拍 正在进行中|第三场竞拍 即将开始", rounds(a));
        String s = TestEnv.text(a.getWindow().getDecorView());
        // The backend serves a starting price of 50, an increment of 10, no bid yet and 300 points
        // for a new user.
        assertTrue(s, s.contains("起拍价 50积分\n加价幅度 10积分\n我的出价 0积分\n我的积分 300积分"));
        assertTrue(a.findViewById(R.id.btn_left).isEnabled());
        // Two seconds of looper time let the countdown tick, so text_time holds the remaining time
        // rather than its initial text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(a, R.id.text_time).startsWith("距结束:23:"));

        int highest = highest(a);
        Dialog d = bidDialog(a);
        // The dialog's price starts at the current highest bid; one add press raises it by the
        // increment, e.g. highest 60 becomes a bid of 70, which then shows as both the highest bid
        // and the user's own bid.
        assertEquals(String.valueOf(highest), price(d).getText().toString());
        d.findViewById(R.id.btn_add).performClick();
        d.findViewById(R.id.btn_ok).performClick();
        TestEnv.waitFor(() -> "竞拍成功".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.waitFor(() -> highest(a) == highest + 10);
        assertEquals("我的出价 " + (highest + 10) + "积分", text(a, R.id.text_3));
    }

    @Test
    public void bidRulesPointsRoundsAndServerRefusal() {
        tab();
        GiftAuction a = auction(open(1, GiftAuction.class));
        Dialog d = bidDialog(a);
        price(d).setText("5");
        d.findViewById(R.id.btn_reduce).performClick();
        // Reduce clamps at zero: 5 minus the increment of 10 gives 0, not -5.
        assertEquals("0", price(d).getText().toString());

        // more than the user's 300 points: nothing is sent, the dialog offers the task tab
        price(d).setText("301");
        d.findViewById(R.id.btn_ok).performClick();
        // The latest dialog is now the points warning; its left button starts the group on tab 3.
        Dialog poor = ShadowDialog.getLatestDialog();
        assertEquals("积分不足！", ((TextView) poor.findViewById(R.id.dlg_tips)).getText().toString());
        poor.findViewById(R.id.dlg_left).performClick();
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra(MainActivityGroup.STARTPOS, 0));

        // not above the highest bid: the server's message is shown
        int highest = highest(a);
        // A fresh dialog proposes exactly the highest bid, which is not above it, so the server
        // refuses and names highest + 10 as the minimum.
        d = bidDialog(a);
        d.findViewById(R.id.btn_ok).performClick();
        TestEnv.waitFor(() -> ("出价不能低于" + (highest + 10) + "积分").equals(ShadowToast.getTextOfLatestToast()));

        RadioGroup g = a.findViewById(R.id.gradiogroup_time);
        // Choosing the ended first round disables bidding and shows the ended text; the upcoming
        // third round also disables it, and its countdown counts to the start instead of the end.
        g.getChildAt(0).performClick();
        assertFalse(a.findViewById(R.id.btn_left).isEnabled());
        assertEquals("该活动已经结束", text(a, R.id.text_time));
        g.getChildAt(2).performClick();
        assertFalse(a.findViewById(R.id.btn_left).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(a, R.id.text_time).startsWith("距开始:"));
    }

    @Test
    public void auctionTapsWaitForItsRoundsAndItsCountdownStopsWhenClosed() {
        tab();
        Intent in = open(1, GiftAuction.class);
        // While the backend is offline the auction never loads, so the bid and record buttons must
        // do nothing: no new dialog and no started activity.
        TestEnv.offline(() -> {
            GiftAuction failed = Robolectric.buildActivity(GiftAuction.class, in).setup().get();
            // 200 ms lets the failed request finish before the clicks are tried.
            TestEnv.settle(200);
            Dialog before = ShadowDialog.getLatestDialog();
            failed.findViewById(R.id.btn_left).performClick();
            failed.findViewById(R.id.btn_right).performClick();
            assertSame(before, ShadowDialog.getLatestDialog());
            assertNull(shadowOf(failed).getNextStartedActivity());
        });
        // A second, online build of the same intent waits for the points line before idling.
        ActivityController<GiftAuction> c = Robolectric.buildActivity(GiftAuction.class, in).setup();
        TestEnv.waitFor(() -> text(c.get(), R.id.text_4).equals("我的积分 300积分"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After destroy the countdown must stop: text_time is captured and two more seconds of
        // looper time must leave it unchanged.
        c.pause().stop().destroy();
        String left = text(c.get(), R.id.text_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, text(c.get(), R.id.text_time));
    }

    @Test
    public void goodsAuctionFromActivityTabAndGiftList() {
        tab();
        GiftAuction a = auction(open(2, GiftAuction.class));
        // The goods auction has two rounds, the first running.
        assertEquals("第一场竞拍 正在进行中|第二场竞拍 即将开始", rounds(a));
        assertEquals("RGB机械键盘一把", text(a, R.id.text_detail).trim());
        Dialog d = bidDialog(a);
        d.findViewById(R.id.btn_add).performClick();
        // The price is read back from the field after add, so the test knows exactly what was sent
        // and expects it as both the user's bid and the highest.
        int price = Integer.parseInt(price(d).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        TestEnv.waitFor(() -> text(a, R.id.text_3).equals("我的出价 " + price + "积分") && highest(a) == price);

        // a goods cell of the gift lists opens the same goods auction
        AllGiftListAdapter adapter = new AllGiftListAdapter(a, a.getLayoutInflater());
        // objType 6 marks a goods cell, and giftId 4001 equals the goodId of row 2, so the cell's
        // code button leads to that goods auction.
        adapter.setData(Collections.singletonList(JSON.parseObject("{objType:6,giftId:4001,name:'键盘',label:''}", AllGiftModelData.class)));
        adapter.getView(0, null, list).findViewById(R.id.btn_code).performClick();
        // The adapter was built on activity a, so the started intent is recorded on a's shadow.
        GiftAuction b = auction(shadowOf(a).getNextStartedActivity());
        assertEquals("RGB机械键盘一把", text(b, R.id.text_detail).trim());
    }

    @Test
    public void recordsShowBidsAndWinners() {
        // tab() returns the new user's yyuid, which the record list shows as the bidder's name.
        long me = tab();
        GiftAuction a = auction(open(1, GiftAuction.class));
        // The bid is typed directly as highest + 10 instead of using the add button.
        int price = highest(a) + 10;
        Dialog d = bidDialog(a);
        price(d).setText(String.valueOf(price));
        d.findViewById(R.id.btn_ok).performClick();
        TestEnv.waitFor(() -> highest(a) == price);
        // The right button opens the bid records; records() yields the title and then each row,
        // with the user's new bid first.
        a.findViewById(R.id.btn_right).performClick();
        String s = records(shadowOf(a).getNextStartedActivity());
        assertTrue(s, s.startsWith("竞拍记录\n" + me + "\n" + price + "积分\n"));
        // An earlier bidder's 60-point bid stays in the list below it.
        assertTrue(s, s.contains("玩家丙\n60积分\n"));

        // Starting RecordActivity directly with these arguments lists winners under a different
        // title, the first winner bidding 180 points.
        RecordActivity.startRecordActivity(a, "3001", null, 7011, 3, 1);
        s = records(shadowOf(a).getNextStartedActivity());
        assertTrue(s, s.startsWith("中将记录\n玩家乙\n180积分\n"));
    }

    @Test
    public void webPageLoadsItsUrl() {
        tab();
        RewardDetailActivity w = Robolectric.buildActivity(RewardDetailActivity.class, open(3, RewardDetailActivity.class)).setup().get();
        // The title comes from the intent, and the page loads the url with "?device=android"
        // appended.
        assertEquals("幸运大转盘", text(w, R.id.tv_title));
        assertEquals(TestEnv.backend().url() + "page/lottery?device=android", loaded(w));
        // When the url already has a query, the device parameter is joined with "&" instead.
        RewardDetailActivity.startWebReward(w, "http://127.0.0.1/page/x?id=1", "x");
        w = Robolectric.buildActivity(RewardDetailActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1/page/x?id=1&device=android", loaded(w));
        // Without a url extra the activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(RewardDetailActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void bridgeSignsCopiesAndJumps() throws Exception {
        tab();
        RewardDetailActivity w = Robolectric.buildActivity(RewardDetailActivity.class, open(3, RewardDetailActivity.class)).setup().get();
        // The page's bridge object is registered on the WebView under the name "external".
        WebReward js = (WebReward) shadowOf((WebView) w.findViewById(R.id.web_reward)).getJavascriptInterface("external");
        js.generalSign("page=0&limit=5", "cb");
        TestEnv.settle(50);
        String call = loaded(w);
        // generalSign answers by loading javascript:cb('...'); the first 15 characters are
        // "javascript:cb('" and the last 2 are "')", so the substring is the signed query.
        assertTrue(call, call.startsWith("javascript:cb('") && call.endsWith("')"));
        String signed = call.substring(15, call.length() - 2);
        // The backend accepts the signed query, returning five items for limit=5, and answers 403
        // once a signed parameter is changed.
        JSONObject reply = get(TestEnv.backend().url() + "activity/list?" + signed);
        assertEquals(200, reply.getIntValue("status"));
        assertEquals(5, reply.getJSONArray("data").size());
        assertEquals(403, get(TestEnv.backend().url() + "activity/list?" + signed.replace("limit=5", "limit=6")).getIntValue("status"));

        // jumpClient codes 1 to 6 map in order onto these screens; code 2 passes its second
        // argument as the game id and code 4 opens the group on tab 3.
        Class<?>[] targets = {Tq_myprize.class, Tq_gameDetailUI.class, Tq_myGift.class, MainActivityGroup.class, Tq_ModifyPhone.class, AllGiftActivity.class};
        for (int t = 1; t <= 6; t++) {
            js.jumpClient(String.valueOf(t), "101");
            TestEnv.settle(20);
            Intent next = shadowOf(w).getNextStartedActivity();
            assertEquals(targets[t - 1].getName(), next.getComponent().getClassName());
            if (t == 2) assertEquals("101", next.getStringExtra(Tq_gameDetailUI.INTENT_GAME_ID));
            if (t == 4) assertEquals(3, next.getIntExtra(MainActivityGroup.STARTPOS, 0));
        }
        // copy places the text on the clipboard, and openOutUrl starts an ACTION_VIEW intent for
        // the url.
        js.copy("ZZ-AUC-01");
        js.openOutUrl("http://127.0.0.1/out");
        TestEnv.settle(20);
        ClipboardManager cm = (ClipboardManager) w.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZZ-AUC-01", cm.getPrimaryClip().getItemAt(0).getText().toString());
        Intent out = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://127.0.0.1/out", out.getDataString());
        // goBack finishes the web page's activity.
        js.goBack();
        TestEnv.settle(20);
        assertTrue(w.isFinishing());
    }

    /** Starts the app on the activity tab as a fresh logged-in user, with the list loaded. */
    private long tab() {
        // The backend is obtained before the group is built, so it is set up before the group's
        // first requests.
        TestEnv.backend();
        // STARTPOS 2 selects the activity tab.
        group = Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra(MainActivityGroup.STARTPOS, 2)).setup().get();
        TestEnv.logout(); // newUser waits for a login: a previous test's one would end the wait at once
        long yyuid = TestEnv.newUser();
        list = group.getLocalActivityManager().getActivity("activity").findViewById(R.id.list_activity);
        // Six rows are what the tests index, rows 0 to 5.
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 6);
        return yyuid;
    }

    /**
     * Clicks the row's root view, takes the next intent the group started and checks its target
     * class; each call consumes one intent.
     */
    private Intent open(int row, Class<?> expected) {
        list.getAdapter().getView(row, null, list).findViewById(R.id.div_root).performClick();
        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The points line reading 300 shows the user's auction data has loaded, after which the bid
     * button works.
     */
    private static GiftAuction auction(Intent in) {
        GiftAuction a = Robolectric.buildActivity(GiftAuction.class, in).setup().get();
        TestEnv.waitFor(() -> text(a, R.id.text_4).equals("我的积分 300积分"));
        return a;
    }

    /**
     * The click has to open the dialog synchronously, since the latest dialog is returned right
     * after it.
     */
    private static Dialog bidDialog(GiftAuction a) {
        a.findViewById(R.id.btn_left).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static EditText price(Dialog d) {
        return d.findViewById(R.id.edit_price);
    }

    private static int highest(GiftAuction a) {
        // Strips every non-digit from the highest-bid label, e.g. a label showing 60 points parses
        // to 60.
        return Integer.parseInt(text(a, R.id.text_0).replaceAll("\\D", ""));
    }

    private static String rounds(GiftAuction a) {
        RadioGroup g = a.findViewById(R.id.gradiogroup_time);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            // Whitespace runs, including line breaks inside a button, collapse to single spaces,
            // so each round reads as its title and status on one line.
            sb.append(i == 0 ? "" : "|").append(((TextView) g.getChildAt(i)).getText().toString().replaceAll("\\s+", " ").trim());
        }
        return sb.toString();
    }

    private static String records(Intent in) {
        // Waits until at least one row has loaded, then returns the title, a line break and each
        // row's text in list order.
        RecordActivity r = Robolectric.buildActivity(RecordActivity.class, in).setup().get();
        ListView l = r.findViewById(R.id.list_record);
        TestEnv.waitFor(() -> l.getAdapter().getCount() > 0);
        StringBuilder sb = new StringBuilder(text(r, R.id.tv_title)).append('\n');
        for (int i = 0; i < l.getAdapter().getCount(); i++) sb.append(TestEnv.text(l.getAdapter().getView(i, null, l)));
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String loaded(RewardDetailActivity w) {
        return shadowOf((WebView) w.findViewById(R.id.web_reward)).getLastLoadedUrl();
    }

    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the scanner return the whole body as one token, which is
            // parsed as JSON; the stream is closed by the try block.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}

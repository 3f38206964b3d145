/*
 * Drives the gift detail screen and the screens it leads to (taohao codes, the copy dialog, my
 * gifts, my bookings) through real activities under Robolectric, against the local backend server
 * that TestEnv starts. Most tests call TestEnv.newUser first, so they run as a freshly registered,
 * logged-in account. The helpers open each started intent after checking its target, and wait for
 * network replies by idling the main looper. Results are read back from views, toasts, dialogs and
 * the clipboard.
 */
package com.duowan.tqyx.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.dlg.DlgCopyCode;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.activity.MineActivity;
import com.duowan.tqyx.ui.activity.TaohaoActivity;
import com.duowan.tqyx.ui.activity.Tq_myBook;
import com.duowan.tqyx.ui.activity.Tq_myGift;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {
    private static boolean started;

    /** The sign-in manager as MainActivityGroup.onCreate sets it up at app start (once per sandbox). */
    @Before
    public void appStart() {
        // The static flag limits InitMgr to one call while this class's static state lives; later
        // tests reuse the manager it set up.
        if (!started) LoginRegisterManager.GetInstance().InitMgr();
        started = true;
    }

    /**
     * Takes the oldest intent the application shadow recorded as started, or null once none is
     * queued. Callers drain the queue with while (next() != null) before a click whose intent they
     * want to read.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Builds the screen from the exact intent the app produced. The first check fails if the
        // intent targets another class, and the second fails if the class has no manifest entry,
        // which a device would refuse to start.
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0));   // in the manifest
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Opens the gift detail as the app starts it and waits for the detail. */
    private static Tq_giftDetailUI detail(String giftId, String actType) {
        // startGiftDetail needs an Activity to start from, so a blank one serves as the caller;
        // next() then picks up the intent it queued.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Tq_giftDetailUI.startGiftDetail(from, giftId, actType);
        Tq_giftDetailUI a = open(Tq_giftDetailUI.class, next());
        // The detail is ready once text_getadition shows text. The view is looked up on every poll
        // and checked for null before the cast.
        TestEnv.waitFor(() -> a.findViewById(R.id.text_getadition) != null
                && ((TextView) a.findViewById(R.id.text_getadition)).getText().length() > 0);
        return a;
    }

    private static String text(Activity a) {
        return TestEnv.text(a.getWindow().getDecorView());
    }

    private static void toast(String msg) {
        // Polls rather than compares once, because the toast appears only after the reply reaches
        // the main looper. It matches just the latest toast, so a toast with the same text left
        // from earlier would pass at once; tests call ShadowToast.reset where that matters.
        TestEnv.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the first item of the primary clip. getPrimaryClip gives null when nothing was
        // ever copied, so calling this before any copy throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Clicks the "我的..." entry of the mine tab and returns the screen it opens. */
    private static Intent fromMine(int entry) {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Setting up MineActivity may queue intents of its own; the drain leaves next() with only
        // the one the entry click starts.
        while (next() != null) { }
        click(mine, entry);
        return next();
    }

    private static ListView list(Activity a, int id) {
        ListView l = (ListView) a.findViewById(id);
        // getChildCount counts laid-out rows, so the wait ends once the reply is bound and
        // getChildAt(0) can be used.
        TestEnv.waitFor(() -> l.getChildCount() > 0);
        return l;
    }

    @Test
    public void detailShowsEachKind() {
        TestEnv.newUser();
        Tq_giftDetailUI ka = detail("1001", "ACT_KA");
        TestEnv.waitFor(() -> text(ka).contains("星海战纪珍稀礼包"));   // related gifts
        assertTrue(text(ka).contains("金币x5000、加速卡x3"));
        assertTrue(text(ka).contains("进入游戏-设置-兑换码"));
        // Gift 1001 is a plain code gift: the tier radio group is GONE and the code section is
        // shown.
        assertEquals(View.GONE, ka.findViewById(R.id.radiogroup_tq).getVisibility());
        assertTrue(ka.findViewById(R.id.div_fahao).isShown());

        Tq_giftDetailUI tq = detail("2002", "ACT_TEQUAN");
        String t = text(tq);
        // tiers 看客 and 贵族 exist, 皇族 does not; the first is checked and its text shown
        assertTrue(t.contains("看客") && t.contains("贵族") && !t.contains("皇族"));
        assertTrue(t.contains("药水x20"));
        // Checking another tier swaps the reward text for that tier's, without a new request being
        // awaited.
        click(tq, R.id.check_noble);
        assertTrue(text(tq).contains("坐骑x1（Lv3）"));
        // the reply lists 贵族 first: reopened, the checked 看客 still shows its own code as held
        click(tq, R.id.check_citizen);
        click(tq, R.id.btn_fahao);
        toast("领取成功");
        // The button reads 已领取 only if the reopened detail matches the held code to the checked
        // tier rather than to the first tier in the reply.
        assertEquals("已领取", ((TextView) detail("2002", "ACT_TEQUAN").findViewById(R.id.btn_fahao)).getText().toString());
    }

    @Test
    public void getCodeOnceThenCopyIt() {
        TestEnv.newUser();
        Tq_giftDetailUI a = detail("1001", "ACT_KA");
        click(a, R.id.btn_fahao);
        toast("领取成功");
        assertEquals("已领取", ((TextView) a.findViewById(R.id.btn_fahao)).getText().toString());
        // After a claim the second radio button is checked and btn_look is enabled, so the code
        // can be viewed without reopening the screen.
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.radio_button2)).isChecked());
        assertTrue(a.findViewById(R.id.btn_look).isEnabled());

        // J19: 查看 copies the code and shows it
        click(a, R.id.btn_look);
        String code = clipboard();
        assertTrue(code.startsWith("XH-NEW-"));
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog text must be its message, a newline, then the same code that went to the
        // clipboard.
        assertTrue(TestEnv.text(d.getWindow().getDecorView()).contains("激活码复制成功\n" + code));

        // reopened, the detail shows the code as held, and 领取 sends no second request
        Tq_giftDetailUI again = detail("1001", "ACT_KA");
        assertEquals("已领取", ((TextView) again.findViewById(R.id.btn_fahao)).getText().toString());
        // The reset lets shownToastCount count only toasts from the second click. settle gives any
        // request 300 ms to answer before zero toasts is asserted.
        ShadowToast.reset();
        click(again, R.id.btn_fahao);
        TestEnv.settle(300);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.radio_button2)).isChecked());
    }

    @Test
    public void getCodeRules() {
        // privilege gift: the checked tier is claimed; a tier above the user's level is refused
        TestEnv.newUser();
        Tq_giftDetailUI tq = detail("2001", "ACT_TEQUAN");
        click(tq, R.id.btn_fahao);
        toast("领取成功");
        click(tq, R.id.btn_look);
        assertTrue(clipboard().startsWith("XH-TQ0-"));
        click(tq, R.id.check_noble);
        // The new user holds the first tier only, so checking check_noble turns the button back to
        // 领取礼包, and that claim is refused with the level message.
        assertEquals("领取礼包", ((TextView) tq.findViewById(R.id.btn_fahao)).getText().toString());
        click(tq, R.id.btn_fahao);
        toast("等级不足，需要Lv2");

        // one code left: whoever comes after it is gone sees the stand-in's message
        TestEnv.newUser();
        Tq_giftDetailUI first = detail("1003", "ACT_KA");
        // The reset lets the wait below end on any toast from this claim, success or not, so the
        // second user claims only after the first claim has been answered.
        ShadowToast.reset();
        click(first, R.id.btn_fahao);
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        TestEnv.newUser();
        Tq_giftDetailUI last = detail("1003", "ACT_KA");
        click(last, R.id.btn_fahao);
        toast("礼包已经领完了");
        assertEquals("领取礼包", ((TextView) last.findViewById(R.id.btn_fahao)).getText().toString());

        // logged out: the server's 401 opens the login screen; my gifts asks for login first
        TestEnv.logout();
        // Logged out, the mine tab's gift entry opens the login screen instead of the gift list.
        assertEquals(Tq_loginIndexUI.class.getName(), fromMine(R.id.div_gift).getComponent().getClassName());
        Tq_giftDetailUI out = detail("1006", "ACT_KA");
        // Drained so that, after the server refuses the claim, next() returns the login screen the
        // app starts.
        while (next() != null) { }
        click(out, R.id.btn_fahao);
        toast("需要登录");
        assertEquals(Tq_loginIndexUI.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void taohaoReminder() {
        TestEnv.newUser();
        Tq_giftDetailUI a = detail("1008", "ACT_KA");
        assertTrue(a.findViewById(R.id.div_taohaodaojishi).isShown());
        // The countdown reads 淘号倒计时, a newline, then three colon-separated two-digit fields with
        // the first at 00.
        assertTrue(((TextView) a.findViewById(R.id.btn_taohaodaojishi)).getText().toString().matches("淘号倒计时\n00:\\d\\d:\\d\\d"));
        click(a, R.id.btn_taohaodaojishi_set);
        toast("设置成功，开始时将提醒您");
        // The second click on the same gift must be taken as a repeat and get its own toast.
        click(a, R.id.btn_taohaodaojishi_set);
        toast("已经设置过提醒");

        // the countdown stops with the screen
        ActivityController<Tq_giftDetailUI> c = Robolectric.buildActivity(Tq_giftDetailUI.class, a.getIntent()).setup();
        TextView left = c.get().findViewById(R.id.btn_taohaodaojishi);
        TestEnv.waitFor(() -> left.getText().toString().startsWith("淘号倒计时"));
        c.pause().stop().destroy();
        String shown = left.getText().toString();
        // idleFor moves the looper's clock 3 s ahead and runs what is due. A countdown still
        // ticking after destroy would change the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, left.getText().toString());
    }

    @Test
    public void taohaoListsCodesAndCopiesOne() {
        TestEnv.newUser();
        Tq_giftDetailUI a = detail("1005", "ACT_KA");
        assertTrue(a.findViewById(R.id.div_taohao).isShown());
        while (next() != null) { }
        click(a, R.id.btn_taohao);
        Intent i = next();
        // The taohao screen gets the gift id and name as intent extras.
        assertEquals("1005", i.getStringExtra("giftId"));
        assertEquals("萌宠大作战新手卡", i.getStringExtra("name"));
        TaohaoActivity tao = open(TaohaoActivity.class, i);
        ListView l = list(tao, R.id.list_taohao);
        assertTrue(text(tao).contains("MC-TAO-101\n"));
        // Row 1 holds the second code. Its copy button opens DlgCopyCode as an activity rather
        // than copying at once.
        l.getChildAt(1).findViewById(R.id.btn_copy).performClick();
        DlgCopyCode dlg = open(DlgCopyCode.class, next());
        assertTrue(text(dlg).contains("MC-TAO-102"));
        click(dlg, R.id.btn_copy);
        assertEquals("MC-TAO-102", clipboard());
        toast("激活码复制成功");
        // After copying, the dialog finishes itself.
        assertTrue(dlg.isFinishing());
    }

    @Test
    public void myGiftsListCodesGot() {
        TestEnv.newUser();
        click(detail("1006", "ACT_KA"), R.id.btn_fahao);
        toast("领取成功");
        Tq_myGift my = open(Tq_myGift.class, fromMine(R.id.div_gift));
        ListView l = list(my, R.id.list_mygift);
        String t = text(my);
        assertTrue(t.contains("龙城霸业回归礼包"));
        // expireTime is in seconds: 30 days after the code was got
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(t, t.contains(day));
        assertTrue(t.contains("截止"));

        // btn_viewcode opens the copy dialog for that code. Tapping the row itself opens the gift
        // detail with its id and act type.
        l.getChildAt(0).findViewById(R.id.btn_viewcode).performClick();
        DlgCopyCode dlg = open(DlgCopyCode.class, next());
        assertTrue(text(dlg).contains("LC-BACK-"));
        l.getChildAt(0).performClick();
        Intent i = next();
        assertEquals(Tq_giftDetailUI.class.getName(), i.getComponent().getClassName());
        assertEquals("1006", i.getStringExtra("giftId"));
        assertEquals("ACT_KA", i.getStringExtra("actType"));
    }

    @Test
    public void myBookingsListAndCancel() {
        TestEnv.newUser();
        Tq_giftDetailUI a = detail("1004", "ACT_KA");
        click(a, R.id.btn_yuding);
        toast("预定成功");
        Tq_myBook my = open(Tq_myBook.class, fromMine(R.id.div_mybook));
        ListView l = list(my, R.id.list_mybook);
        assertTrue(text(my).contains("剑影江湖\n预订人数："));
        ((android.view.ViewGroup) l.getChildAt(0)).getChildAt(0).performClick();   // the row's content
        assertEquals(Tq_gameDetailUI.class.getName(), next().getComponent().getClassName());

        // swipe the row left, then tap 取消预订
        View row = l.getChildAt(0);
        // The drag starts 10 px inside the right edge and moves 300 px left over rising event
        // times (0, 10, 20, 30 ms), so the list reads it as a left swipe.
        float y = row.getTop() + row.getHeight() / 2f, x = l.getWidth() - 10;
        l.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        l.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x - 100, y, 0));
        l.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, x - 300, y, 0));
        l.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_UP, x - 300, y, 0));
        TextView cancel = findText(row, "取消预订");
        // The menu's left edge falling inside the row width shows it has slid into view.
        assertTrue(((View) cancel.getParent()).getLeft() < row.getWidth());   // the menu slid in
        cancel.performClick();
        TestEnv.waitFor(() -> !text(my).contains("剑影江湖"));
        // The row disappears locally first. The pause gives the cancel request time to reach the
        // server before the list is fetched again.
        TestEnv.settle(300);
        // the stand-in no longer lists the booking
        Tq_myBook reopened = open(Tq_myBook.class, fromMine(R.id.div_mybook));
        TestEnv.settle(500);
        assertFalse(text(reopened).contains("剑影江湖"));
    }

    private static TextView findText(View v, String s) {
        // Depth-first search in child order for a TextView whose text equals s exactly; returns
        // the first match, or null if there is none.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((android.view.ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}

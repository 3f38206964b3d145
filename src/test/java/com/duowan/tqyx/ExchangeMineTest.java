/*
 * Robolectric tests of the exchange shop, the my tab, the points help screen, the address book and
 * prize details, each starting from a new logged-in user. tab() builds the tab host on a position
 * and takes the child activity registered under an id, taps open further screens, and next()
 * builds each started activity from the application's next started Intent after checking its
 * class. Results travel back by hand through back(), which gives a finished screen's result code
 * and Intent to the screen that started it. Checks match text gathered from a view tree by
 * TestEnv.text, and list rows are found by searching for a TextView and climbing to the list item.
 */
package com.duowan.tqyx;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.ui.activity.ExchangeDetial;
import com.duowan.tqyx.ui.activity.HelpPerson;
import com.duowan.tqyx.ui.activity.PersionAddressMgr;
import com.duowan.tqyx.ui.activity.PersionAddressModify;
import com.duowan.tqyx.ui.activity.PrizeDetail;
import com.duowan.tqyx.ui.activity.Tq_myprize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.duowan.tqyx.TestEnv.settle;
import static com.duowan.tqyx.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J33-J43: exchange shop, the "my" tab, points help, addresses and prizes. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeMineTest {

    /**
     * Section 1 holds points goods and section 2 coin goods. The points page first lists the mouse
     * pad (stock 5, two prices). Clicking rb_xuni changes it to a list with the phone card and
     * without the pad.
     */
    @Test
    public void exchangeTabListsGoodsBySectionAndKind() {
        user();
        Activity exchange = tab(4, "exchange");
        View points = page(exchange, 1), coins = page(exchange, 2);
        waitFor(() -> text(points).contains("定制鼠标垫\n库存：5\n800积分\n600积分") && text(coins).contains("VIP周卡"));
        points.findViewById(R.id.rb_xuni).performClick();
        waitFor(() -> text(points).contains("10元话费卡") && !text(points).contains("定制鼠标垫"));
        // the coin section lists both kinds, priced in 金币, without the kind switch
        assertTrue(text(coins).contains("游戏周边徽章") && text(coins).contains("12金币"));
        assertEquals(View.GONE, coins.findViewById(R.id.radio_group_product).getVisibility());
    }

    /**
     * With a default address, the badge asks 18 of the new user's 20 coins and succeeds. The pad
     * asks 600 points against the 300 held and is refused. Section 0, the history, then lists only
     * the badge.
     */
    @Test
    public void exchangeShipsToDefaultAddressRefusesTooFewPointsAndShowsInHistory() {
        user();
        addAddress(manage(), "张三", "13812345678", "文三路1号", 2, 1);
        ExchangeDetial badge = detail(2, "游戏周边徽章");
        waitFor(() -> text(badge).contains("20金币") && text(badge).contains("张三"));
        confirm(badge, "兑换需要18金币", "兑换成功");
        ExchangeDetial pad = detail(1, "定制鼠标垫");
        waitFor(() -> text(pad).contains("300积分") && text(pad).contains("张三"));
        confirm(pad, "兑换需要600积分", "积分不足");
        View history = page(tab(4, "exchange"), 0);
        waitFor(() -> text(history).contains("游戏周边徽章"));
        assertFalse(text(history).contains("定制鼠标垫"));
        // A shipped item's claim button stays in the row's layout but is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(history, "游戏周边徽章").findViewById(R.id.btn_claim).getVisibility());
    }

    /**
     * Logged out, the tab shows the unlogged panel. A new user then sees the yyuid, level 1, 300
     * points and 20 coins. Signing in relabels the button and adds points and coins, a second tap
     * only toasts, and a rebuilt tab keeps the signed state.
     */
    @Test
    public void myTabShowsProfileAndSignsInOncePerDay() {
        TestEnv.logout();
        Activity out = tab(5, "my");
        assertEquals(View.VISIBLE, out.findViewById(R.id.div_unlogin).getVisibility());
        long yyuid = user();
        Activity mine = tab(5, "my");
        // no nickname yet: the yy number stands for it; two unread seed messages
        waitFor(() -> text(mine).contains("2\n" + yyuid + "\nLv 1\n签到\n积分：\n300\n金币：\n20\n"));
        mine.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> "已签到".equals(label(mine, R.id.btn_sign)));
        assertTrue(dialogText().contains("签到成功，获得10积分、1金币"));
        // 300 + 10 = 310 points and 20 + 1 = 21 coins, already on the same screen without
        // reloading.
        assertTrue(text(mine).contains("积分：\n310\n金币：\n21\n"));
        mine.findViewById(R.id.btn_sign).performClick();
        toast("今天已经签到过了");
        Activity again = tab(5, "my");
        waitFor(() -> text(again).contains("310"));
        assertEquals("已签到", label(again, R.id.btn_sign));
        // the sign-in's 10 points count as experience: 10 of 100 to the next level
        assertEquals(10, ((ProgressBar) again.findViewById(R.id.text_progress_bar)).getProgress());
    }

    @Test
    public void helpShowsPointsAndCoinsHistoryAndLeadsToTasksAndShop() {
        user();
        tab(5, "my").findViewById(R.id.div_help).performClick();
        HelpPerson help = next(HelpPerson.class);
        // Waits for the server's balances (300 points, 20 coins) to reach both labels.
        waitFor(() -> "300".equals(label(help, R.id.text_score)) && "20".equals(label(help, R.id.text_gold)));
        assertEquals(View.VISIBLE, help.findViewById(R.id.div_dengji).getVisibility());
        help.findViewById(R.id.radio_score).performClick();
        // Each radio button filters the history to one currency, so the other reward must be
        // absent.
        waitFor(() -> text(help).contains("新用户奖励\n+300积分") && !text(help).contains("+20金币"));
        help.findViewById(R.id.radio_gold).performClick();
        waitFor(() -> text(help).contains("新用户奖励\n+20金币") && !text(help).contains("+300积分"));
        help.findViewById(R.id.btn_gain_gold).performClick();
        // btn_gain_gold starts the tab host on position 3, and btn_product_point on position 4,
        // the exchange tab that tab(4, "exchange") opens.
        assertEquals(3, nextIntent().getIntExtra("pos", 0));
        help.findViewById(R.id.btn_product_point).performClick();
        assertEquals(4, nextIntent().getIntExtra("pos", 0));
    }

    @Test
    public void addAddressChecksFieldsInOrderAndKeepsThePickedArea() {
        user();
        PersionAddressMgr mgr = manage();
        mgr.findViewById(R.id.btn_addAddress).performClick();
        PersionAddressModify form = next(PersionAddressModify.class);
        // Each row holds name, phone, detail and the expected tip. The form reports the first
        // failing field in the order phone, detail, name, then area. A number starting 148 is
        // refused like an empty one.
        String[][] steps = {{"", "", "", "请输入有效的手机号"}, {"", "14812345678", "", "请输入有效的手机号"},
                {"", "13812345678", "", "请输入详细地址"}, {"", "13812345678", "文三路1号", "请输入姓名"},
                {"张三", "13812345678", "文三路1号", "请选择省份和城市"}};
        for (String[] s : steps) {
            fill(form, s[0], s[1], s[2]);
            form.findViewById(R.id.btn_ok).performClick();
            assertTrue(s[3], dialogText().contains(s[3]));
        }
        // Wheel positions (2, 1) show as 浙江宁波. The other tests rely on (3, 2) as 广东珠海 and (0, 0)
        // as 北京北京.
        area(form, 2, 1);
        assertEquals("浙江宁波", label(form, R.id.text_area));
        save(form, mgr);
        assertTrue(text(mgr).contains("张三\n13812345678\n浙江宁波文三路1号\n"));
        // the server keeps the picked area (and makes the first address the default)
        PersionAddressMgr again = manage();
        waitFor(() -> text(again).contains("浙江宁波文三路1号\n默认地址"));
    }

    @Test
    public void editKeepsAreaSetDefaultAndDelete() {
        user();
        addAddress(manage(), "张三", "13812345678", "文三路1号", 2, 1);
        PersionAddressMgr list = manage();
        addAddress(list, "李四", "13912345678", "人民路2号", 3, 2);
        // Tapping a row in manage mode opens the form on that address, with its area already
        // shown.
        row(list, "张三").performClick();
        PersionAddressModify form = next(PersionAddressModify.class);
        assertEquals("浙江宁波", label(form, R.id.text_area));
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13800001111");
        save(form, list);
        assertTrue(text(list).contains("张三\n13800001111\n浙江宁波文三路1号\n默认地址"));
        // Tapping text_default on 李四's row changes the default in the same list, without
        // rebuilding the screen.
        row(list, "李四").findViewById(R.id.text_default).performClick();
        waitFor(() -> text(list).contains("李四\n13912345678\n广东珠海人民路2号\n默认地址"));
        // the server kept the edit (area included) and the new default
        PersionAddressMgr again = manage();
        waitFor(() -> text(again).contains("张三\n13800001111\n浙江宁波文三路1号\n设为默认")
                && text(again).contains("广东珠海人民路2号\n默认地址"));
        row(again, "张三").findViewById(R.id.btn_delete).performClick();
        // dlg_right is the button that confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right).performClick();
        waitFor(() -> !text(again).contains("张三"));
    }

    /**
     * A province changed on an existing address must reach the server: a rebuilt list shows 广东珠海
     * where 浙江宁波 was.
     */
    @Test
    public void editKeepsANewlyPickedProvince() {
        user();
        PersionAddressMgr list = manage();
        addAddress(list, "张三", "13812345678", "文三路1号", 2, 1);
        row(list, "张三").performClick();
        PersionAddressModify form = next(PersionAddressModify.class);
        area(form, 3, 2);
        save(form, list);
        PersionAddressMgr again = manage();
        waitFor(() -> text(again).contains("张三\n13812345678\n广东珠海文三路1号"));
    }

    @Test
    public void prizeShipsToPickedAddressAndItsAddressCanBeChanged() {
        user();
        PersionAddressMgr mgr = manage();
        addAddress(mgr, "张三", "13812345678", "文三路1号", 2, 1);
        addAddress(mgr, "李四", "13912345678", "人民路2号", 0, 0);
        ExchangeDetial badge = detail(2, "游戏周边徽章");
        waitFor(() -> text(badge).contains("张三"));
        // Picking 李四 replaces the default 张三 for this exchange only.
        pickAddress(badge, "李四");
        assertTrue(text(badge).contains("李四\n13912345678\n北京北京人民路2号"));
        confirm(badge, "兑换需要18金币", "兑换成功");
        PrizeDetail prize = prize("游戏周边徽章");
        assertTrue(text(prize).contains("价值： 20\n数量：1") && text(prize).contains("李四"));
        pickAddress(prize, "张三");
        // Gives the address change time to reach the server before the prize screen is built again
        // from the server's data.
        settle(500);
        PrizeDetail again = prize("游戏周边徽章");
        assertTrue(text(again).contains("张三\n13812345678\n浙江宁波文三路1号"));
        // the change can't reach the server: the screen says so
        PersionAddressMgr picker = picked(again, "李四");
        // The pick is handed back inside TestEnv.offline, and the screen is expected to answer
        // with the network-failure toast.
        TestEnv.offline(() -> {
            back(picker, again);
            toast("网络访问失败");
        });
    }

    // ---------------------------------------------------------------- helpers

    /** A fresh user; the login manager is set up first, as the tab host does at start. */
    private static long user() {
        LoginRegisterManager.GetInstance().InitMgr();
        return TestEnv.newUser();
    }

    /**
     * Builds MainActivityGroup on tab pos and returns the child activity registered under id. In
     * these tests 4 is exchange and 5 is my. The settle lets the child start its first loads.
     */
    private static Activity tab(int pos, String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivityGroup.class).putExtra("pos", pos);
        ActivityGroup group = Robolectric.buildActivity(MainActivityGroup.class, i).setup().get();
        settle(100);
        return group.getLocalActivityManager().getActivity(id);
    }

    /**
     * Selects the section, then finds its fragment by the tag format a FragmentPagerAdapter uses:
     * android:switcher:<pager id>:<position>. Section 0 is history, 1 points and 2 coins.
     */
    private static View page(Activity exchange, int section) {
        ((ViewPager) exchange.findViewById(R.id.viewpager_exchange)).setCurrentItem(section);
        settle(100);
        return ((AppCompatActivity) exchange).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_exchange + ":" + section).getView();
    }

    /**
     * Opens the exchange tab at the section, waits for the product's row, taps its claim button
     * and returns the detail screen it starts.
     */
    private static ExchangeDetial detail(int section, String product) {
        View page = page(tab(4, "exchange"), section);
        waitFor(() -> text(page).contains(product));
        row(page, product).findViewById(R.id.btn_claim).performClick();
        return next(ExchangeDetial.class);
    }

    /**
     * Taps OK, checks the confirm dialog's question, confirms with tv_confrim_text, and waits for
     * the result as a toast.
     */
    private static void confirm(Activity detail, String question, String result) {
        detail.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialogText().contains(question));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrim_text).performClick();
        toast(result);
    }

    /**
     * Goes through the my tab to the prize list and opens the detail for the named prize.
     */
    private static PrizeDetail prize(String name) {
        tab(5, "my").findViewById(R.id.div_myprize).performClick();
        Tq_myprize list = next(Tq_myprize.class);
        waitFor(() -> text(list).contains(name));
        row(list, name).performClick();
        return next(PrizeDetail.class);
    }

    /** The address list as personal info opens it: no extras, manage mode. */
    private static PersionAddressMgr manage() {
        PersionAddressMgr mgr = Robolectric.buildActivity(PersionAddressMgr.class).setup().get();
        settle(300);
        return mgr;
    }

    /**
     * Picks the named address and gives the picker's result back to caller, so caller shows it.
     */
    private static void pickAddress(Activity caller, String name) {
        back(picked(caller, name), caller);
    }

    /** Opens the address picker from caller and taps the named row; the picker finishes with it. */
    private static PersionAddressMgr picked(Activity caller, String name) {
        caller.findViewById(R.id.div_address).performClick();
        PersionAddressMgr picker = next(PersionAddressMgr.class);
        waitFor(() -> text(picker).contains(name));
        row(picker, name).performClick();
        return picker;
    }

    /**
     * Adds an address through a new form and returns its result to mgr, so mgr lists it.
     */
    private static void addAddress(PersionAddressMgr mgr, String name, String phone, String detail, int p, int c) {
        mgr.findViewById(R.id.btn_addAddress).performClick();
        PersionAddressModify form = next(PersionAddressModify.class);
        fill(form, name, phone, detail);
        area(form, p, c);
        save(form, mgr);
    }

    private static void fill(Activity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_detail_address)).setText(detail);
    }

    /** Opens the province/city picker, turns both wheels and confirms. */
    private static void area(Activity form, int province, int city) {
        form.findViewById(R.id.div_choicearea).performClick();
        // The dialog content's first child holds the two wheels as its first child (province, then
        // city) and the confirm view as its second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker p = (NumberPicker) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        p.setValue(province);
        // NumberPicker.setValue does not notify the listener, so the picker's private
        // mOnValueChangeListener is invoked by reflection. This lets the dialog react to the new
        // province before the city wheel is set.
        ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(p, "mOnValueChangeListener").onValueChange(p, 0, province);
        ((NumberPicker) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).setValue(city);
        root.getChildAt(1).performClick();
    }

    private static void save(Activity form, Activity mgr) {
        form.findViewById(R.id.btn_ok).performClick();
        back(form, mgr);
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void back(Activity done, Activity caller) {
        // Waits for the screen to finish, then passes its own Intent as the request, together with
        // the result code and Intent it set. receiveResult looks up the request by that Intent.
        waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle(100);
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails with an assertion naming both classes if the next started activity is not cls.
     */
    private static <T extends Activity> T next(Class<T> cls) {
        Intent i = nextIntent();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        settle(100);
        return a;
    }

    /** The list row that shows the given text. */
    private static View row(Object where, String text) {
        // The text must be on screen, since find returns null otherwise. The climb stops at the
        // view directly under an AdapterView or RecyclerView, which is the row.
        View v = find(where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where, text);
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // contentEquals compares the whole text, so a TextView holding more than the given text
        // does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Depth-first in child order; the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static void toast(String text) {
        // Polls until the latest toast equals text exactly.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Object where) {
        return TestEnv.text(where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where);
    }

    private static String dialogText() {
        // Gathers all text in the latest dialog's window; a dialog must have been shown already.
        return TestEnv.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}

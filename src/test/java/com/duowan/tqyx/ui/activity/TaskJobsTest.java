/*
 * Exercises the task center and task screens against the test backend: listing both task
 * categories, accepting with SMS verification where the server asks for it, doing, claiming, task
 * groups and the user's own task list. Before each test a fresh user is logged in, with the login
 * manager initialised once per JVM through a static flag. Task screens are built with open(),
 * which passes the id as INTENT_TASK and waits through loaded() for the detail and an expected
 * button text. clickForToast, tipsOf and next() then drive actions and read their toast, dialog
 * text or started intent. After each test the main looper is idled so work posted by the last
 * click runs.
 */
package com.duowan.tqyx.ui.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.Tq_loginIndexUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task jobs J27-J32: task center, accept (with SMS), do, claim, task groups, my tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TaskJobsTest {
    /**
     * The application context used to build intents and to reach the clipboard.
     */
    private static final Context APP = RuntimeEnvironment.getApplication();

    /**
     * Static because JUnit creates a new test instance per test, while the manager needs
     * initialising only once per JVM.
     */
    private static boolean loginReady;

    @Before
    public void freshUser() {
        if (!loginReady) LoginRegisterManager.GetInstance().InitMgr(); // as MainActivityGroup does before any login
        loginReady = true;
        TestEnv.logout(); // else newUser() returns before its login lands, while an earlier user is still logged in
        TestEnv.newUser();
    }

    /** Runs what the last click posted: ButterKnife's click guard re-arms there, else it drops every later bound click in this JVM. */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void taskTabListsBothCategoriesAndPoints() {
        // The token is captured before the group is built; the group logs in again by itself, and
        // the changed token marks that login as finished.
        String token = UserCurrentData.GetInstance().getToken();
        ActivityGroup group = Robolectric.buildActivity(MainActivityGroup.class, new Intent(APP, MainActivityGroup.class)).setup().get();
        TestEnv.waitFor(() -> !token.equals(UserCurrentData.GetInstance().getToken())); // its auto-login is done
        group.findViewById(R.id.ll_tab_menu_task).performClick();
        Activity tasks = group.getLocalActivityManager().getActivity("task");
        View root = tasks.getWindow().getDecorView();
        // The score category shows by default, so the gold-only timed task is absent until the
        // category is switched.
        TestEnv.waitFor(() -> TestEnv.text(root).contains("新手成长之路") && TestEnv.text(root).contains("300"));
        assertFalse(TestEnv.text(root).contains("限时：领取两个礼包"));
        row(tasks.findViewById(R.id.recycler_view_score), "每日签到").performClick();
        // Task 501 opens a plain detail, while the grouped task 505 opens TaskGroupActivity.
        assertEquals(501, next(TaskDetailActivity.class).getIntExtra("INTENT_TASK", 0));
        row(tasks.findViewById(R.id.recycler_view_score), "新手成长之路").performClick();
        assertEquals(505, next(TaskGroupActivity.class).getIntExtra("INTENT_TASK", 0));
        // check_gold switches to the gold category, whose list has the timed task but not the
        // daily sign-in; 100 ms lets the switch render.
        tasks.findViewById(R.id.check_gold).performClick();
        TestEnv.settle(100);
        assertTrue(TestEnv.text(root).contains("限时：领取两个礼包"));
        assertFalse(TestEnv.text(root).contains("每日签到"));
        tasks.findViewById(R.id.toolbar_right_text).performClick();
        next(Tq_mytask.class);
    }

    @Test
    public void loggedOutTaskTabAsksForLogin() {
        TestEnv.logout();
        // A logged-out user still gets the list, with a login prompt, and tapping a task leads to
        // the login screen.
        Activity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(tasks.getWindow().getDecorView()).contains("每日签到"));
        assertTrue(TestEnv.text(tasks.getWindow().getDecorView()).contains("登录后领取任务"));
        row(tasks.findViewById(R.id.recycler_view_score), "每日签到").performClick();
        next(Tq_loginIndexUI.class);
    }

    @Test
    public void acceptTaskAndSmsVerifiedTask() {
        Activity plain = open(TaskDetailActivity.class, 501, "领取任务");
        // Accepting a plain task shows its progress as 0/1 with a go button.
        clickForToast(action(plain), "任务领取成功");
        waitText(action(plain), "0/1 去完成");
        // the server asks for SMS verification (status 9) when the task is taken
        Activity sms = open(TaskDetailActivity.class, 509, "领取任务");
        // After SMS verification the task is taken, and the button moves on to claiming the
        // reward.
        clickForToast(action(sms), "需要验证短信");
        verifyBySms(ShadowDialog.getLatestDialog(), "13812345678");
        waitText(action(sms), "领取奖励");
    }

    @Test
    public void smsStepRulesAndErrors() {
        // needPhone known up front: the dialog opens without asking the server first
        Activity a = open(TaskDetailActivity.class, 504, "领取任务");
        ShadowToast.reset();
        action(a).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.edit_phone)).setText("123");
        // A three-digit number is refused with a wrong-phone toast before any code is sent.
        clickForToast(d.findViewById(R.id.btn_sendsms), "请输入正确的手机号");
        ((EditText) d.findViewById(R.id.edit_code)).setText("000000");
        // A wrong code closes the dialog and leaves the task untaken, so the button still offers
        // acceptance.
        clickForToast(d.findViewById(R.id.btn_ok_smstaken), "短信验证码错误");
        assertFalse(d.isShowing());
        assertEquals("领取任务", action(a).getText().toString());
        action(a).performClick();
        // Retrying with another number goes through the full send-and-confirm path.
        verifyBySms(ShadowDialog.getLatestDialog(), "13812345679");
        waitText(action(a), "领取奖励");
    }

    @Test
    public void statusDecidesPanelAndButton() {
        Activity timed = open(TaskDetailActivity.class, 511, "领取任务");
        // Timed task 511 shows its countdown; expired task 512 shows the overtime panel, hides the
        // countdown and disables the button.
        assertEquals(View.VISIBLE, timed.findViewById(R.id.tv_task_count_down_text).getVisibility());
        Activity expired = open(TaskDetailActivity.class, 512, "已过期");
        assertFalse(action(expired).isEnabled());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.ll_task_over_time).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.tv_task_count_down_text).getVisibility());
    }

    @Test
    public void timedTaskCountsDownWithOneTimerUntilClosed() {
        ActivityController<TaskDetailActivity> c = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(APP, TaskDetailActivity.class).putExtra("INTENT_TASK", 511)).setup();
        loaded(c.get(), "领取任务");
        TextView left = c.get().findViewById(R.id.tv_task_count_down_text);
        // Ninety seconds pass before accepting, so the timer started by the first load has already
        // run when the detail reloads after acceptance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        clickForToast(action(c.get()), "任务领取成功");
        waitText(action(c.get()), "0/2 去完成");
        String shown = left.getText().toString();
        // the reloaded detail's timer alone drives the text: no tick is due within the minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(shown, left.getText().toString());
        // After destroy a further minute must leave the text unchanged, so no timer outlives the
        // activity.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(shown, left.getText().toString());
    }

    @Test
    public void doTaskGoesWhereItsActionPoints() {
        // Going to task 501 opens the group on tab 5, 502 opens game 101 and 503 opens gift 1001
        // with actType ACT_KA.
        int[] ids = {501, 502, 503};
        Class<?>[] targets = {MainActivityGroup.class, Tq_gameDetailUI.class, Tq_giftDetailUI.class};
        Intent[] went = new Intent[3];
        for (int i = 0; i < ids.length; i++) {
            Activity a = open(TaskDetailActivity.class, ids[i], "领取任务");
            clickForToast(action(a), "任务领取成功");
            waitText(action(a), "0/1 去完成").performClick();
            went[i] = next(targets[i]);
        }
        assertEquals(5, went[0].getIntExtra(MainActivityGroup.STARTPOS, 0));
        assertEquals("101", went[1].getStringExtra("INTENT_GAME_ID"));
        assertEquals("1001", went[2].getStringExtra("giftId"));
        assertEquals("ACT_KA", went[2].getStringExtra("actType"));
        // Grouped task 505 shows 0/3 once taken, and its go button opens the group on tab 4.
        Activity g = open(TaskGroupActivity.class, 505, "领取任务");
        clickForToast(action(g), "任务领取成功");
        waitText(action(g), "0/3 去完成").performClick();
        assertEquals(4, next(MainActivityGroup.class).getIntExtra(MainActivityGroup.STARTPOS, 0));
    }

    @Test
    public void claimRewardAddsPoints() {
        Activity a = open(TaskDetailActivity.class, 501, "领取任务");
        clickForToast(action(a), "任务领取成功");
        // Signing in completes task 501, and the points are read before claiming.
        signIn();
        int before = points();
        Activity b = open(TaskDetailActivity.class, 501, "领取奖励");
        // Claiming opens a tips dialog naming 10 points, and the header total rises by exactly 10.
        assertTrue(tipsOf(action(b)).contains("10积分"));
        assertEquals(before + 10, points());
        // A second click on the same screen only reports the reward as already claimed, and a
        // reopened detail shows the task done with its button disabled.
        clickForToast(action(b), "奖励已领取");
        assertFalse(action(open(TaskDetailActivity.class, 501, "已完成")).isEnabled());
    }

    @Test
    public void taskGroupOpensChildrenInOrderAndCopiesCode() {
        Activity g = open(TaskGroupActivity.class, 513, "领取任务");
        // Group 513 rewards 20 gold plus an activation code.
        assertEquals("奖励：20金币+激活码", ((TextView) g.findViewById(R.id.text_reward)).getText().toString());
        // Before the group is taken, the first cell asks for acceptance and the second reports an
        // unfinished prerequisite; after acceptance the second stays locked, while the first opens
        // child task 514.
        clickForToast(cell(g, 0), "请先接受任务");
        clickForToast(cell(g, 1), "请完成前置任务");
        clickForToast(action(g), "任务领取成功");
        waitText(action(g), "0/2 去完成");
        clickForToast(cell(g, 1), "请完成前置任务");
        cell(g, 0).performClick();
        assertEquals(514, next(TaskDetailActivity.class).getIntExtra("INTENT_TASK", 0));
        // do both sub-tasks and claim their rewards: sign in, then follow the game
        signIn();
        claim(TaskDetailActivity.class, 514);
        // Child 515 is already taken with the group; its go button opens the game, and following
        // the game completes it.
        Activity child = open(TaskDetailActivity.class, 515, "0/1 去完成");
        action(child).performClick();
        Activity game = Robolectric.buildActivity(Tq_gameDetailUI.class, next(Tq_gameDetailUI.class)).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(game.getWindow().getDecorView()).contains("海岛大亨"));
        clickForToast(game.findViewById(R.id.btn_follow), "预定成功");
        claim(TaskDetailActivity.class, 515);
        // Claiming the group returns the tips text, which must contain the code later shown on the
        // finished group.
        String desc = claim(TaskGroupActivity.class, 513);
        Activity done = open(TaskGroupActivity.class, 513, "已完成");
        String code = ((TextView) done.findViewById(R.id.text_jihuoma)).getText().toString();
        assertTrue(code.startsWith("GOLD-") && desc.contains(code));
        assertTrue(TestEnv.text(done.getWindow().getDecorView()).contains("复制"));
        // Copying puts exactly the shown code on the clipboard, and the instructions dialog names
        // the game the code is for.
        clickForToast(done.findViewById(R.id.btn_copy), "卡码已经复制到剪贴板");
        assertEquals(code, ((ClipboardManager) APP.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        done.findViewById(R.id.btn_jihuoshuoming).performClick();
        assertTrue(TestEnv.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("三国群英"));
    }

    @Test
    public void myTasksListsAcceptedTasks() {
        Activity a = open(TaskDetailActivity.class, 502, "领取任务");
        clickForToast(action(a), "任务领取成功");
        // My tasks lists the accepted task 502 as in progress, leaves out the untaken sign-in
        // task, and its row reopens 502's detail.
        Activity mine = Robolectric.buildActivity(Tq_mytask.class).setup().get();
        View list = mine.findViewById(R.id.list_task);
        TestEnv.waitFor(() -> TestEnv.text(list).contains("预订星海战纪"));
        assertTrue(TestEnv.text(list).contains("进行中"));
        assertFalse(TestEnv.text(list).contains("每日签到"));
        row(list, "预订星海战纪").performClick();
        assertEquals(502, next(TaskDetailActivity.class).getIntExtra("INTENT_TASK", 0));
    }

    // ------------------------------------------------------------------ helpers

    private static Activity open(Class<? extends Activity> screen, int taskId, String button) {
        // Builds the screen for one task id and returns it only after loaded() sees the expected
        // button text.
        return loaded(Robolectric.buildActivity(screen, new Intent(APP, screen).putExtra("INTENT_TASK", taskId)).setup().get(), button);
    }

    /** Waits for the task's detail (the layout's button already reads 领取任务), then for the button's text. */
    private static Activity loaded(Activity a, String button) {
        TextView reward = a.findViewById(R.id.text_reward);
        // A non-empty reward text marks the detail as arrived, because the button text alone can
        // match before loading.
        TestEnv.waitFor(() -> reward.length() > 0);
        waitText(action(a), button);
        return a;
    }

    private static Button action(Activity a) {
        return a.findViewById(R.id.btn_task_action);
    }

    /**
     * Returns the button so callers can click it once the text matches.
     */
    private static Button waitText(Button b, String text) {
        TestEnv.waitFor(() -> b.getText().toString().equals(text));
        return b;
    }

    private static void clickForToast(View v, String toast) {
        // Resetting first keeps a toast left by an earlier step with the same text from ending the
        // wait.
        ShadowToast.reset();
        v.performClick();
        TestEnv.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(Class<?> screen) {
        // Reads from the application's shadow, so it sees activities started by any screen; each
        // call consumes one intent.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The list row (a direct child of the list) whose text contains s. */
    private static View row(View list, String s) {
        ViewGroup g = (ViewGroup) list;
        // Only direct children are searched; AssertionError is thrown when none contains the text.
        for (int i = 0; i < g.getChildCount(); i++) if (TestEnv.text(g.getChildAt(i)).contains(s)) return g.getChildAt(i);
        throw new AssertionError("no row " + s);
    }

    private static View cell(Activity group, int i) {
        // Cells sit two to a row: the row is found by cell i's label "任务 i+1", and even i takes
        // the left half, odd i the right, e.g. i = 1 finds "任务 2" and the right half.
        ViewGroup row = (ViewGroup) row(group.findViewById(R.id.gview), "任务 " + (i + 1));
        return row.findViewById(i % 2 == 0 ? R.id.div_left : R.id.div_right);
    }

    private static void verifyBySms(Dialog d, String phone) {
        ((EditText) d.findViewById(R.id.edit_phone)).setText(phone);
        clickForToast(d.findViewById(R.id.btn_sendsms), "短信发送成功");
        ((EditText) d.findViewById(R.id.edit_code)).setText(TestEnv.backend().smsCode(phone));
        clickForToast(d.findViewById(R.id.btn_ok_smstaken), "任务领取成功");
    }

    /** Clicks v and returns the text of the tips dialog that it opens. */
    private static String tipsOf(View v) {
        Dialog before = ShadowDialog.getLatestDialog();
        v.performClick();
        // Waits for a different dialog that is showing, then dismisses it and reads its tips text,
        // which stays readable after dismiss.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.dismiss();
        return ((TextView) d.findViewById(R.id.dlg_tips)).getText().toString();
    }

    private static String claim(Class<? extends Activity> screen, int taskId) {
        // Opens the task at its claim state and returns the reward tips the claim shows.
        return tipsOf(action(open(screen, taskId, "领取奖励")));
    }

    /** Daily sign-in from the "mine" tab. */
    private static void signIn() {
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.btn_sign).performClick();
        // The button's text changing to the signed state marks the sign-in as stored.
        TestEnv.waitFor(() -> ((TextView) mine.findViewById(R.id.btn_sign)).getText().toString().equals("已签到"));
    }

    /** The points shown in the task center's header. */
    private static int points() {
        Activity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TextView p = tasks.findViewById(R.id.tv_user_point);
        TestEnv.waitFor(() -> p.getText().length() > 0);
        // Waits for the header to be filled, then parses it as a whole number.
        return Integer.parseInt(p.getText().toString());
    }
}

/*
 * Robolectric tests of the account flows: login at startup from a stored yyuid, password login,
 * the extra verification panels (picture code, SMS, token and security question), phone
 * registration, the password and bind-phone web pages, logout and expired sessions. Each test
 * starts from appStartedLoggedOut, then drives screens through the small static helpers that fill
 * EditTexts and click views. A screen change is followed by taking the activity's next started
 * Intent and building that activity directly. Asynchronous work is awaited with TestEnv.waitFor on
 * a condition, and call() runs a CustomNetwork request directly, collecting its outcome in a
 * Reply. Assertions read the latest dialog's tip, the latest toast, UserConfig's yyuid and
 * UserCurrentData's login flag, which are singletons shared by all tests, so setup must reset them
 * first.
 */
package com.duowan.tqyx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.tqyx.common.event.LogoutEvent;
import com.duowan.tqyx.config.UserConfig;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.dlg.CommonActivityDlg;
import com.duowan.tqyx.dlg.DlgQuitLogin;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.user.UserInfoModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.Tq_forgetUI;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.Tq_loginVerifyUI;
import com.duowan.tqyx.ui.Tq_registerUI;
import com.duowan.tqyx.ui.Tq_safeUi;
import com.duowan.tqyx.ui.Tq_settingUI;
import com.duowan.tqyx.ui.activity.Tq_ModifyPhone;
import com.yy.android.sdkServices.ContextInfo;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.utils.Base64Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.function.BiConsumer;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J01-J08 (inventory jobs.md). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set by onLogout while this test object is registered on the default EventBus. JUnit makes a
     * new instance for each test, so it starts null, and null means no LogoutEvent arrived.
     */
    private LogoutEvent logout;

    /**
     * Runs before every test: TestEnv.backend() and TestEnv.logout() give a known backend and
     * login state, then MainActivityGroup is built once so the login manager exists before any
     * login screen is used.
     */
    @Before
    public void appStartedLoggedOut() {
        TestEnv.backend();
        TestEnv.logout();
        Robolectric.buildActivity(MainActivityGroup.class).setup();   // sets up the login manager
    }

    /**
     * Two startups. A stored yyuid of 10001 ends logged in with the id kept. A stored 99999 ends
     * with the stored id reset to 0 and no login.
     */
    @Test
    public void storedYyuidLogsInAtStartAndAFailedOneIsCleared() {
        UserConfig.getInstance().setYyuid(10001);
        Robolectric.buildActivity(MainActivityGroup.class).setup();
        // Login at startup finishes later than setup, so the test polls the login flag instead of
        // checking right after building the activity.
        TestEnv.waitFor(() -> UserCurrentData.GetInstance().ismIsLogin());
        assertEquals(10001, UserConfig.getInstance().getYyuid());

        // Logging out first means the second startup begins logged out, so a cleared id can only
        // come from its own failed login.
        TestEnv.logout();
        UserConfig.getInstance().setYyuid(99999);
        Robolectric.buildActivity(MainActivityGroup.class).setup();
        // The reset of the stored id to 0 is the signal that the failed startup login has been
        // handled.
        TestEnv.waitFor(() -> UserConfig.getInstance().getYyuid() == 0);
        assertFalse(UserCurrentData.GetInstance().ismIsLogin());
    }

    /**
     * An empty user name and an empty password are each refused with a dialog as soon as the
     * button is clicked. The wrong password needs a server reply, so its dialog is awaited.
     */
    @Test
    public void passwordLoginChecksFieldsFailsOnWrongPasswordAndSucceeds() {
        Activity a = start(Tq_loginIndexUI.class, null);
        login(a, "", "test123");
        assertEquals("请输入用户名", dialogText());
        login(a, "tquser", "");
        assertEquals("请输入密码", dialogText());
        login(a, "tquser", "wrong");
        // dialogText returns null while no dialog is showing, so the wait keeps polling until the
        // failure tip appears.
        TestEnv.waitFor(() -> "登录失败".equals(dialogText()));
        assertFalse(UserCurrentData.GetInstance().ismIsLogin());
        login(a, "tquser", "test123");
        // A successful login finishes the login screen. The toast and yyuid 10001 are checked only
        // after that.
        TestEnv.waitFor(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserCurrentData.GetInstance().ismIsLogin());
        assertEquals(10001, UserConfig.getInstance().getYyuid());
    }

    /**
     * picuser is sent to the verify screen's picture-code panel. With no code the screen prompts,
     * a wrong code finishes the screen and starts a fresh one, and the right code then logs in
     * with yyuid 10002.
     */
    @Test
    public void pictureCodePanelRefreshesThePictureAndLogsIn() {
        Activity v = verifyScreen("picuser");
        set(v, R.id.edit_passport, "picuser");
        set(v, R.id.edit_password, "test123");
        click(v, R.id.btn_ok_pic);
        assertEquals("请输入图片验证码", dialogText());
        set(v, R.id.edit_piccode, "x");
        click(v, R.id.btn_ok_pic);
        TestEnv.waitFor(v::isFinishing);   // a wrong code: asked again on a new screen
        // The new verify screen is built from the Intent the finished one started. Its fields
        // start empty, so the credentials are typed again.
        v = start(Tq_loginVerifyUI.class, shadowOf(v).getNextStartedActivity());
        set(v, R.id.edit_passport, "picuser");
        set(v, R.id.edit_password, "test123");
        // The code read before the refresh lets the wait detect when the change-picture click has
        // produced another one.
        String first = OpenUdbSdk.INSTANCE.lastPicCode();
        click(v, R.id.btn_changepic);
        TestEnv.waitFor(() -> OpenUdbSdk.INSTANCE.lastPicCode() != first);
        TestEnv.settle(100);   // the new picture id reaches the screen
        set(v, R.id.edit_piccode, OpenUdbSdk.INSTANCE.lastPicCode());
        click(v, R.id.btn_ok_pic);
        TestEnv.waitFor(v::isFinishing);
        assertEquals(10002, UserConfig.getInstance().getYyuid());
    }

    /**
     * smsuser gets the SMS panel with a masked phone number. Confirming with no code prompts for
     * one. Sending stores a code in the SDK, and typing that code logs in with yyuid 10003.
     */
    @Test
    public void smsPanelSendsTheCodeAndLogsIn() {
        Activity v = verifyScreen("smsuser");
        assertEquals("绑定手机号码为：138****0003", text(v, R.id.text_phone));
        click(v, R.id.btn_ok_smstaken);
        assertEquals("请输入验证码", dialogText());
        // Read before the click so the wait can tell when btn_sendsms has produced a new code.
        String before = OpenUdbSdk.INSTANCE.lastSmsCode();
        click(v, R.id.btn_sendsms);
        TestEnv.waitFor(() -> OpenUdbSdk.INSTANCE.lastSmsCode() != before);
        set(v, R.id.edit_sms, OpenUdbSdk.INSTANCE.lastSmsCode());
        click(v, R.id.btn_ok_smstaken);
        TestEnv.waitFor(v::isFinishing);
        assertEquals(10003, UserConfig.getInstance().getYyuid());
        ContextInfo.getContext().setLastLogAck2(null);   // restored in a new process: the sign-in SDK holds no reply
        // After the SDK's stored reply is cleared, a verify screen started again from its own
        // Intent must still show the SMS panel.
        assertTrue(start(Tq_loginVerifyUI.class, v.getIntent()).findViewById(R.id.div_smsverify).isShown());
    }

    @Test
    public void tokenAndQuestionPanelsLogIn() {
        // Each row holds the user name, the answer field id, the confirm button id and the
        // expected yyuid as a Long.
        Object[][] cases = {{"mobuser", R.id.edit_mobtaken, R.id.btn_ok_mobtaken, 10004L},
                {"hwuser", R.id.edit_hwtaken, R.id.btn_ok_hwtaken, 10005L},
                {"squser", R.id.edit_secquestion, R.id.btn_ok_secquestion, 10006L}};
        for (Object[] c : cases) {
            // Each case logs out first, because the previous case ended logged in.
            TestEnv.logout();
            Activity v = verifyScreen((String) c[0]);
            set(v, (Integer) c[1], "000");   // a wrong answer first: the same screen then takes the right one
            click(v, (Integer) c[2]);
            TestEnv.waitFor(() -> "登录失败".equals(dialogText()));
            set(v, (Integer) c[1], c[0].equals("squser") ? "广州" : OpenUdbSdk.INSTANCE.lastTokenCode());
            click(v, (Integer) c[2]);
            TestEnv.waitFor(v::isFinishing);
            assertEquals(c[3], UserConfig.getInstance().getYyuid());
            ContextInfo.getContext().setLastLogAck2(null);   // restored in a new process
            // Checks that the screen can still be built from its own Intent once the SDK's reply
            // is cleared.
            start(Tq_loginVerifyUI.class, v.getIntent());
        }
    }

    /**
     * The phone step awaits the SMS code and types it, which reveals the lower part of the form.
     * An album picture is then chosen, the form is filled and registration runs. The server's user
     * info for the new account must carry the nickname and an avatar URL naming the yyuid.
     */
    @Test
    public void registerByPhoneWithAvatarLogsTheNewAccountIn() throws Exception {
        Activity login = start(Tq_loginIndexUI.class, null);
        click(login, R.id.text_register);
        Activity r = start(Tq_registerUI.class, shadowOf(login).getNextStartedActivity());
        set(r, R.id.edit_phonenum, "13712340001");
        String before = OpenUdbSdk.INSTANCE.lastSmsCode();
        click(r, R.id.btn_phone);
        TestEnv.waitFor(() -> OpenUdbSdk.INSTANCE.lastSmsCode() != before);
        set(r, R.id.edit_sms, OpenUdbSdk.INSTANCE.lastSmsCode());
        click(r, R.id.btn_sms);
        assertTrue(r.findViewById(R.id.div_registerbottom).isShown());

        click(r, R.id.img_choice);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // from the album
        // The album choice starts an activity for result. The test answers that request with
        // RESULT_OK and a Uri to a one-byte file in the cache directory.
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        File jpg = new File(r.getCacheDir(), "face.jpg");
        Files.write(jpg.toPath(), new byte[]{1});
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        set(r, R.id.edit_nickname, "新玩家");
        set(r, R.id.edit_password, "pass123");
        set(r, R.id.edit_passwordrepeat, "pass123");
        ((CheckBox) r.findViewById(R.id.check_info)).setChecked(true);
        click(r, R.id.btn_register);
        TestEnv.waitFor(r::isFinishing);
        long yyuid = UserConfig.getInstance().getYyuid();
        // The new id is only required to be at least 20001, above the fixed ids 10001 to 10006
        // that the login cases expect.
        assertTrue(UserCurrentData.GetInstance().ismIsLogin() && yyuid >= 20001);

        Reply<UserInfoModel> info = call(new Reply<>(UserInfoModel.class), (n, c) -> n.getUserInfo(c));
        assertEquals("新玩家", info.value.getData().getNickname());
        // For example, with yyuid 20001 the avatar URL must contain u20001_.
        assertTrue(info.value.getData().getAvtarUrl().contains("u" + yyuid + "_"));
    }

    /**
     * Checks, in order: no phone, a number the form rejects, a number already registered (answered
     * by the server, so awaited), differing passwords, the agreement left unticked, and finally a
     * registration the server refuses, which leaves the user logged out.
     */
    @Test
    public void registerChecksShowTheirMessages() {
        Activity r = start(Tq_registerUI.class, null);
        click(r, R.id.btn_phone);
        assertEquals("请输入手机号", dialogText());
        set(r, R.id.edit_phonenum, "12345678901");
        click(r, R.id.btn_phone);
        assertEquals("请输入有效的手机号", dialogText());
        assertTrue(r.findViewById(R.id.div_phone).isShown());   // no code sent: the number stays to be corrected
        set(r, R.id.edit_phonenum, "13800000001");
        // This is the other send button, with a valid number. Its refusal comes from the server,
        // so the dialog is awaited rather than read at once.
        click(r, R.id.btn_sendsms);
        TestEnv.waitFor(() -> "该手机已经被注册".equals(dialogText()));
        set(r, R.id.edit_sms, "123456");
        set(r, R.id.edit_nickname, "x");
        set(r, R.id.edit_password, "a1");
        set(r, R.id.edit_passwordrepeat, "a2");
        click(r, R.id.btn_register);
        assertEquals("两次输入的密码不相同", dialogText());
        set(r, R.id.edit_passwordrepeat, "a1");
        click(r, R.id.btn_register);
        assertEquals("请勾选用户协议", dialogText());
        ((CheckBox) r.findViewById(R.id.check_info)).setChecked(true);
        click(r, R.id.btn_register);
        TestEnv.waitFor(() -> "注册失败".equals(dialogText()));
        assertFalse(UserCurrentData.GetInstance().ismIsLogin());
    }

    /**
     * The forgot-password WebView loads the reset page with the app id. It keeps links under the
     * site inside the view and treats a link to the site root as the end, finishing the screen.
     * The same screen opened from the safety screen shows the change-password title.
     */
    @Test
    public void passwordPageLoadsAndClosesAtTheSiteRoot() {
        Activity login = start(Tq_loginIndexUI.class, null);
        click(login, R.id.text_forgetpassword);
        Activity f = start(Tq_forgetUI.class, shadowOf(login).getNextStartedActivity());
        assertEquals("忘记密码", text(f, R.id.tv_title));
        WebView web = f.findViewById(R.id.forget_web);
        assertEquals("https://account.example/p/pwd/fgt/m/index.do?appid=YOUR_APP_ID", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // shouldOverrideUrlLoading returns false here, so the WebView handles the page itself and
        // the screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://account.example/p/pwd/fgt/m/next.do") || f.isFinishing());
        // The site root is intercepted (true) and the screen finishes in the same call.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://account.example/") && f.isFinishing());

        // The safety screen is used with a logged-in user, so a new one is made before opening it.
        TestEnv.newUser();
        Activity safe = start(Tq_safeUi.class, null);
        click(safe, R.id.tv_modify_password);
        Activity c = start(Tq_forgetUI.class, shadowOf(safe).getNextStartedActivity());
        assertEquals("修改密码", text(c, R.id.tv_title));
    }

    @Test
    public void status13OpensTheBindPhonePageWhichClosesOnThePagesCommand() throws Exception {
        // A fresh user has no bound phone, so asking for a code returns status 13, and the app
        // starts the bind-phone page on its own, read from the application's started activities.
        long yyuid = TestEnv.newUser();
        assertEquals(13, call(new Reply<>(BaseModel.class), (n, c) -> n.getCode("1007", "ACT_KA", c)).status);   // needs a bound phone
        Activity p = start(Tq_ModifyPhone.class, app().getNextStartedActivity());
        WebView web = p.findViewById(R.id.phone_web);
        // The expected ticket is the SDK's ticket bytes for this yyuid, Base64-encoded, then
        // URL-encoded as UTF-8.
        String ticket = URLEncoder.encode(Base64Tools.encode(OpenUdbSdk.INSTANCE.ExchangeTicketByte(yyuid, "YOUR_APP_ID").getOtps()), "UTF-8");
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix up to deviceId= is compared, so the device id value does not affect the
        // check.
        assertTrue(url, url.startsWith("https://secure-center.example/p/mb/mob/m/index.do?appid=YOUR_APP_ID&action=1&ticket=" + ticket
                + "&ticketType=1&ticketAppid=YOUR_APP_ID&yyuid=" + yyuid + "&deviceId="));
        ((Tq_ModifyPhone.WebRequestPhone) shadowOf(web).getJavascriptInterface("external")).sendCommand("绑定成功");
        // The settle gives the handling of the page's command time to show its toast and finish
        // the screen before the checks.
        TestEnv.settle(50);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheLoginAndClosesSettings() {
        TestEnv.newUser();
        ActivityController<Tq_settingUI> settings = Robolectric.buildActivity(Tq_settingUI.class).setup();
        click(settings.get(), R.id.div_exitlogin);
        Activity dlg = start(DlgQuitLogin.class, shadowOf(settings.get()).getNextStartedActivity());
        // Registered only around the click, so only a LogoutEvent posted by quitting can set the
        // field.
        EventBus.getDefault().register(this);
        click(dlg, R.id.div_quitlogin);
        EventBus.getDefault().unregister(this);
        assertTrue(logout != null && dlg.isFinishing() && !UserCurrentData.GetInstance().ismIsLogin());
        assertEquals(0, UserConfig.getInstance().getYyuid());
        // Pausing and resuming the settings screen lets it see on resume that the user is logged
        // out, and it finishes.
        settings.pause().resume();
        assertTrue(settings.get().isFinishing());
    }

    /**
     * Status 432 (a session the server no longer knows) clears the stored yyuid and starts the
     * expiry dialog. Once no session is held, status 401 starts the login screen instead.
     */
    @Test
    public void expiredSessionLogsOutWithTheDialogAndNoSessionOpensLogin() {
        TestEnv.newUser();
        call(new Reply<>(BaseModel.class), (n, c) -> n.quitLogin(c));   // ended on the server, the app still holds it
        assertEquals(432, call(new Reply<>(BaseModel.class), (n, c) -> n.getUserInfo(c)).status);
        assertEquals(0, UserConfig.getInstance().getYyuid());
        Activity d = start(CommonActivityDlg.class, app().getNextStartedActivity());
        assertEquals("登录失效请重新登录", text(d, R.id.text_line_2));
        click(d, R.id.btn_ok);
        assertEquals(1, shadowOf(d).getNextStartedActivity().getIntExtra("pos", 0));   // back to the home tab

        // The app now holds no session, so the same request answers 401, and the next started
        // screen is the login screen.
        assertEquals(401, call(new Reply<>(BaseModel.class), (n, c) -> n.getUserInfo(c)).status);
        assertEquals(Tq_loginIndexUI.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * EventBus calls this for each LogoutEvent posted while the test is registered.
     */
    @Subscribe
    public void onLogout(LogoutEvent e) {
        logout = e;
    }

    /**
     * Logs the user in with password test123, waits for the login screen to finish, then builds
     * the verify screen from the Intent it started. Only users sent to extra verification lead
     * there.
     */
    private static Activity verifyScreen(String user) {
        Activity a = start(Tq_loginIndexUI.class, null);
        login(a, user, "test123");
        TestEnv.waitFor(a::isFinishing);
        return start(Tq_loginVerifyUI.class, shadowOf(a).getNextStartedActivity());
    }

    private static void login(Activity a, String user, String password) {
        set(a, R.id.edit_passport, user);
        set(a, R.id.edit_password, password);
        click(a, R.id.btn_login);
    }

    /**
     * With a null Intent, Robolectric uses a default Intent for the class. setup() runs create,
     * start and resume and makes the activity visible.
     */
    private static Activity start(Class<? extends Activity> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest dialog's tip text. It returns null when no dialog was shown, when the
     * latest one is closed, or when it has no text_tips view. Callers put the constant first in
     * equals, so a null result never throws.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.text_tips);   // null while waiting
        return t == null ? null : t.getText().toString();
    }

    /**
     * Starts the request with a fresh CustomNetwork and r as its callback, then waits until r's
     * status leaves 0. Every callback sets a non-zero status, so any outcome ends the wait.
     */
    private static <T> Reply<T> call(Reply<T> r, BiConsumer<CustomNetwork, Reply<T>> c) {
        c.accept(new CustomNetwork(), r);
        TestEnv.waitFor(() -> r.status != 0);
        return r;
    }

    /** A reply: its model and status (200, or the error status Networker passes on). */
    private static class Reply<T> extends ResponseCallback<T> {
        /**
         * Volatile because a callback may write it on another thread while waitFor reads it.
         */
        volatile int status;
        T value;

        Reply(Class<T> c) {
            super(c);
        }

        @Override
        public void onFailure(Request request, IOException e) {
            // -1 marks a transport failure, keeping it apart from 200 and from server error codes.
            status = -1;
        }

        @Override
        public void onResponse(T response) {
            value = response;
            status = 200;
        }

        @Override
        public void onReceivedError(int errorCode, String description) {
            // The error code becomes the status, for example 13, 401 or 432 in the tests above.
            status = errorCode;
        }
    }

    /**
     * The shadow of the application, used to read activities started without a test-held activity,
     * such as those started by network replies.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}

/*
 * Drives the "my" tab of MainActivityGroup and the screens reached from it under Robolectric:
 * person info, avatar upload, nickname editing, account security, messages, settings toggles,
 * cache clearing, the update check, version comparison and the about screen. Each flow builds the
 * group, logs a fresh user in or logs out through TestEnv, clicks views, and then builds the next
 * activity from the intent it started. Intents are read off the application's started-activity
 * queue, which pops one entry per read, so every start must be consumed in order or later reads
 * return the wrong intent. Server-side effects are checked by reading the profile back through
 * CustomNetwork in info(), which is polled with TestEnv.waitFor because the callbacks arrive
 * asynchronously.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.dlg.DlgQuitLogin;
import com.duowan.tqyx.model.user.UserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.activity.MessageActivity;
import com.duowan.tqyx.ui.activity.MineActivity;
import com.duowan.tqyx.ui.activity.PersonInfo;
import com.duowan.tqyx.utils.PhotoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J44-J52: personal info, avatar, nickname, account security, messages, settings, about. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // native BitmapFactory.decodeFile needs java.io opened to Robolectric
public class MineProfileSettingsTest {
    /**
     * Logged out, the person row leads to the login screen. Logged in, it opens PersonInfo, which
     * must close itself once logout is confirmed.
     */
    @Test
    public void personInfoShowsProfileAndClosesAfterLogout() {
        mine(false).findViewById(R.id.div_persion).performClick();
        assertEquals(Tq_loginIndexUI.class.getName(), next().getComponent().getClassName());

        // mine() is called again so the next click happens with a logged-in user. The PersonInfo
        // intent is popped by next() and built directly.
        mine(true).findViewById(R.id.div_persion).performClick();
        ActivityController<PersonInfo> c = Robolectric.buildActivity(PersonInfo.class, next()).setup();
        String yyno = String.valueOf(info().getYyno());
        // The profile fills in asynchronously, so the test polls until the YY number matches the
        // backend's value before it checks the level texts.
        TestEnv.waitFor(() -> str(c.get(), R.id.text_yy).equals(yyno));
        // A freshly created user is expected to be level 1 and 100 experience points short of
        // level 2.
        assertEquals("Lv 1", str(c.get(), R.id.text_grade));
        assertEquals("再获得100经验升到Lv2", str(c.get(), R.id.text_grade_tips));

        // The confirm dialog is itself an activity, so PersonInfo is paused while it is in front
        // and resumed after the confirm click. The test expects PersonInfo to be finishing once it
        // comes back after the logout.
        c.get().findViewById(R.id.div_quitlogin).performClick();
        c.pause();
        open(DlgQuitLogin.class).findViewById(R.id.div_quitlogin).performClick();
        c.resume();
        assertTrue(c.get().isFinishing());
    }

    /**
     * Picking from the album uploads the avatar only when the result carries a picture URI. The
     * backend's avatar URL is the observable effect.
     */
    @Test
    public void avatarPickedFromAlbumIsUploaded() throws Exception {
        mine(true).findViewById(R.id.div_persion).performClick();
        PersonInfo person = open(PersonInfo.class);
        // The backend value is read before anything is picked, so that both the "unchanged" check
        // and the "changed" check have a baseline.
        String before = info().getAvtarUrl();
        Intent pick = choosePhoto(person, 1);

        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent()); // no picture: nothing sent
        // This gives any stray upload 300 ms to happen before the test asserts that the URL is
        // unchanged.
        TestEnv.settle(300);
        assertEquals(before, info().getAvtarUrl());

        // A real JPEG file is written so the screen has a decodable image behind the returned file
        // URI.
        File f = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg"));
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        TestEnv.waitFor(() -> !before.equals(info().getAvtarUrl()));
    }

    /**
     * The editor is started for a result. Its submit button stays disabled while empty, a
     * 17-character name is rejected with a toast, and an accepted name is returned to PersonInfo
     * and stored on the backend.
     */
    @Test
    public void nicknameIsCheckedSavedAndShown() {
        mine(true).findViewById(R.id.div_persion).performClick();
        PersonInfo person = open(PersonInfo.class);
        person.findViewById(R.id.div_username).performClick();
        // peek leaves the entry in place, so the following get still returns the same intent.
        assertEquals(1003, shadowOf(person).peekNextStartedActivityForResult().requestCode);
        Intent req = shadowOf(person).getNextStartedActivityForResult().intent;
        // The editor is built from the exact request intent so that its result can be delivered
        // back against that request.
        Tq_modifyUserNameUI edit = Robolectric.buildActivity(Tq_modifyUserNameUI.class, req).setup().get();
        // This drops one entry from the application-level started-activity queue, so that later
        // next() calls line up with the starts that follow.
        next();
        EditText box = edit.findViewById(R.id.et_input_name);
        assertFalse(edit.findViewById(R.id.btn_submit).isEnabled());

        box.setText("一二三四五六七八九十一二三四五六七"); // 17 characters: refused by the server
        edit.findViewById(R.id.btn_submit).performClick();
        TestEnv.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected name keeps the editor open.
        assertFalse(edit.isFinishing());

        box.setText("小明");
        edit.findViewById(R.id.btn_submit).performClick();
        TestEnv.waitFor(edit::isFinishing);
        // The editor's result code and intent are handed back to PersonInfo by hand, because
        // Robolectric does not route results between activities that were built separately.
        shadowOf(person).receiveResult(req, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The new name is checked both in the PersonInfo view and on the backend.
        assertEquals("小明", str(person, R.id.text_username));
        assertEquals("小明", info().getNickname());
    }

    /**
     * Opens the account-security screen from settings while logged in. It checks the shown account
     * number, uploads a photo taken with the camera, and checks that password change opens the
     * forget-password screen with a title extra.
     */
    @Test
    public void accountSecurityShowsAccountTakesPhotoAndOpensPasswordChange() throws Exception {
        Tq_safeUi safe = open(settings(true), R.id.div_numsafe, Tq_safeUi.class);
        UserInfoModelData before = info();
        TestEnv.waitFor(() -> str(safe, R.id.text_yypastport).equals(String.valueOf(before.getYyno())));

        // Item 0 is the camera choice, according to the choosePhoto comment.
        Intent camera = choosePhoto(safe, 0);
        // The camera result carries no data. The screen is expected to read the picture from
        // PhotoUtil.getPhotoPath(), so a JPEG is written there before the result is delivered.
        jpeg(new File(PhotoUtil.getPhotoPath()));
        shadowOf(safe).receiveResult(camera, Activity.RESULT_OK, null);
        // The baseline comes from the `before` snapshot taken when the screen opened.
        TestEnv.waitFor(() -> !before.getAvtarUrl().equals(info().getAvtarUrl()));

        safe.findViewById(R.id.tv_modify_password).performClick();
        Intent forget = next();
        // The password-change screen is Tq_forgetUI reused, and it is told its title through the
        // INTENT_HAS_TITLE extra.
        assertEquals(Tq_forgetUI.class.getName(), forget.getComponent().getClassName());
        assertEquals("修改密码", forget.getStringExtra(Tq_forgetUI.INTENT_HAS_TITLE));
    }

    @Test
    public void messagesAreListed() {
        mine(true).findViewById(R.id.btn_message).performClick();
        MessageActivity messages = open(MessageActivity.class);
        // The whole decor view's text is searched, so the assertion does not depend on which row
        // or view holds the notice title.
        TestEnv.waitFor(() -> TestEnv.text(messages.getWindow().getDecorView()).contains("系统维护通知"));
    }

    /**
     * Both toggles are flipped and then read back on a fresh Tq_settingUI. The flipped states must
     * persist, whatever the starting states were.
     */
    @Test
    public void settingsTogglesAreKept() {
        Tq_settingUI s = settings(false);
        boolean push = checked(s, R.id.togbtn_pushmessage), net = checked(s, R.id.togbtn_netnotify);
        s.findViewById(R.id.togbtn_pushmessage).performClick();
        s.findViewById(R.id.togbtn_netnotify).performClick();
        // A new instance only sees values that were stored, not the view state of the first
        // instance.
        Tq_settingUI again = Robolectric.buildActivity(Tq_settingUI.class).setup().get();
        assertEquals(!push, checked(again, R.id.togbtn_pushmessage));
        assertEquals(!net, checked(again, R.id.togbtn_netnotify));
    }

    /**
     * 2048 bytes in the app's "webview" directory must be shown as "2.00KB", and then as "0KB"
     * after clearing, with a completion dialog shown and the file deleted.
     */
    @Test
    public void clearCacheShowsSizeAndClears() throws Exception {
        // getDir creates the directory if needed, so the file can be written directly.
        File cache = new File(RuntimeEnvironment.getApplication().getDir("webview", 0), "cache.bin");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        Tq_settingUI s = settings(false);
        // 2048 / 1024 = 2, shown with two decimals as "2.00KB".
        TestEnv.waitFor(() -> str(s, R.id.text_cachesize).equals("2.00KB"));
        s.findViewById(R.id.div_clearcache).performClick();
        TestEnv.waitFor(() -> str(s, R.id.text_cachesize).equals("0KB"));
        // The completion message is looked for in the latest dialog's whole view tree.
        assertTrue(TestEnv.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("清理完成"));
        assertFalse(cache.exists());
    }

    /**
     * Against the installed version the server's version is newer, so a dialog with the changelog
     * is offered, and its positive button opens the download page under the backend URL. Once the
     * installed version equals the server's, the app reports that it is up to date. Offline, it
     * shows a failure toast.
     */
    @Test
    public void updateCheckOffersOnlyANewerVersion() {
        Tq_settingUI s = settings(false);
        s.findViewById(R.id.div_update).performClick();
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog has = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新检测", shadowOf(has).getTitle().toString());
        assertTrue(shadowOf(has).getMessage().toString().contains("新增竞拍场次提醒"));
        has.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's navigation is given 100 ms before the started intent is read.
        TestEnv.settle(100);
        assertEquals(TestEnv.backend().url() + "page/download", next().getDataString());

        Application app = RuntimeEnvironment.getApplication(); // now installed: the server's version
        // The installed versionName is changed in place through Robolectric's package manager
        // shadow, so the next check sees 1.2.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.0";
        s.findViewById(R.id.div_update).performClick();
        // The first dialog is kept as `has`, so a new instance marks the second check's answer
        // even though the first may still be showing.
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != has);
        assertEquals("已经是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // TestEnv.offline runs the block with the backend unreachable. The check then ends in a
        // toast rather than a dialog.
        TestEnv.offline(() -> {
            s.findViewById(R.id.div_update).performClick();
            TestEnv.waitFor(() -> "检查更新失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    /**
     * compare is called on a bare instance without setup. Segments are compared as numbers, so 10
     * > 9 gives 1, whereas a string compare would say otherwise.
     */
    @Test
    public void versionsCompareByNumberPerSegment() {
        Tq_settingUI s = new Tq_settingUI();
        assertEquals(1, s.compare("1.10", "1.9"));
        assertEquals(-1, s.compare("1.1.0", "1.2.0"));
        assertEquals(0, s.compare("1.2.0", "1.2.0"));
        // When the shared segments are equal, the version with the extra segment counts as
        // greater.
        assertEquals(1, s.compare("1.2.0", "1.2"));
        // Pinned behaviour: a segment with a letter gives 0 here, even though 3 > 2.
        assertEquals(0, s.compare("1.3b", "1.2"));
    }

    /**
     * The about screen is expected to show "V1.1.0" for the default installed version, and tapping
     * the site link must start a view intent for the site URL.
     */
    @Test
    public void aboutShowsVersionAndOpensWebsite() {
        Tq_aboutUI about = open(settings(false), R.id.div_aboutus, Tq_aboutUI.class);
        assertEquals("V1.1.0", str(about, R.id.text_version));
        about.findViewById(R.id.tv_tq_url).performClick();
        assertEquals("http://www.app-site.example/", next().getDataString());
    }

    /** The "my" tab as the launcher shows it, with a fresh user logged in or with nobody. */
    private static MineActivity mine(boolean login) {
        // The group is launched with STARTPOS 5, and the tab activity is then looked up by the id
        // "my".
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivityGroup.class).putExtra(MainActivityGroup.STARTPOS, 5);
        MainActivityGroup group = Robolectric.buildActivity(MainActivityGroup.class, launch).setup().get();
        // The login state is changed only after the group has been set up. Callers then click, so
        // the screen reads the new state at click time.
        if (login) TestEnv.newUser();
        else TestEnv.logout();
        return (MineActivity) group.getLocalActivityManager().getActivity("my");
    }

    private static Tq_settingUI settings(boolean login) {
        // The system-settings row on the "my" tab opens Tq_settingUI.
        return open(mine(login), R.id.div_sys, Tq_settingUI.class);
    }

    private static Intent next() {
        // Pops the application's started-activity queue. It returns null once every start has been
        // read, and the callers dereference the result.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        Intent next = next();
        // The target class is asserted before the activity is built, so a wrong navigation fails
        // as a class-name mismatch rather than later.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return open(cls);
    }

    /** Avatar row, then "拍照" (0) or "从相册选择" (1). */
    private static Intent choosePhoto(Activity a, int item) {
        a.findViewById(R.id.div_userpic).performClick();
        // Picking a dialog item starts the camera or picker for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The application-level record of that start is dropped, so the activity's for-result
        // entry and next() stay in step.
        next();
        // The returned intent is the one receiveResult must be given for the screen to match its
        // request.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static String str(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static UserInfoModelData info() {
        // A one-element array lets the anonymous callback hand the model back to the polling
        // thread.
        final UserInfoModelData[] d = {null};
        // Failures and error codes are ignored, so the wait below ends only once a successful
        // response has been stored.
        new CustomNetwork().getUserInfo(new ResponseCallback<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(UserInfoModel r) {
                d[0] = r.getData();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
            }
        });
        // Each call fetches anew, so a call always sees the backend's current profile rather than
        // a cached copy.
        TestEnv.waitFor(() -> d[0] != null);
        return d[0];
    }

    private static File jpeg(File f) throws IOException {
        // Needed for paths such as PhotoUtil.getPhotoPath(), whose directory may not exist yet.
        f.getParentFile().mkdirs();
        // A 40×30 all-black RGB image is written with ImageIO on the JVM. It is small but
        // decodable, which is all the upload paths need.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }
}

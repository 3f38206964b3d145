/*
 * Exercises the older account screens and dialogs: codes grabbed from the taohao screen listed
 * under "my taohao", an album picture cropped and uploaded, the legacy rename task, the welcome
 * page's JavaScript bridge, and the block dialog and plain detail screens. Most flows start the
 * old home via OldHomeTest.startHome(), which leaves the user logged out, then create a fresh user
 * with TestEnv.newUser() and build screens directly with OldHomeTest.open. Backend effects are
 * confirmed through profile(), which polls CustomNetwork until the user info arrives.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.config.ImageMgr;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.dlg.BlockDlg;
import com.duowan.tqyx.dlg.DlgChangeUserPic;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.model.user.RewardsModelData;
import com.duowan.tqyx.model.user.UserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.activity.*;
import com.duowan.tqyx.web.WebRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.duowan.tqyx.ui.OldHomeTest.open;
import static com.duowan.tqyx.ui.OldHomeTest.text;
import static org.robolectric.Shadows.shadowOf;

/** Old "my" screens and dialogs, the web home's bridge and the plain screens. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {
    /** The signed-in user's profile as the backend keeps it (profile/info). */
    private static UserInfoModelData profile() {
        // This is the same polling fetch as in the settings tests. The raw ResponseCallback makes
        // onResponse take Object, hence the cast to UserInfoModel.
        UserInfoModelData[] out = {null};
        new CustomNetwork().getUserInfo(new ResponseCallback(UserInfoModel.class) {
            public void onResponse(Object o) { out[0] = ((UserInfoModel) o).getData(); }
            public void onFailure(Request r, IOException e) { }
            public void onReceivedError(int code, String msg) { }
        });
        // Errors are ignored, so the wait ends only once a successful response has been stored.
        TestEnv.waitFor(() -> out[0] != null);
        return out[0];
    }

    /**
     * Taking codes for gift 1005 on the taohao screen must make them appear under "my taohao". The
     * code button passes the code on, and a row click passes the gift id.
     */
    @Test
    public void myTaohaoListsCodesFromTaohao() {
        Activity home = OldHomeTest.startHome();
        TestEnv.newUser();
        TaohaoActivity.startTaohaoActivity(home, "1005", "ACT_KA", "萌宠大作战新手卡");
        // The taohao screen was started from home, so its intent is read from home's own queue.
        Activity tao = open(TaohaoActivity.class, shadowOf(home).getNextStartedActivity());
        TestEnv.waitFor(() -> text(tao).contains("MC-TAO-101"));
        Activity mine = open(Tq_myTaohao.class, null);
        ListView rows = (ListView) mine.findViewById(R.id.list_mytaohao);
        // Four rows are expected for this user after the taohao screen has run.
        TestEnv.waitFor(() -> rows.getChildCount() == 4);
        rows.getChildAt(0).findViewById(R.id.btn_viewcode).performClick();
        // Only the prefix is checked, so the assertion does not depend on which of the codes comes
        // first.
        assertTrue(shadowOf(mine).getNextStartedActivity().getStringExtra("code").startsWith("MC-TAO-10"));
        rows.getChildAt(0).performClick();
        assertEquals("1005", shadowOf(mine).getNextStartedActivity().getStringExtra("giftId"));
    }

    /**
     * The album pick returns a 200×100 PNG through a content URI. The dialog must finish, cache an
     * 80×80 crop under the user's picture name, and upload it so that the backend avatar URL
     * changes.
     */
    @Test
    public void avatarFromAlbumIsCutAndUploaded() {
        OldHomeTest.startHome();
        TestEnv.newUser();
        DlgChangeUserPic dlg = open(DlgChangeUserPic.class, null);
        dlg.findViewById(R.id.div_picfromphone).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/1");
        // Registering the stream makes the shadow content resolver return these PNG bytes when the
        // dialog opens the URI.
        shadowOf(dlg.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The picker intent started by the dialog is answered directly with the URI, just as the
        // gallery would do.
        shadowOf(dlg).receiveResult(shadowOf(dlg).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(dlg.isFinishing());
        Bitmap cut = ImageMgr.GetInstance().GetImage(UserCurrentData.GetInstance().getmUserLoginInfo().getStrPicName());
        // The test expects the 200×100 source to be cut to an 80×80 picture.
        assertTrue(cut.getWidth() == 80 && cut.getHeight() == 80);
        TestEnv.waitFor(() -> profile().getAvtarUrl().contains("/img/u"));
    }

    /**
     * The screen is built and filled in, but the rename runs through LoginRegisterManager's task
     * directly. The screen must then finish with RESULT_OK, the new name under
     * "RESULT_MODIFY_USER_NAME", and the backend nickname updated.
     */
    @Test
    public void oldNicknameTaskRenames() {
        OldHomeTest.startHome();
        TestEnv.newUser();
        Tq_modifyUserNameUI screen = open(Tq_modifyUserNameUI.class, null);
        ((EditText) screen.findViewById(R.id.et_input_name)).setText("老玩家");
        LoginRegisterManager.GetInstance().taskModifyUserName("老玩家");
        TestEnv.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("老玩家", shadowOf(screen).getResultIntent().getStringExtra("RESULT_MODIFY_USER_NAME"));
        assertEquals("老玩家", profile().getNickname());
    }

    /**
     * The welcome web view loads the index URL and exposes WebRequest as "external". The test
     * exercises its image, clipboard, same-view navigation, cookie-carrying HTTP call with a
     * JavaScript callback, and back, which finishes the screen.
     */
    @Test
    public void welcomeBridgeServesThePage() {
        OldHomeTest.startHome();
        TestEnv.newUser();
        Tq_welcomeUI welcome = open(Tq_welcomeUI.class, null);
        WebView web = (WebView) welcome.findViewById(R.id.web_welcome);
        assertEquals(welcome.getString(R.string.indexurl), shadowOf(web).getLastLoadedUrl());
        WebRequest external = (WebRequest) shadowOf(web).getJavascriptInterface("external");
        // Only a non-empty value is required, not any particular format.
        assertTrue(external.getUserImage().length() > 0);
        external.copyToClipboard("GIFT-123");
        ClipboardManager clip = (ClipboardManager) welcome.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-123", clip.getPrimaryClip().getItemAt(0).getText().toString());
        String page = TestEnv.backend().url() + "page/x";
        external.openUrl(page);
        // Navigation goes through the web view, so a short settle comes before the last loaded URL
        // is read.
        TestEnv.settle(100);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the page's request carries the login cookies, so the old API knows the user
        external.httpOpenUrl("http://gift-api.example/tqappApi/listTaoGifts", "flag=app&isAll=Y", "onTao");
        // The response is passed to the named callback as a javascript: URL. A code of 0 in its
        // JSON means the old API accepted the request.
        TestEnv.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onTao('{\"code\":0"));
        external.goBack();
        TestEnv.settle(100);
        assertTrue(welcome.isFinishing());
    }

    /**
     * popupBlockDlg starts BlockDlg from the application with title, message and button text, and
     * its exit view finishes it. The other screens are only built and their texts checked.
     */
    @Test
    public void blockDialogAndPlainScreensShowTheirContent() {
        MainApplication app = MainApplication.getInstance();
        DlgCommonMgr.getInstance().popupBlockDlg(app, "提示", "账号已被冻结", "知道了");
        BlockDlg block = open(BlockDlg.class, shadowOf(app).getNextStartedActivity());
        // TestEnv.text puts a newline after each text it collects, so the exact string also pins
        // the order of the three texts.
        assertEquals("提示\n账号已被冻结\n知道了\n", text(block));
        block.findViewById(R.id.text_exit).performClick();
        assertTrue(block.isFinishing());

        // This only checks that ActivityActivity can be built without an intent.
        open(ActivityActivity.class, null);
        assertTrue(text(open(GiftAuctionDetail.class, null)).contains("竞拍详情") && text(open(PersonName.class, null)).contains("昵称"));
        RewardsModelData prize = new RewardsModelData();
        prize.setName("机械键盘");
        prize.setValue("299");
        prize.setDate("2026-12-01");
        prize.setCardNum("KB-0001");
        // The prize is passed through the DETAILITEM extra, and the screen formats value, card
        // code and date into labelled lines.
        String shown = text(open(PrizeDetail.class, new Intent(app, PrizeDetail.class).putExtra(PrizeDetail.DETAILITEM, prize)));
        // The shown text is given as the failure message, so a mismatch prints what was actually
        // rendered.
        assertTrue(shown, shown.contains("机械键盘\n价值： 299\n卡码：KB-0001\n获得时间： 2026-12-01"));
    }
}

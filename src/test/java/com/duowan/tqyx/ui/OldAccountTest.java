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
import com.duowan.tqyx.ui.activity.ActivityActivity;
import com.duowan.tqyx.ui.activity.GiftAuctionDetail;
import com.duowan.tqyx.ui.activity.PersonName;
import com.duowan.tqyx.ui.activity.PrizeDetail;
import com.duowan.tqyx.ui.activity.TaohaoActivity;
import com.duowan.tqyx.ui.activity.Tq_myBook;
import com.duowan.tqyx.web.WebRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old "my" screens, dialogs, the web home bridge and the plain screens. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {
    private static Activity home;

    /** Starts the old root logged out, then signs a fresh user in. */
    private static void newUser() {
        TestEnv.backend();
        TestEnv.logout();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.newUser();
    }

    /** The signed-in user's profile as the backend keeps it (profile/info). */
    private static UserInfoModelData profile() {
        final UserInfoModelData[] out = {null};
        new CustomNetwork().getUserInfo(new ResponseCallback(UserInfoModel.class) {
            public void onResponse(Object o) { out[0] = ((UserInfoModel) o).getData(); }
            public void onFailure(Request r, IOException e) { }
            public void onReceivedError(int code, String msg) { }
        });
        TestEnv.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void myTaohaoListsCodesFromTaohao() {
        newUser();
        TaohaoActivity.startTaohaoActivity(home, "1005", "ACT_KA", "萌宠大作战新手卡");
        Activity tao = Robolectric.buildActivity(TaohaoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(tao.getWindow().getDecorView()).contains("MC-TAO-101"));
        Activity mine = Robolectric.buildActivity(Tq_myTaohao.class).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.list_mytaohao);
        TestEnv.waitFor(() -> rows.getChildCount() == 4);
        assertTrue(TestEnv.text(rows.getChildAt(0)).startsWith("萌宠大作战新手卡\n"));
        rows.getChildAt(0).findViewById(R.id.btn_viewcode).performClick();
        assertTrue(shadowOf(mine).getNextStartedActivity().getStringExtra("code").startsWith("MC-TAO-10"));
        rows.getChildAt(0).performClick();
        assertEquals("1005", shadowOf(mine).getNextStartedActivity().getStringExtra("giftId"));
    }

    @Test
    public void avatarFromAlbumIsCutAndUploaded() {
        newUser();
        DlgChangeUserPic dlg = Robolectric.buildActivity(DlgChangeUserPic.class).setup().get();
        dlg.findViewById(R.id.div_picfromphone).performClick();
        Intent pick = shadowOf(dlg).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(dlg.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(dlg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(dlg.isFinishing());
        Bitmap cut = ImageMgr.GetInstance().GetImage(UserCurrentData.GetInstance().getmUserLoginInfo().getStrPicName());
        assertEquals(80, cut.getWidth());
        assertEquals(80, cut.getHeight());
        TestEnv.waitFor(() -> profile().getAvtarUrl().contains("/img/u"));

        DlgChangeUserPic again = Robolectric.buildActivity(DlgChangeUserPic.class).setup().get();
        again.findViewById(R.id.div_picfromphone).performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldNicknameTaskRenamesOrFails() {
        newUser();
        Tq_modifyUserNameUI screen = Robolectric.buildActivity(Tq_modifyUserNameUI.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_input_name)).setText("老玩家");
        LoginRegisterManager.GetInstance().taskModifyUserName("老玩家");
        TestEnv.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("老玩家", shadowOf(screen).getResultIntent().getStringExtra("RESULT_MODIFY_USER_NAME"));
        assertEquals("老玩家", profile().getNickname());

        TestEnv.logout();
        Tq_modifyUserNameUI out = Robolectric.buildActivity(Tq_modifyUserNameUI.class).setup().get();
        LoginRegisterManager.GetInstance().taskModifyUserName("新名字");
        TestEnv.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!out.isFinishing());
    }

    @Test
    public void welcomeBridgeServesThePage() {
        newUser();
        Tq_welcomeUI welcome = Robolectric.buildActivity(Tq_welcomeUI.class).setup().get();
        WebView web = (WebView) welcome.findViewById(R.id.web_welcome);
        assertEquals(welcome.getString(R.string.indexurl), shadowOf(web).getLastLoadedUrl());
        WebRequest external = (WebRequest) shadowOf(web).getJavascriptInterface("external");
        assertTrue(external.getUserImage().length() > 0);
        external.copyToClipboard("GIFT-123");
        ClipboardManager clip = (ClipboardManager) welcome.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-123", clip.getPrimaryClip().getItemAt(0).getText().toString());
        external.openUrl(TestEnv.backend().url() + "page/x");
        TestEnv.settle(100);
        assertEquals(TestEnv.backend().url() + "page/x", shadowOf(web).getLastLoadedUrl());
        external.openOutUrl("http://www.app-site.example/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(welcome).getNextStartedActivity().getAction());
        // the page's request goes out with the login cookies, so the old API knows the user
        external.httpOpenUrl("http://gift-api.example/tqappApi/listTaoGifts", "flag=app&isAll=Y", "onTao");
        TestEnv.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onTao('{\"code\":0"));
        welcome.onNavigationItemSelected(((android.support.design.widget.NavigationView) welcome.findViewById(R.id.nav_welcome))
                .getMenu().findItem(R.id.nav_my_book));
        assertEquals(Tq_myBook.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        external.goBack();
        TestEnv.settle(100);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void blockDialogAndPlainScreensShowTheirContent() {
        DlgCommonMgr.getInstance().popupBlockDlg(MainApplication.getInstance(), "提示", "账号已被冻结", "知道了");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BlockDlg block = Robolectric.buildActivity(BlockDlg.class, intent).setup().get();
        assertEquals("提示\n账号已被冻结\n知道了\n", TestEnv.text(block.getWindow().getDecorView()));
        block.findViewById(R.id.text_exit).performClick();
        assertTrue(block.isFinishing());

        Robolectric.buildActivity(ActivityActivity.class).setup();
        assertTrue(TestEnv.text(Robolectric.buildActivity(GiftAuctionDetail.class).setup().get().getWindow().getDecorView()).contains("竞拍详情"));
        assertTrue(TestEnv.text(Robolectric.buildActivity(PersonName.class).setup().get().getWindow().getDecorView()).contains("昵称"));

        RewardsModelData prize = new RewardsModelData();
        prize.setName("机械键盘");
        prize.setValue("299");
        prize.setDate("2026-12-01");
        prize.setCardNum("KB-0001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrizeDetail.startPrizeDetail(from, prize);
        String shown = TestEnv.text(Robolectric.buildActivity(PrizeDetail.class, shadowOf(from).getNextStartedActivity())
                .setup().get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("机械键盘\n价值： 299\n卡码：KB-0001\n获得时间： 2026-12-01"));
    }
}

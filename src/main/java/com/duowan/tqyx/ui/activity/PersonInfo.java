/*
 * Shows the logged-in user's profile and lets them change avatar and nickname, manage addresses,
 * or log out. startPersion() sends users who are not logged in to the login screen instead.
 * onCreate() wires each row, then getInfo() fetches the profile and setInfo() fills the views.
 * onActivityResult() handles both the nickname-edit result and the camera or gallery result; a
 * decoded photo is stored in bm_upLoad and uploaded, and the returned avatar URL is loaded into
 * the image view. onResume() closes the screen when LoginRegisterManager reports a recent logout.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.dlg.DlgQuitLogin;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.model.user.ModifyUserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.Tq_modifyUserNameUI;
import com.duowan.tqyx.ui.Tq_safeUi;
import com.duowan.tqyx.utils.PhotoUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Request;

public class PersonInfo extends AppCompatActivity {

    LinearLayout div_userpic;
    LinearLayout div_username;
    LinearLayout div_address;
    LinearLayout div_quitlogin;
    Bitmap bm_upLoad;
    UserInfoModelData mData;

    RoundedImageView pic_gift;
    TextView text_username;
    TextView text_yy;

    TextView text_grade;
    TextView text_grade_tips;

    /**
     * Entry point used by other screens, routing to login or to this screen depending on the
     * current login state.
     */
    public static void startPersion(Context context) {

        if (!UserCurrentData.GetInstance().ismIsLogin()) {
            context.startActivity(new Intent(context, Tq_loginIndexUI.class));
        } else {
            context.startActivity(new Intent(context, PersonInfo.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);

        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonInfo.this.finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("个人信息");


        div_userpic = (LinearLayout) findViewById(R.id.div_userpic);
        div_username = (LinearLayout) findViewById(R.id.div_username);
        div_quitlogin = (LinearLayout) findViewById(R.id.div_quitlogin);
        div_address = (LinearLayout) findViewById(R.id.div_address);
        pic_gift = (RoundedImageView) findViewById(R.id.pic_gift);
        text_username = (TextView) findViewById(R.id.text_username);
        text_yy = (TextView) findViewById(R.id.text_yy);
        text_grade= (TextView) findViewById(R.id.text_grade);
        text_grade_tips= (TextView) findViewById(R.id.text_grade_tips);

        div_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(PersonInfo.this, PersionAddressMgr.class));
            }
        });

        div_userpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the PhotoUtil constructor is called here; the picked image returns through
                // onActivityResult with request code 0 or 1.
                new PhotoUtil(PersonInfo.this);
            }
        });



        div_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PersonInfo.this, Tq_modifyUserNameUI.class);
                // The new nickname comes back in onActivityResult under
                // Tq_safeUi.RESULT_MODIFY_USER_NAME.
                startActivityForResult(intent, Tq_safeUi.REQUEST_CODE_MODIFY_USER_NAME);
            }
        });

        div_quitlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(PersonInfo.this, DlgQuitLogin.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // The logout row is shown only while logged in; onResume repeats this so the row reflects
        // login changes made on other screens.
        if (!UserCurrentData.GetInstance().ismIsLogin()) {
            div_quitlogin.setVisibility(View.GONE);
        } else {
            div_quitlogin.setVisibility(View.VISIBLE);
        }

        getInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!UserCurrentData.GetInstance().ismIsLogin()) {
            div_quitlogin.setVisibility(View.GONE);
        } else {
            div_quitlogin.setVisibility(View.VISIBLE);
        }

        // The flag is cleared before finishing so it closes this screen only once per logout.
        if( LoginRegisterManager.GetInstance().isMbQuitRecent() )
        {
            LoginRegisterManager.GetInstance().setMbQuitRecent(false);
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Tq_safeUi.REQUEST_CODE_MODIFY_USER_NAME && resultCode == RESULT_OK) {
            String nickName = data.getStringExtra(Tq_safeUi.RESULT_MODIFY_USER_NAME);
            // An empty or missing nickname leaves the current text unchanged.
            if (!TextUtils.isEmpty(nickName)) {
                text_username.setText(nickName);
            }
        }

        if (RESULT_OK == resultCode) {
            Bitmap bm = null;
            // request code 0: camera, 1: gallery
            if (0 == requestCode && resultCode == RESULT_OK) {
                String cameraPath = PhotoUtil.getCameraPath(PersonInfo.this, data);
                bm = PhotoUtil.readBitmapAutoSize(cameraPath);
            }
            if (1 == requestCode && resultCode == RESULT_OK) {
                String photoPath = PhotoUtil.getPhotoPath();
                bm = PhotoUtil.readBitmapAutoSize(photoPath);
            }
            // bm stays null for any request code other than 0 or 1, so nothing is uploaded for
            // those results.
            if (null != bm) {
                bm_upLoad = bm;
                upLoad();
            }
        }
    }

    /**
     * Sends bm_upLoad through modifyInfo with a null first argument; on success the avatar URL
     * from the response is loaded with Picasso, and fit() scales it to pic_gift's size. Both
     * failure paths show the same toast.
     */
    private void upLoad() {
        CustomNetwork network = new CustomNetwork();
        network.modifyInfo(null, bm_upLoad, new ResponseCallback(ModifyUserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(PersonInfo.this, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {

                ModifyUserInfoModel dataResult = (ModifyUserInfoModel)response;
                if (dataResult != null && dataResult.getData() != null && dataResult.getData().getAvatarUrl() != null) {
                    String imgUrl = dataResult.getData().getAvatarUrl();
                    Picasso.with(PersonInfo.this).load(imgUrl).fit().into(pic_gift);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

                Toast.makeText(PersonInfo.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Network failures and server errors are ignored, so the views keep their layout defaults.
     */
    protected void getInfo() {
        CustomNetwork network = new CustomNetwork();
        network.getUserInfo(new ResponseCallback(UserInfoModel.class) {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Object response) {
                UserInfoModel data = (UserInfoModel)response;
                mData = data.getData();
                // setInfo() reads mData directly, so it is called only when the response carried
                // user data.
                if (mData != null) {
                    setInfo();
                }
            }

            @Override public void onReceivedError(int errorCode, String description) {

            }
        });
    }

    /**
     * Grade is shown with a "Lv " prefix, for example grade 5 gives "Lv 5". The avatar is loaded
     * only when its URL is non-null and non-empty; otherwise pic_gift keeps its current image.
     */
    void setInfo() {

        text_username.setText(mData.getNickname());
        text_grade.setText("Lv " + String.valueOf(mData.getGrade()));
        text_grade_tips.setText(mData.getGradetips());
        text_yy.setText(String.valueOf(mData.getYyno()));

        if (mData.getAvtarUrl() != null && mData.getAvtarUrl().length() != 0) {
            Picasso.with(PersonInfo.this).load(mData.getAvtarUrl()).fit().into(pic_gift);
        }
    }
}

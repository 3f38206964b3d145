/*
 * Shows the account-security screen: nickname, phone, YY number, email and avatar, fetched once
 * from the server in onCreate through getInfo and written to the views by setInfo. Tapping the
 * nickname row opens a rename screen for a result, and onActivityResult copies the returned name
 * into the view. A picture picked through PhotoUtil comes back with request code 0 or 1;
 * onActivityResult decodes it, and upLoad sends it with modifyInfo before showing the avatar URL
 * the server returns. The password row opens the forgot-password screen with a changed title.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.ModifyUserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.utils.PhotoUtil;
import com.duowan.tqyx.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;

import okhttp3.Request;

public class Tq_safeUi extends Activity {
    /**
     * Kept apart from the photo request codes 0 and 1 that onActivityResult also handles.
     */
    public static final int REQUEST_CODE_MODIFY_USER_NAME = 1003;
    /**
     * Extra key under which the rename screen returns the new nickname.
     */
    public static final String RESULT_MODIFY_USER_NAME = "RESULT_MODIFY_USER_NAME";
    private ImageButton back = null;
    private LinearLayout div_modifyUsername = null;
    private RelativeLayout div_UserPic = null, div_phone = null;
    private TextView tv_modifyPassword = null, tv_userName = null;
    private TextView title;

    @Override
    protected void onResume() {
        super.onResume();
        HiidoSDK.instance().onResume(1000,Tq_safeUi.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_safeUi.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tq_safe_ui);
        back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tq_safeUi.this.finish();
            }
        });
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("账号安全");
        div_modifyUsername = (LinearLayout) findViewById(R.id.div_username);
        div_modifyUsername.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userName = tv_userName.getText().toString();
                // The rename screen opens only while the name view has text; setInfo fills it with
                // the nickname from the server.
                if (!TextUtils.isEmpty(userName)) {
                    Intent intent = new Intent(Tq_safeUi.this, Tq_modifyUserNameUI.class);
                    startActivityForResult(intent, REQUEST_CODE_MODIFY_USER_NAME);
                }
            }
        });
        tv_userName = (TextView) findViewById(R.id.text_username);

        div_UserPic = (RelativeLayout) findViewById(R.id.div_userpic);
        div_UserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtil photoManage = new PhotoUtil(Tq_safeUi.this);
            }
        });


        div_phone = (RelativeLayout) findViewById(R.id.div_phone);
        div_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_modifyPassword = (TextView) findViewById(R.id.tv_modify_password);
        tv_modifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Tq_safeUi.this, Tq_forgetUI.class);
                // Passes the title text under the "INTENT_HAS_TITLE" key so the forgot-password
                // screen serves as password change.
                intent.putExtra("INTENT_HAS_TITLE", "修改密码");
                startActivity(intent);
            }
        });

        userPhone = (TextView) findViewById(R.id.text_phone);
        userYY = (TextView) findViewById(R.id.text_yypastport);
        userEmail = (TextView) findViewById(R.id.text_emal);
        image = (CircleImageView) findViewById(R.id.pic_user);

        // The request is asynchronous, and its callback calls setInfo, so every view it writes is
        // looked up above first.
        getInfo();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_MODIFY_USER_NAME) {
            if (resultCode == RESULT_OK) {
                String nickName = data.getStringExtra(RESULT_MODIFY_USER_NAME);

                // An empty returned name leaves the current nickname shown.
                if (!TextUtils.isEmpty(nickName)) {
                    tv_userName.setText(nickName);
                }
            }
        }


        /* **************照片成功选取************** */
        if (RESULT_OK == resultCode) {

            // A successful rename result also reaches this block; with request code 1003 neither
            // photo branch matches, bm stays null and nothing is uploaded.
            Bitmap bm = null;
            String photoPath = null;
            // 处理返回的图片
            /* ***********照相成功************* */
            if (requestCode == 0 && resultCode == RESULT_OK) {
                photoPath = PhotoUtil.getCameraPath(this, data);
                bm = PhotoUtil.readBitmapAutoSize(photoPath);
            }

            /* ***************相册选图片成功************** */
            if (1 == requestCode && resultCode == RESULT_OK) {
                photoPath = PhotoUtil.getPhotoPath();
                bm = PhotoUtil.readBitmapAutoSize(photoPath);
            }

            // Uploads only when a bitmap was decoded; the avatar view changes only after the
            // server replies.
            if (bm != null) {
                bm_upLoad = bm;
                upLoad();
            }

        }

    }

    Bitmap bm_upLoad;
    CircleImageView image;
    TextView userPhone, userYY, userEmail;
    UserInfoModelData mData;

    private void upLoad() {
        CustomNetwork network = new CustomNetwork();
        // Only the bitmap is sent; the first argument is passed as null.
        network.modifyInfo(null, bm_upLoad, new ResponseCallback(ModifyUserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(Tq_safeUi.this, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object data) {
                ModifyUserInfoModel dataResult = (ModifyUserInfoModel) data;
                // The avatar view changes only when the reply has data and a non-null URL; network
                // failures and error codes show the "修改失败" toast instead.
                if (dataResult != null && dataResult.getData() != null && dataResult.getData().getAvatarUrl() != null) {
                    String imgUrl = dataResult.getData().getAvatarUrl();
                    Picasso.with(Tq_safeUi.this)
                            .load(imgUrl)
                            .into(image);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(Tq_safeUi.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void getInfo() {
        CustomNetwork network = new CustomNetwork();
        // Failure and error callbacks do nothing, so the views keep their layout content.
        network.getUserInfo(new ResponseCallback(UserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Object data) {
                UserInfoModel model = (UserInfoModel) data;
                mData = model.getData();
                setInfo();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
            }
        });
    }

    void setInfo() {
        // The nickname is written as returned. Phone and email are written only when non-null, and
        // the YY number is shown through String.valueOf.
        tv_userName.setText(mData.getNickname());
        if (mData.getMobile() != null) {
            userPhone.setText(mData.getMobile());
        }

        if (mData.getEmail() != null) {
            userEmail.setText(mData.getEmail());
        }

        userYY.setText(String.valueOf(mData.getYyno()));
        // Picasso loads the avatar only for a non-empty URL, otherwise the layout image stays.
        if (mData.getAvtarUrl() != null && mData.getAvtarUrl().length() != 0) {
            Picasso.with(Tq_safeUi.this)
                    .load(mData.getAvtarUrl())
                    .into(image);
        }
    }


}

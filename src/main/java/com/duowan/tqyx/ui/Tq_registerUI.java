/*
 * Runs phone-number registration as three panels on one screen: phone entry, SMS code entry, and a
 * final panel for password, nickname, agreement and an optional avatar. A valid phone number moves
 * the user to the code panel, a non-empty code moves them to the final panel, and the register
 * button checks every field before handing the phone, code and password to LoginRegisterManager.
 * The manager reports back through handleMessage. On success, handleMessage starts an OpenUdbSdk
 * shortcut login for the returned uid, and the token from that login is sent with the nickname and
 * avatar to CustomNetwork.register. The screen closes after that last call, whatever its result.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserConfig;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.login.WorkingCallBack;
import com.duowan.tqyx.model.user.RegisterModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.utils.PhotoUtil;
import com.yy.android.sdkServices.ContextInfo;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;

import okhttp3.Request;

public class Tq_registerUI extends Activity implements WorkingCallBack {
    /**
     * The three panels are switched by visibility: div_phone holds the number entry, div_sms the
     * code entry, and div_registerbottom the password and nickname step.
     */
    RelativeLayout div_registerbottom, div_phone, div_sms;
    Button btn_phone, btn_sms;
    EditText edit_nickname;
    ImageView img_choice;
    TextView text_phone;
    /**
     * Bitmap chosen in onActivityResult and sent by register(); it stays null when no picture was
     * picked or decoded.
     */
    Bitmap bm_upLoad;
    /**
     * Set from the success message in registerSuccess and saved to UserConfig only after the
     * server accepts the registration.
     */
    long yyUid;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page under the class's simple name and is paired with the onPause report
        // below.
        HiidoSDK.instance().onResume(1000,Tq_registerUI.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_registerUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUI();
    }

    /**
     * These fields are assigned later in InitUI than the click listeners that read them, which
     * works because a handler only runs on a click, after InitUI has returned.
     */
    EditText mEdit_Phonenum = null, mEdit_Sms = null, mEdit_Password = null, mEdit_PasswordRepeat = null;
    Button mBtn_Register = null, mBtn_Sendsms = null;
    ImageButton back = null;
    CheckBox mCheck = null;

    void InitUI() {
        setContentView(R.layout.activity_tq_register_ui);

        div_registerbottom = (RelativeLayout) findViewById(R.id.div_registerbottom);
        div_phone = (RelativeLayout) findViewById(R.id.div_phone);
        div_sms = (RelativeLayout) findViewById(R.id.div_sms);
        btn_phone = (Button) findViewById(R.id.btn_phone);
        btn_sms = (Button) findViewById(R.id.btn_sms);
        edit_nickname = (EditText) findViewById(R.id.edit_nickname);
        img_choice = (ImageView) findViewById(R.id.img_choice);
        text_phone = (TextView) findViewById(R.id.text_phone);

        // A picked picture comes back through onActivityResult, which handles request codes 0 and
        // 1.
        img_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtil photoManage = new PhotoUtil(Tq_registerUI.this);
            }
        });

        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number of the valid format moves to the SMS panel. sendSms does its own format
                // check and shows its own dialog.
                String strPhone = mEdit_Phonenum.getText().toString();
                if (strPhone.length() == 0) {
                    DlgCommonMgr.getInstance().popCommonDlg(Tq_registerUI.this, "请输入手机号");
                } else {
                    // The label is set before sendSms validates the number, so an invalid number
                    // still changes the label while the phone panel stays visible.
                    text_phone.setText("验证码已经发送至 " + strPhone);
                    sendSms();
                    if (isMobileNO(strPhone)) {
                        div_phone.setVisibility(View.GONE);
                        div_registerbottom.setVisibility(View.GONE);
                        div_sms.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        btn_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, and the code is not verified at this point; it
                // is sent to the server with the register button.
                String strSmsCode = mEdit_Sms.getText().toString();
                if (strSmsCode.length() == 0) {
                    DlgCommonMgr.getInstance().popCommonDlg(Tq_registerUI.this, "请输入短信验证码");
                } else {
                    div_phone.setVisibility(View.GONE);
                    div_sms.setVisibility(View.GONE);
                    div_registerbottom.setVisibility(View.VISIBLE);
                }
            }
        });

        mEdit_Phonenum = (EditText) findViewById(R.id.edit_phonenum);
        mEdit_Sms = (EditText) findViewById(R.id.edit_sms);
        mEdit_Password = (EditText) findViewById(R.id.edit_password);
        mEdit_PasswordRepeat = (EditText) findViewById(R.id.edit_passwordrepeat);
        mBtn_Register = (Button) findViewById(R.id.btn_register);
        mBtn_Sendsms = (Button) findViewById(R.id.btn_sendsms);

        mBtn_Sendsms = (Button) findViewById(R.id.btn_sendsms);
        // Each press also restarts the 30-second countdown in sendSms after validation.
        mBtn_Sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });

        mBtn_Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strPhone = mEdit_Phonenum.getText().toString();
                String strSmsCode = mEdit_Sms.getText().toString();
                String strPassword = mEdit_Password.getText().toString();
                String strPasswordRepeat = mEdit_PasswordRepeat.getText().toString();
                String strNickName = edit_nickname.getText().toString();

                // The waiting dialog stays open until handleMessage closes it when the manager
                // reports a result.
                if (CheckInfomation(strPhone, strSmsCode, strPassword, strPasswordRepeat, strNickName)) {
                    LoginRegisterManager.GetInstance().register(strPhone, strSmsCode, strPassword);
                    // 等待注册结果
                    DlgCommonMgr.getInstance().popWaitingDlg(Tq_registerUI.this, "注册中...");
                }
            }
        });
        back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tq_registerUI.this.finish();
            }
        });
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("手机注册");
        mCheck = (CheckBox) findViewById(R.id.check_info);
    }

    public boolean isMobileNO(String mobiles) {
        // The whole string must match: 11 digits starting with 1 and then 3, 5 or 8. For example,
        // "13812345678" passes, while "12812345678" and the 10-digit "1381234567" fail.
        String telRegex = "[1][358]\\d{9}";
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }


    /**
     * Checks run in this order, and only the first failure shows its dialog. For example, empty
     * passwords are reported before a mismatch, and an unticked agreement is reported before an
     * empty nickname. compareTo needs an exact, case-sensitive match.
     */
    protected boolean CheckInfomation(String strPhone, String strSmsCode, String strPassword, String strPasswordRepeat, String strNickName) {

        if (strPhone.length() == 0) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "请输入手机号");
            return false;
        }
        if (strSmsCode.length() == 0) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "请输入短信验证码");
            return false;
        }
        if (strPassword.length() == 0) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "请输入密码");
            return false;
        }
        if (strPasswordRepeat.length() == 0) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "请输入重复密码");
            return false;
        }
        if (strPassword.compareTo(strPasswordRepeat) != 0) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "两次输入的密码不相同");
            return false;
        }
        if (!mCheck.isChecked()) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "请勾选用户协议");
            return false;
        }
        if (strNickName.length() == 0) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "请填写昵称");
            return false;
        }
        return true;
    }

    protected void InitLogin() {
        // Subscribes this screen to the manager's callbacks in onStart; onStop and onDestroy
        // remove it again.
        LoginRegisterManager.GetInstance().Register(this);
    }

    protected void UnInitLogin() {
        LoginRegisterManager.GetInstance().UnRegister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        InitLogin();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnInitLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnInitLogin();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Closing the current dialog first dismisses the "注册中..." waiting dialog whatever the
        // outcome, before any result dialog is shown.
        DlgCommonMgr.getInstance().CloseDlg();
        switch (msg.what) {
            case R.id.registerfail:
                registerFail(msg);
                break;
            case R.id.registersuccess:
                registerSuccess(msg);
                break;
            case R.id.registerphonefail:
                // A failure to send carries its own text; resCode 14 carries none.
                DlgCommonMgr.getInstance().popCommonDlg(this, msg.getData().getString(getString(R.string.login_result_des), "该手机已经被注册"));
                break;
            default:
                break;
        }
        return false;
    }


    private void registerSuccess(Message msg) {
        // The success message must carry the uid as a Long in obj, because it is unboxed here.
        yyUid = (Long) msg.obj;

        // One app id and one session id, paired by index. The session id is the current time in
        // milliseconds, and the same string is reused in register().
        String[] jumpAppids = {"5638"};
        String[] jumpSessionids = {"" + System.currentTimeMillis()};
        OpenUdbSdk.INSTANCE.ShortcutLogin(yyUid, jumpAppids, jumpSessionids, new OnResultListener() {
            @Override
            public void onResult(IUdbResult result) {
                // Null or other result types are ignored, which leaves the screen open.
                if (result == null || !(result instanceof LoginAck2)) {
                    return;
                }
                LoginAck2 loginAck = (LoginAck2) result;
                // 保存login结果
                ContextInfo.getContext().setLastLogAck2(loginAck);
                int nResult = loginAck.resCode;
                switch (nResult) {
                    // Only resCode 0 goes on to the server registration; any other code leaves the
                    // screen open without a message.
                    case 0:
                        String strToke = "";
                        // With no jump tokens the token stays an empty string and is still sent.
                        if (loginAck.loginData.jumpTokens.size() > 0) {
                            strToke = loginAck.loginData.jumpTokens.get(0).token;
                        }
                        String strSessionId = jumpSessionids[0];
                        register(strToke, strSessionId);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(String msg) {
                Tq_registerUI.this.finish();
            }
        });
    }


    private void register(String strTicket, String sessionId) {
        CustomNetwork network = new CustomNetwork();
        String strNickName = edit_nickname.getText().toString();
        // bm_upLoad may be null if no avatar was chosen. Each of the three callbacks ends by
        // finishing the activity.
        network.register(sessionId, strTicket, strNickName, bm_upLoad, new ResponseCallback(RegisterModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Tq_registerUI.this.finish();
            }

            @Override
            public void onResponse(Object data) {
                RegisterModel model = (RegisterModel) data;
                // Login state, token and uid are stored only for a non-null model; a null model
                // still closes the screen.
                if (model != null) {
                    UserCurrentData.GetInstance().setmIsLogin(true);
                    UserCurrentData.GetInstance().setToken(model.getData());
                    UserConfig.getInstance().setYyuid(yyUid);
                    UserConfig.getInstance().SaveConfig(MainApplication.getInstance());
                }
                Tq_registerUI.this.finish();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Tq_registerUI.this.finish();
            }
        });
    }


    private void registerFail(Message msg) {
        DlgCommonMgr.getInstance().popCommonDlg(this, "注册失败");
    }


    private void sendSms() {
        String strPhone = mEdit_Phonenum.getText().toString();
        // Validation order: empty number, then format via isMobileNO; the SMS request and
        // countdown start only when both pass.
        if (strPhone.length() == 0) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "请输入手机号");
        } else if (!isMobileNO(strPhone)) {
            DlgCommonMgr.getInstance().popCommonDlg(this, "请输入有效的手机号");
        } else {
            LoginRegisterManager.GetInstance().sendRegisterSms(strPhone);

            // 开始倒计时
            CountDownTimer cdt = new CountDownTimer(30000 * 1, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mBtn_Sendsms.setText("重新获取(" + millisUntilFinished / 1000 + ")");
                    mBtn_Sendsms.setClickable(false);
                }

                @Override
                public void onFinish() {
                    mBtn_Sendsms.setText("发送验证码");
                    mBtn_Sendsms.setClickable(true);
                }
            };
            cdt.start();
        }
    }

    private TextView title;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result but RESULT_OK, including a cancel, shows a toast.
        if (RESULT_OK != resultCode) {
            failure("获取图片失败");
        } else {
            Bitmap bm = null;
            String photoPath = null;
            // 0: 拍照, 1: 相册
            if (requestCode == 0 && resultCode == RESULT_OK) {
                photoPath = PhotoUtil.getCameraPath(this, data);
                bm = PhotoUtil.readBitmapAutoSize(photoPath);
            }
            if (1 == requestCode && resultCode == RESULT_OK) {
                photoPath = PhotoUtil.getPhotoPath();
                bm = PhotoUtil.readBitmapAutoSize(photoPath);
            }
            // A failed decode leaves any earlier avatar and the image view unchanged.
            if (bm != null) {
                bm_upLoad = bm;
                img_choice.setImageBitmap(bm_upLoad);
            }

        }
    }

    public void failure(String strText) {
        // Uses the application context, so the toast does not depend on this activity's window.
        Toast.makeText(getApplicationContext(), strText,
                Toast.LENGTH_SHORT).show();
    }
}

/*
 * Lets the user edit their nickname and send it to the server, returning the new name to the
 * caller. onCreate binds the views, keeps submit enabled only while the field has text, pre-fills
 * the current nickname when logged in, and raises the keyboard. Submit opens a waiting dialog and
 * calls modifyName. Its network callbacks close the dialog and either finish with RESULT_OK or
 * show a failure toast. The activity is also registered with LoginRegisterManager from onStart to
 * onStop, and handleMessage handles a WHAT_MODIFY_USER_NAME reply by parsing it as JSON.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.api.entity.ModifyUserNameResult;
import com.duowan.tqyx.config.LoginUserData;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.login.WorkingCallBack;
import com.duowan.tqyx.model.user.ModifyUserInfoModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.utils.JsonUtil;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;

import okhttp3.Request;

public class Tq_modifyUserNameUI extends Activity implements View.OnClickListener, WorkingCallBack {
    /**
     * handleMessage only acts on messages carrying this code.
     */
    public static final int WHAT_MODIFY_USER_NAME = 1001;
    private ImageButton btn_back;
    private Button btn_submit;
    private EditText et_inputName;
    private ImageView clearName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tq_modify_user_name_ui);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        et_inputName = (EditText) findViewById(R.id.et_input_name);
        clearName = (ImageView) findViewById(R.id.iv_clear_name);

        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        clearName.setOnClickListener(this);

        et_inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nameStr = s.toString();
                if (TextUtils.isEmpty(nameStr)) {
                    clearName.setVisibility(View.INVISIBLE);
                    btn_submit.setEnabled(false);
                } else {
                    clearName.setVisibility(View.VISIBLE);
                    btn_submit.setEnabled(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LoginUserData data = UserCurrentData.GetInstance().getmUserLoginInfo();
        // Pre-fills only when login data, its inner data and the logged-in flag are all present;
        // the cursor goes to the end of the name.
        if (data != null && data.data != null && UserCurrentData.GetInstance().ismIsLogin()) {
            String nickName = data.data.getNickName();

            if (!TextUtils.isEmpty(nickName)) {
                et_inputName.setText(nickName);
                et_inputName.setSelection(nickName.length());
            }
        }

        et_inputName.setFocusable(true);
        et_inputName.requestFocus();
        // The field has just requested focus, so this normally passes true and the keyboard is
        // toggled open.
        onFocusChange(et_inputName.isFocused());

    }

    /**
     * Waits 100 ms before acting. With true it toggles the soft keyboard rather than forcing it
     * shown; with false it hides the keyboard from the field's window.
     */
    private void onFocusChange(final boolean hasFocus) {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_inputName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(et_inputName.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HiidoSDK.instance().onResume(1000, Tq_modifyUserNameUI.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_modifyUserNameUI.class.getSimpleName(),
                HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                String newName = et_inputName.getText().toString();
                // Repeats the watcher's emptiness rule, so an empty name never opens the dialog or
                // reaches the network.
                if (!TextUtils.isEmpty(newName)) {
                    // The cancel listener does nothing, so cancelling only dismisses the dialog;
                    // the request keeps running.
                    DlgCommonMgr.getInstance().popWaitingDlg(this, "正在提交...", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    modifyName(newName);
                }
                break;
            case R.id.iv_clear_name:
                et_inputName.setText("");
                break;
            default:
                break;
        }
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
    public boolean handleMessage(Message msg) {
        DlgCommonMgr.getInstance().CloseDlg();
        // Only WHAT_MODIFY_USER_NAME is handled; every message still closes any open dialog first.
        if (msg.what == WHAT_MODIFY_USER_NAME) {
            String jsonStr = (String) msg.obj;
            ModifyUserNameResult result = JsonUtil.parseObject(jsonStr, ModifyUserNameResult.class);
            // Success means the JSON parsed and its status is 200. On success the cached login
            // data's nickname is updated before the result is returned, and a null result or any
            // other status shows a failure toast.
            if (result != null && result.getStatus() == 200) {
                String nickName = et_inputName.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("RESULT_MODIFY_USER_NAME", nickName);
                if (UserCurrentData.GetInstance().getmUserLoginInfo() != null
                        && UserCurrentData.GetInstance().getmUserLoginInfo().getData() != null) {
                    UserCurrentData.GetInstance().getmUserLoginInfo().getData().setNickName(nickName);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(Tq_modifyUserNameUI.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        }

        // Returns false whether or not the message was handled.
        return false;
    }

    private void InitLogin() {
        LoginRegisterManager.GetInstance().Register(this);
    }

    private void UnInitLogin() {
        LoginRegisterManager.GetInstance().UnRegister(this);
    }

    /**
     * Creates a new CustomNetwork for each call and passes null as the second modifyInfo argument.
     * Each callback closes the waiting dialog first. Failure and received-error both show the same
     * toast and keep the screen open.
     */
    private void modifyName(String name) {
        CustomNetwork network = new CustomNetwork();
        network.modifyInfo(name, null, new ResponseCallback(ModifyUserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                DlgCommonMgr.getInstance().CloseDlg();
                Toast.makeText(Tq_modifyUserNameUI.this, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object obj) {
                DlgCommonMgr.getInstance().CloseDlg();
                ModifyUserInfoModel model = (ModifyUserInfoModel) obj;
                // The returned name is the text currently in the field; the parsed model is not
                // read, and the cached login data is not updated on this path.
                String nickName = et_inputName.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("RESULT_MODIFY_USER_NAME", nickName);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                DlgCommonMgr.getInstance().CloseDlg();
                Toast.makeText(Tq_modifyUserNameUI.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

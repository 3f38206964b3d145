/*
 * Sign-in screen: it checks that both fields are filled, passes them to LoginRegisterManager,
 * shows a waiting dialog, then receives the outcome in handleMessage as a WorkingCallBack. The
 * activity is registered with the manager from onStart until onStop, and unregistered again in
 * onDestroy. An outcome either opens the verification screen with the credentials, closes the
 * screen on success, or shows the returned tip in a dialog.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.login.WorkingCallBack;
import com.yy.hiidostatis.api.HiidoSDK;

public class Tq_loginIndexUI extends Activity implements WorkingCallBack {
	private Button mLogin_Btn = null;

	private EditText mPassport = null;
	private EditText mpassword = null;
	private ImageButton back = null;
	private TextView title;
	private TextView mTextRegister = null;
	private TextView mForgetPassword = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnInitLogin();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        HiidoSDK.instance().onResume(1000,Tq_loginIndexUI.class.getSimpleName());
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_loginIndexUI.class.getSimpleName(),HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitUI();
	}

	private void InitLogin() {
		LoginRegisterManager.GetInstance().Register(this);
	}

	private void UnInitLogin() {
		LoginRegisterManager.GetInstance().UnRegister(this);
	}

	private void InitUI() {
		setContentView(R.layout.activity_tq_login_index_ui);
		mPassport = (EditText) findViewById(R.id.edit_passport);
		mpassword = (EditText) findViewById(R.id.edit_password);
		mLogin_Btn = (Button) findViewById(R.id.btn_login);
		mLogin_Btn.setOnClickListener(new loginBtnClickListener());
		
        back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tq_loginIndexUI.this.finish();
            }
        });
        
		title = (TextView)findViewById(R.id.tv_title);
		title.setText("登录");
        
		mTextRegister = (TextView) findViewById(R.id.text_register);
		mTextRegister.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Tq_loginIndexUI.this, Tq_registerUI.class);
				startActivity(intent);
			}
		});
		
		mForgetPassword = (TextView) findViewById(R.id.text_forgetpassword);
		mForgetPassword.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Tq_loginIndexUI.this, Tq_forgetUI.class);
				startActivity(intent);
			}
		});
	}

	class loginBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String strPassport = mPassport.getText().toString();
			String strPassword = mpassword.getText().toString();
			
			// Login starts only after both fields pass checkInfomation; the waiting dialog shown
			// here is closed when handleMessage receives the result.
			if (checkInfomation(strPassport, strPassword)) {
				LoginRegisterManager.GetInstance().login(strPassport, strPassword);
				DlgCommonMgr.getInstance().popWaitingDlg(Tq_loginIndexUI.this,"登录中...");
			}
		}
	}

	/**
	 * Returns true only when both strings are non-empty; otherwise it shows one dialog for the
	 * first empty field, so with both empty only the user-name prompt appears.
	 */
	public boolean checkInfomation(String strPassport, String strPassword) {

		if (strPassport.length() == 0) {
			DlgCommonMgr.getInstance().popCommonDlg(this, "请输入用户名");
		} else if (strPassword.length() == 0) {
			DlgCommonMgr.getInstance().popCommonDlg(this, "请输入密码");
		} else {
			return true;
		}

		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every result first closes the waiting dialog opened by the login click.
		DlgCommonMgr.getInstance().CloseDlg();

		Bundle bundle = msg.getData();
		// The tip text is read with a key taken from string resources and is shown only for
		// outcomes not routed to another screen.
		String strTips = bundle.getString(getString(R.string.login_result_des));
		String strPassport = mPassport.getText().toString();
		String strPassword = mpassword.getText().toString();
		// The message id and the entered user name and password go into the same bundle, so the
		// verification screen receives them along with the data sent with the result.
		bundle.putInt("id", msg.what);
		bundle.putString("username", strPassport);
		bundle.putString("password", strPassword);
		
		switch (msg.what) {
		case R.id.eLoginNeedPicVerify:
			JumptoPicVerify(bundle);
			break;
		// Hardware token, mobile token, security question and SMS share one path; only the id
		// stored in the bundle differs between them.
		case R.id.eLoginNeedhwtoken:
		case R.id.eLoginNeedmobtoken:
		case R.id.eLoginNeedsecquestion:
		case R.id.eLoginNeedsms:
			JumpToVerify(bundle);
			break;
		case R.id.eLoginSuccess:
			LoginSuccess(bundle);
			break;
		default:
			DlgCommonMgr.getInstance().popCommonDlg(this, strTips);
			break;
		}
		// Returning true marks every result message as handled.
		return true;
	}

	/**
	 * Both jump methods finish this screen after starting the verification screen, so back
	 * navigation from there skips the login form.
	 */
	void JumptoPicVerify(Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, Tq_loginVerifyUI.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	void JumpToVerify(Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, Tq_loginVerifyUI.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	void LoginSuccess(Bundle bundle) {
		Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
		finish();
	}

}

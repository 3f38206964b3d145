/*
 * Runs one extra login check (picture code, SMS code, mobile token, hardware token or security
 * question), chosen by the "id" extra of the launching intent. InitUI reads that id and shows and
 * wires the matching panel. Each confirm button checks its field, sends a request through
 * LoginRegisterManager and opens a waiting dialog. Between onStart and onStop the activity is
 * registered as a WorkingCallBack, and handleMessage dispatches on msg.what. A further check
 * relaunches this same activity with the message data plus the new "id", a success finishes it,
 * and anything else shows the result text.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.login.WorkingCallBack;
import com.yy.android.sdkServices.ContextInfo;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.hiidostatis.api.HiidoSDK;

public class Tq_loginVerifyUI extends Activity implements WorkingCallBack {

	private ImageButton back = null;
	private TextView title = null;
	/**
	 * Username and password from the launching extras; only the SMS send button reads them,
	 * passing both to sendSms.
	 */
	private String mStrUser = "";
	private String mStrPassword = ""; 
	private ImageView mImgPicCode = null;
	private Button mBtnPicOk = null;
	/**
	 * Id of the picture challenge on screen; seeded from the last LoginAck2, replaced by
	 * refreshPicCode and sent with every loginPic call.
	 */
	private String mpicIdString = "";
	private EditText mEditPicCode = null;
	private EditText mPassport = null;
	private EditText mpassword = null;
	private RelativeLayout mPicRelativeLayout = null;
	private Button mBtnChangePic = null;
	
	private RelativeLayout mSmsRelativeLayout = null;
	private TextView mSmsTextPhone = null;
	private EditText mSmscode = null;
	private Button mBtnSmsOk = null;
	private Button mBtnSendBtn = null;
	
	private RelativeLayout mMobleTokenRelativeLayout = null;
	private EditText mMobleToken = null;
	private Button mBtnMobleOk = null;
	
	private RelativeLayout mHWTokenRelativeLayout = null;
	private EditText mHWToken = null;
	private Button mBtnHWOk = null;
	
	private RelativeLayout mQuestionRelativeLayout = null;
	private TextView mTextQuestion = null;
	private EditText mEditQuestion = null;
	private Button mBtnQuestionOk = null;
	
	/**
	 * Security question text, returned with the answer in loginQuestion.
	 */
	private String mstrQuestion = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_login_verify);
		InitUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnInitLogin();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page resume to HiidoSDK under the class's simple name; onPause reports the
		// matching pause.
		HiidoSDK.instance().onResume(1000, Tq_loginVerifyUI.class.getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(Tq_loginVerifyUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registers this WorkingCallBack with the manager while the activity is started; onStop
		// undoes it.
		InitLogin();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		UnInitLogin();
	}
	
	
	protected void InitLogin() {
		LoginRegisterManager.GetInstance().Register(this);
	}
	
	protected void UnInitLogin() {
		LoginRegisterManager.GetInstance().UnRegister(this);
	}
	
	protected void InitUI() {
		back = (ImageButton) findViewById(R.id.btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Tq_loginVerifyUI.this.finish();
			}
		});
		
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("验证信息");
		// The extras select the mode. "id" names one of the five eLoginNeed* ids, and only that
		// panel is made visible and wired. With another id, or no extras, every panel stays as the
		// layout defines it, and only the back button and the title work.
		Bundle bundle = getIntent().getExtras(); 
		if( bundle != null ) {
		int nId = bundle.getInt("id");
		mStrUser = bundle.getString("username");
		mStrPassword = bundle.getString("password");
		switch(nId) {
		case R.id.eLoginNeedmobtoken:
			InitMobleToken();
			break;
		case R.id.eLoginNeedhwtoken:
			InitHWToken();
			break;
		case R.id.eLoginNeedPicVerify:
			InitPicverifyCode();
			break;
		case R.id.eLoginNeedsecquestion:
			InitNeedQuestion();
			break;
		case R.id.eLoginNeedsms:
			InitSmsverify();
			break;
		default:
			break;
		}
		}
	}
	
	/**
	 * Picture-code mode: shows the challenge image and asks for the code together with a username
	 * and password re-entered on this screen.
	 */
	protected void InitPicverifyCode() {
		mImgPicCode = (ImageView) findViewById(R.id.pic_verifycode);
		mEditPicCode = (EditText) findViewById(R.id.edit_piccode);
		mPassport = (EditText) findViewById(R.id.edit_passport);
		mpassword = (EditText) findViewById(R.id.edit_password);
		mPicRelativeLayout = (RelativeLayout) findViewById(R.id.div_picverify);
		mPicRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
		Bundle bundle = getIntent().getExtras(); 
		if( bundle != null ) {
            // The image arrives as encoded bytes under the login_piccode string key. With no
            // bytes, the ImageView keeps its layout content.
            byte[] img = bundle.getByteArray(getString(R.string.login_piccode));
            if (img != null) {
                Bitmap bm = BitmapFactory.decodeByteArray(img, 0, img.length);
                mImgPicCode.setImageBitmap(bm);
                mImgPicCode.setBackgroundColor(0xFFFFFF);
            }		
        }
		// The challenge id comes from the last stored login acknowledgement, not from the extras;
		// with none stored it stays "".
		if (ContextInfo.getContext().getLastLogAck2() != null) {
			mpicIdString = ContextInfo.getContext().getLastLogAck2().picId;
		}
		
		//图片验证界面玩家选择确认
		mBtnPicOk = (Button)findViewById(R.id.btn_ok_pic);
		mBtnPicOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strPicCode = mEditPicCode.getText().toString();
				String strPassport = mPassport.getText().toString();
				String strPassword = mpassword.getText().toString();
				// Fields are checked in order: picture code, then username, then password. The
				// first empty one shows a dialog and nothing is sent.
				if( strPicCode.length() == 0 ) {
					DlgCommonMgr.getInstance().popCommonDlg(Tq_loginVerifyUI.this, "请输入图片验证码");
				} else if( strPassport.length() == 0 ) {
					DlgCommonMgr.getInstance().popCommonDlg(Tq_loginVerifyUI.this, "请输入用户名");
				} else if( strPassword.length() == 0 ) {
					DlgCommonMgr.getInstance().popCommonDlg(Tq_loginVerifyUI.this, "请输入密码");
				} else {
					LoginRegisterManager.GetInstance().loginPic(strPassport, strPassword, strPicCode, mpicIdString);
					// The waiting dialog stays open until handleMessage calls CloseDlg.
					DlgCommonMgr.getInstance().popWaitingDlg(Tq_loginVerifyUI.this, "登录中...");
				}
			}
		});
		
		//图片验证界面玩家点击刷新验证码
		mBtnChangePic = (Button)findViewById(R.id.btn_changepic);
		mBtnChangePic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only requests a new challenge; the new image and id are applied when a message
				// with what refreshPicCode reaches handleMessage.
				LoginRegisterManager.GetInstance().refreshPicCode();
			}
		});
	}
	
	//短信验证码：
	protected void InitSmsverify() {
		// SMS mode: shows the bound phone label, a code field and a send button with a 30-second
		// resend lock.
		LoginAck2 loginAck = ContextInfo.getContext().getLastLogAck2();
		mSmsRelativeLayout = (RelativeLayout) findViewById(R.id.div_smsverify);
		mSmsRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
		mSmsTextPhone = (TextView) findViewById(R.id.text_phone);
		// The first token request's tokenData is shown as the bound phone number. With no stored
		// acknowledgement or an empty list the label keeps its layout text.
		if (loginAck != null && loginAck.dynamicTokenReqs.size() > 0) {
			mSmsTextPhone.setText("绑定手机号码为："+loginAck.dynamicTokenReqs.get(0).tokenData);
		}
		
		mSmscode = (EditText) findViewById(R.id.edit_sms);
		mBtnSmsOk = (Button)findViewById(R.id.btn_ok_smstaken);
		mBtnSmsOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strToken = mSmscode.getText().toString();
				if( strToken.length() == 0 ) {
					DlgCommonMgr.getInstance().popCommonDlg(Tq_loginVerifyUI.this, "请输入验证码");
				} else {
					LoginRegisterManager.GetInstance().loginSms(strToken);
					DlgCommonMgr.getInstance().popWaitingDlg(Tq_loginVerifyUI.this, "登录中...");
				}
			}
		});
		
		//防止过快发送短信，30秒后才能重发短信。
		mBtnSendBtn = (Button)findViewById(R.id.btn_sendsms);
		mBtnSendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new 30-second timer with 1-second ticks starts on every click. With 12,400 ms
				// left, onTick shows [12], since 12400 / 1000 truncates to 12.
				LoginRegisterManager.GetInstance().sendSms(mStrUser, mStrPassword);
				new CountDownTimer(30 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						mBtnSendBtn.setText("["
								+ millisUntilFinished / 1000
								+ "] 秒后可以重发短信");
						// The button is made unclickable on each tick, not before the timer
						// starts, and onFinish restores its label and makes it clickable again.
						mBtnSendBtn.setClickable(false);
					}

					@Override
					public void onFinish() {
						mBtnSendBtn.setText("发送短信");
						mBtnSendBtn.setClickable(true);
					}
				}.start();
			}
		});
		
	}
	
	//移动令牌Token：
	protected void InitMobleToken() {
		mMobleTokenRelativeLayout = (RelativeLayout) findViewById(R.id.div_mobtokenverify);
		mMobleTokenRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
		mMobleToken = (EditText) findViewById(R.id.edit_mobtaken);
		mBtnMobleOk = (Button)findViewById(R.id.btn_ok_mobtaken);
		mBtnMobleOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strToken = mMobleToken.getText().toString();
				if( strToken.length() == 0 ) {
					DlgCommonMgr.getInstance().popCommonDlg(Tq_loginVerifyUI.this, "请输入验证码");
				} else {
					// Mobile-token mode sends the typed token alone; the hardware-token panel
					// below works the same way through loginHWToken.
					LoginRegisterManager.GetInstance().loginMobleToken(strToken);
					DlgCommonMgr.getInstance().popWaitingDlg(Tq_loginVerifyUI.this, "登录中...");
				}
			}
		});
	}
	
	//硬件令牌Token：
	protected void InitHWToken() {
		mHWTokenRelativeLayout = (RelativeLayout) findViewById(R.id.div_hwtokenverify);
		mHWTokenRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
		mHWToken = (EditText) findViewById(R.id.edit_hwtaken);
		mBtnHWOk = (Button)findViewById(R.id.btn_ok_hwtaken);
		mBtnHWOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strToken = mHWToken.getText().toString();
				if( strToken.length() == 0 ) {
					DlgCommonMgr.getInstance().popCommonDlg(Tq_loginVerifyUI.this, "请输入验证码");
				} else {
					LoginRegisterManager.GetInstance().loginHWToken(strToken);
					DlgCommonMgr.getInstance().popWaitingDlg(Tq_loginVerifyUI.this, "登录中...");
				}
			}
		});	
	}
	
	//问题答案Question：
	protected void InitNeedQuestion() {
		LoginAck2 loginAck = ContextInfo.getContext().getLastLogAck2();
		mQuestionRelativeLayout = (RelativeLayout) findViewById(R.id.div_secquestionverify);
		mQuestionRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
		mTextQuestion = (TextView) findViewById(R.id.text_secquestion);
		// The question text is kept so it can be sent back with the answer. If no acknowledgement
		// is stored or the list is empty, mstrQuestion stays null and null is what loginQuestion
		// receives.
		if (loginAck != null && loginAck.dynamicTokenReqs.size() > 0) {
			mTextQuestion.setText(loginAck.dynamicTokenReqs.get(0).tokenData);
			mstrQuestion = loginAck.dynamicTokenReqs.get(0).tokenData;
		}
		
		mEditQuestion = (EditText) findViewById(R.id.edit_secquestion);
		mBtnQuestionOk = (Button)findViewById(R.id.btn_ok_secquestion);
		mBtnQuestionOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strAnswer = mEditQuestion.getText().toString();
				if( strAnswer.length() == 0 ) {
					DlgCommonMgr.getInstance().popCommonDlg(Tq_loginVerifyUI.this, "请输入验证码");
				} else {
					// The answer must be non-empty, but mstrQuestion is sent as it is, null
					// included.
					LoginRegisterManager.GetInstance().loginQuestion(mstrQuestion,strAnswer);
					DlgCommonMgr.getInstance().popWaitingDlg(Tq_loginVerifyUI.this, "登录中...");
				}
			}
		});
	}
	
	/**
	 * Applies a refreshed challenge: the id under the piccodeid key replaces mpicIdString, and any
	 * image bytes replace the picture. Needs mImgPicCode, which only InitPicverifyCode binds.
	 */
	void refreshPicCode(Message msg) {
	       Bundle bundle = msg.getData();
			if (bundle != null) {
				mpicIdString = bundle.getString(getString(R.string.piccodeid));
				byte[] img = bundle.getByteArray(getString(R.string.login_piccode));
				if (img != null) {
					Bitmap bm = BitmapFactory.decodeByteArray(img, 0, img.length);
					mImgPicCode.setImageBitmap(bm);
					mImgPicCode.setBackgroundColor(0xFFFFFF);
				}
			}
       }
	
	public boolean handleMessage(Message msg) {
		// Closing first dismisses the waiting dialog opened by whichever confirm button sent the
		// request.
		DlgCommonMgr.getInstance().CloseDlg();
		Bundle bundle = msg.getData();
		String strTips = bundle.getString(getString(R.string.login_result_des));
		// Writing msg.what into the bundle as "id" lets the relaunched instance's InitUI pick the
		// panel for the new check.
		bundle.putInt("id", msg.what);
		switch (msg.what) {
		case R.id.eLoginNeedPicVerify: JumptoPicVerify(bundle); break;
		case R.id.eLoginNeedhwtoken: JumpToVerify(bundle); break;
		case R.id.eLoginNeedmobtoken: JumpToVerify(bundle); break;
		case R.id.eLoginNeedsecquestion: JumpToVerify(bundle); break;
		case R.id.eLoginNeedsms: JumpToVerify(bundle); break;
		case R.id.eLoginSuccess: LoginSuccess(bundle); break;
		case R.id.refreshPicCode: refreshPicCode(msg); break;
		// Any other code, such as a failed login, shows the login_result_des text from the message
		// data.
		default: DlgCommonMgr.getInstance().popCommonDlg(this, strTips); break;
		}
		// Returns true for every message, handled or not.
		return true;
	}
	
	/**
	 * Starts a fresh instance with the bundle, then finishes this one, so the next check replaces
	 * the current screen. JumpToVerify does the same.
	 */
	void JumptoPicVerify(Bundle bundle) {
		Intent intent = new Intent();      
        intent.setClass(Tq_loginVerifyUI.this, Tq_loginVerifyUI.class);
        intent.putExtras(bundle);
        startActivity(intent);
		finish();
	}
	
	void JumpToVerify(Bundle bundle) {
		Intent intent = new Intent();      
        intent.setClass(Tq_loginVerifyUI.this, Tq_loginVerifyUI.class);
        intent.putExtras(bundle);
        startActivity(intent);
		finish();
	}
	
	/**
	 * A successful login shows a short toast and closes the screen; no result is set for the
	 * caller.
	 */
	void LoginSuccess(Bundle bundle) {
		Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
		finish();
	}
	
}

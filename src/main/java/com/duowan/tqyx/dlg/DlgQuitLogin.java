/*
 * Confirms logging out in a small activity. Cancel just finishes. Confirm sends a quit request
 * through CustomNetwork with callbacks that do nothing, and without waiting for a reply it clears
 * the login through LoginRegisterManager. It then posts a LogoutEvent on the default EventBus,
 * sets the quit-recent flag and finishes.
 */
package com.duowan.tqyx.dlg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.tqyx.R;
import com.duowan.tqyx.common.event.LogoutEvent;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class DlgQuitLogin  extends Activity {
	
	
	private RelativeLayout mCancle = null;
	private RelativeLayout mQuitLogin = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dlg_quitlogin_msg);

		mCancle = (RelativeLayout) findViewById(R.id.div_cancle);
		mCancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mQuitLogin = (RelativeLayout) findViewById(R.id.div_quitlogin);
		mQuitLogin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				 // The request's outcome is ignored, so the local logout below happens whether or
				 // not the server call succeeds.
				 CustomNetwork network = new CustomNetwork();
				 network.quitLogin(new ResponseCallback<BaseModel>(BaseModel.class) {
					@Override
					public void onFailure(Request request, IOException e) {
						
					}
					@Override
					public void onResponse(BaseModel response) {
						
					}
					
					@Override
					public void onReceivedError(int errorCode, String description) {
						
					}
				});
				
				LoginRegisterManager.GetInstance().QuitLogin();
				// Posted after QuitLogin has returned, so subscribers handle the event only once
				// that call has run.
				EventBus.getDefault().post(new LogoutEvent());
				LoginRegisterManager.GetInstance().setMbQuitRecent(true);
				finish();
			}
		});
		
	}
	
	@Override
	public void finish() {
	
		super.finish();
		
		// Runs after super.finish so the dialog_exit animation applies as this screen closes.
		overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	}
	
	
}

/*
 * Reports failures of a registration SMS request to LoginListenerCallback as Messages whose what
 * is R.id.registerphonefail; a success (resCode 0) reports nothing.
 */
package com.duowan.tqyx.login;

import android.os.Bundle;
import android.os.Message;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;

public class SendSmsResultListener implements OnResultListener {

	LoginListenerCallback mCallBack=null;
	
	void SetCallBack(LoginListenerCallback CallBack)
	{
		mCallBack=CallBack;
	}


	@Override
	public void onFail(String msg) {
		Message msgResult=new Message();
		msgResult.what=R.id.registerphonefail;
		
	    Bundle bundle=new Bundle();
	    // The bundle key is the text of the login_result_des string resource, so a reader must
	    // look up the same resource to find the description.
	    String strMsg=MainApplication.getInstance().getString(R.string.login_result_des);
	    bundle.putString(strMsg, "短信验证码发送失败");
	    msgResult.setData(bundle);
	    if(mCallBack!=null)
			mCallBack.loginResult(msgResult);
	}

	@Override
	public void onResult(IUdbResult res) 
	{
				
		// Replies of any other type are ignored. resCode 14 (the phone is already registered) and
		// every other failing code reach the callback; 0 means the code was sent.
		if (res == null || !(res instanceof SendSmsCode4RegAck)) 
		{
			return;
		}
		
		SendSmsCode4RegAck r4p = (SendSmsCode4RegAck) res;

		// The message for code 14 carries no bundle, unlike the one onFail builds for the other
		// failing codes.
		if(r4p.resCode==14)
		{
			Message msg=new Message();
			msg.what=R.id.registerphonefail;
			if(mCallBack!=null)
				mCallBack.loginResult(msg);
		}
		else if(r4p.resCode!=0)
			onFail(null);
	}

}

/*
 * Turns the result of a phone registration into an Android Message for LoginListenerCallback.
 * onResult sends a Register4PhoneAck with resCode 0 to registerSuccess, which puts the yyuid in
 * msg.obj. A null reply, any other reply type, any other code, and onFail all go to registerFail.
 * Messages are dropped until SetCallBack is called.
 */
package com.duowan.tqyx.login;

import android.os.Message;

import com.duowan.tqyx.R;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;

public class RegisterResultListener implements OnResultListener
{
	LoginListenerCallback mCallBack=null;
	
	void SetCallBack(LoginListenerCallback CallBack)
	{
		mCallBack=CallBack;
	}

	public void onFail(String msg) {
		registerFail();
	}

	public void onResult(IUdbResult res) {

		if(res==null||!(res instanceof Register4PhoneAck)  )
		{
			registerFail();
			return;
		}
		Register4PhoneAck rpk = (Register4PhoneAck) res;
		switch (rpk.resCode)
		{
			case 0:
				registerSuccess(rpk);
				break;
			default:
				registerFail();

		}
	}
	public void registerSuccess(Register4PhoneAck rpk)
	{
		Message msg=new Message();
		msg.what=R.id.registersuccess;
		msg.obj=rpk.yyuid;
		if(mCallBack!=null)
			mCallBack.loginResult(msg);
	}
	
	public void registerFail()
	{
		Message msg=new Message();
		msg.what=R.id.registerfail;
		if(mCallBack!=null)
			mCallBack.loginResult(msg);
		
	}

}

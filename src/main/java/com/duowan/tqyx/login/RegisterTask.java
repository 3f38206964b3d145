/*
 * Queued task that, when run, asks OpenUdbSdk to register by phone with the phone, password and
 * SMS code given to SetInfo, and reports to that listener. SetInfo must come before the task runs;
 * Stop does nothing.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class RegisterTask extends Taskbase {

	private OnResultListener mResultListener=null;
	
	String mstrPhone="";
	String mstrPassword="";
	String mstrSmsCode="";
	
	void SetInfo(String strPhone,String strPassword,String strSmsCode,OnResultListener ResultListener)
	{
		mstrPhone=strPhone;
		mstrPassword=strPassword;
		mstrSmsCode=strSmsCode;
		mResultListener=ResultListener;
	}
	
	@Override
	void Execute()
	{
		OpenUdbSdk.INSTANCE.registerByPhone(mstrPhone, mstrPassword, mstrSmsCode, null, mResultListener);
	}

	@Override
	void Stop()
	{
		
	}

}

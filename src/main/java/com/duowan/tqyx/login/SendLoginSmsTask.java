/*
 * Queued task that asks OpenUdbSdk to send an SMS code for the user and password stored by
 * SetInfo, and sends the result to the given listener. Stop does nothing.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class SendLoginSmsTask extends Taskbase {

	private String mstrUser = "";
	private String mstrPassword = "";
	private OnResultListener mResultListener;
	
	void SetInfo(String user,String password,OnResultListener listener)
	{
		mstrUser=user;
		mstrPassword=password;
	    mResultListener=listener;
	}
	
	@Override
	void Execute() 
	{
		OpenUdbSdk.INSTANCE.GetSMSCodeByPwd(mstrUser, mstrPassword, null,
				mResultListener);
	}

	@Override
	void Stop() 
	{

	}

}

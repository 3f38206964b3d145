package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

/**
 * Asks for an SMS code using the user name and password. The reply goes to the listener set in
 * SetInfo.
 */
public class SendLoginSmsTask extends Taskbase {

	private String param1 = "";
	private String param2 = "";
	private OnResultListener mResultListener;
	
	void SetInfo(String user,String password,OnResultListener listener)
	{
		param1=user;
		param2=password;
	    mResultListener=listener;
	}
	
	@Override
	void Execute() 
	{
		OpenUdbSdk.INSTANCE.GetSMSCodeByPwd(param1, param2, null,
				mResultListener);
	}

	@Override
	void Stop() 
	{

	}

}

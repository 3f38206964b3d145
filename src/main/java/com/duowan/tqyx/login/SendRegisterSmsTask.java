/*
 * Queued task that asks OpenUdbSdk to send a registration SMS code to the phone from SetInfo;
 * mstrPhone stays null if SetInfo is skipped.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class SendRegisterSmsTask extends Taskbase {

	private OnResultListener mResultListener=null;
	String mstrPhone;
	
	void SetInfo(String strPhone,OnResultListener listener)
	{
		mResultListener=listener;
		mstrPhone=strPhone;
	}
	@Override
	void Execute() 
	{
		OpenUdbSdk.INSTANCE.registerGetSMSCode(mstrPhone,mResultListener);
	}

	@Override
	void Stop() 
	{

	}


}

/*
 * Submits an SMS verification code to OpenUdbSdk through LoginWithSMSCode, using the token from
 * SetInfo, the inherited jump ids and the listener that receives the login outcome.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class LoginSmsVerifyTask extends Taskbase{
    private String mstrToken = "";
    private OnResultListener mResultListener;

    @Override
    void Execute() {
        OpenUdbSdk.INSTANCE.LoginWithSMSCode(mstrToken, jumpAppids,jumpSessionids, null ,mResultListener);
    }

    @Override
    void Stop() {

    }

    void SetInfo(final String strToken,final OnResultListener listener)
    {
        mstrToken = strToken;
        mResultListener = listener;
    }
}

/*
 * Submits a mobile-token login to OpenUdbSdk with the token from SetInfo and the inherited jump
 * ids. Until SetInfo runs, the token is empty and the listener is null.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class LoginMobleTokenVerifyTask extends Taskbase {
    private OnResultListener mResultListener;
    private String mstrMobleToken = "";
    @Override
    void Execute() {
        OpenUdbSdk.INSTANCE.LoginWithMobileToken(mstrMobleToken,jumpAppids,jumpSessionids,null,mResultListener);
    }

    @Override
    void Stop() {

    }
    void SetInfo(final String strMobleToken,final OnResultListener ResultListener)
    {
        mResultListener = ResultListener;
        mstrMobleToken = strMobleToken;
    }
}

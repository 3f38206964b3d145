/*
 * Submits a hardware-token login to OpenUdbSdk, sending the token given to SetInfo and the jump
 * app and session ids inherited from Taskbase; the supplied listener receives the outcome.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class LoginHWTokenVerifyTask extends Taskbase {
    private OnResultListener mResultListener;
    private String mstrHWToken = "";


    @Override
    void Execute() {
        OpenUdbSdk.INSTANCE.LoginWithHWToken(mstrHWToken,jumpAppids,jumpSessionids,null,mResultListener);
    }

    @Override
    void Stop() {

    }

    void SetInfo(String strHWToken,OnResultListener ResultListener)
    {
        mResultListener = ResultListener;
        mstrHWToken = strHWToken;
    }
}

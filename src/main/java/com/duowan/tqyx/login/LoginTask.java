/*
 * Runs a plain password login. Execute sends the passport and password, with the inherited jump
 * ids, to LoginWithPassword. The listener set by SetInfo receives the result, including any
 * request for a picture or dynamic check.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class LoginTask extends Taskbase {
    private String mstrPassport = "";
    private String mstrPassword  = "";
    private OnResultListener mResultListener;

    @Override
    public void Execute() {
        OpenUdbSdk.INSTANCE.LoginWithPassword(mstrPassport, mstrPassword,
                jumpAppids,jumpSessionids,
                null,
                mResultListener);
    }

    @Override
    public void Stop() {

    }

    public void SetInfo(final String strPassport, final String strPassword, OnResultListener listener) {
        mstrPassport = strPassport;
        mstrPassword = strPassword;
        mResultListener = listener;
    }
}

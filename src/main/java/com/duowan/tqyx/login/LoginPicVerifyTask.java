/*
 * Repeats a password login with a picture code attached. SetInfo stores five values. Execute
 * passes the passport, password, picture id and picture code to LoginWithPassword, together with
 * the inherited jump ids and the listener, in that order.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class LoginPicVerifyTask extends Taskbase {
    private String picCode = "", picIdString = "";
    private OnResultListener mResultListener;
    private String mstrPassport = "";
    private String mstrPassword = "";

    @Override
    void Execute() {
        OpenUdbSdk.INSTANCE.LoginWithPassword(mstrPassport, mstrPassword, picIdString, picCode,jumpAppids,jumpSessionids, null, mResultListener);
    }

    @Override
    void Stop() {

    }

    public void SetInfo(final String strPassport, final String strPassword, final String picCode, final String picIdString, final OnResultListener Listener) {
        this.picCode = picCode;
        this.picIdString = picIdString;
        mResultListener = Listener;
        mstrPassport = strPassport;
        mstrPassword = strPassword;
    }
}

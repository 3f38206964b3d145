/*
 * Asks OpenUdbSdk for a new picture verification code; the listener set by SetInfo receives the
 * new image or the failure.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class RefreshPicTask extends Taskbase {
    private OnResultListener mResultListener;

    @Override
    void Execute() {
        OpenUdbSdk.INSTANCE.refreshIdentifyCode(mResultListener);
    }

    @Override
    void Stop() {

    }

    void SetInfo(OnResultListener Listener) {
        mResultListener = Listener;
    }
}

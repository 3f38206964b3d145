/*
 * Turns the SDK's picture-code refresh outcome into a Message for the callback set by SetCallBack.
 * Success carries the new code id and the image bytes. Failure reuses the eLoginFail id with a
 * fixed description.
 */
package com.duowan.tqyx.login;

import android.os.Bundle;
import android.os.Message;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;

public class RefreshPicResultListener implements OnResultListener {
    LoginListenerCallback mCallBack = null;

    @Override
    public void onFail(String failMsg) {
        Message msg = new Message();
        msg.what = R.id.eLoginFail;
        Bundle bundle = new Bundle();
        bundle.putString(MainApplication.getInstance().getString(R.string.login_result_des), "验证码刷新失败");
        msg.setData(bundle);
        if (mCallBack != null) {
            mCallBack.loginResult(msg);
        }
    }

    @Override
    public void onResult(IUdbResult iUdbResult) {
        // Expects a GetPicCodeAck; any other non-null result type throws ClassCastException.
        GetPicCodeAck getPicCodeAck = (GetPicCodeAck) iUdbResult;
        Message msg = new Message();
        msg.what = R.id.refreshPicCode;
        Bundle bundle = new Bundle();
        bundle.putString(MainApplication.getInstance().getString(R.string.piccodeid), getPicCodeAck.strInternalId);
        // Uses the same login_piccode key as LoginResultListener's picture-verify message, so both
        // messages carry the image under one key.
        bundle.putByteArray(MainApplication.getInstance().getString(R.string.login_piccode), getPicCodeAck.imgByte);
        msg.setData(bundle);
        if (mCallBack != null) {
            mCallBack.loginResult(msg);
        }
    }

    void SetCallBack(LoginListenerCallback CallBack) {
        mCallBack = CallBack;
    }
}

// Stand-in for the sign-in SDK's callback. The stand-in calls it on the thread that made the request.
package com.yy.android.udbopensdk.callback;

public interface OnResultListener {
    void onResult(IUdbResult result);

    void onFail(String msg);
}

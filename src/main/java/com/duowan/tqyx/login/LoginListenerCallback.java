/*
 * The single hook through which result listeners and tasks pass a prepared Message onward.
 */
package com.duowan.tqyx.login;

import android.os.Message;

public interface LoginListenerCallback {
    public void loginResult(Message msg);
}

/*
 * Listener for Workinghandler; returning false stops delivery to the listeners after it.
 */
package com.duowan.tqyx.login;

import android.os.Message;

public interface WorkingCallBack {

	boolean handleMessage(Message msg);
	
}

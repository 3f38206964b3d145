/*
 * Handler that passes each message to the registered WorkingCallBacks in registration order and
 * stops at the first one that returns false.
 */
package com.duowan.tqyx.login;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class Workinghandler extends Handler {

	private List<WorkingCallBack> mlistCallBack = new ArrayList<WorkingCallBack>();

	@Override
	public void handleMessage(Message msg) {

		// Holding the list lock through the whole dispatch makes Register and UnRegister on other
		// threads wait until it ends.
		synchronized (mlistCallBack) {

			for (WorkingCallBack call : mlistCallBack) {

				boolean bContinue = true;

				if (call != null) {
					bContinue = call.handleMessage(msg);
				}

				if (!bContinue) {
					break;
				}
			}
		}
	}

	public void Register(WorkingCallBack call) {

		synchronized (mlistCallBack) {
			// A callback that is already present is not added again.
			if (!mlistCallBack.contains(call)) {
				mlistCallBack.add(call);
			}
		}

	}

	public void UnRegister(WorkingCallBack call) {
		synchronized (mlistCallBack) {
			mlistCallBack.remove(call);
		}
	}

}

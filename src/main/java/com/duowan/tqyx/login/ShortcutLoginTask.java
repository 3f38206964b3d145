/*
 * Queued task that asks OpenUdbSdk for a shortcut login with the yyuid from SetInfo, plus the app
 * ids and session ids inherited from Taskbase. myyuid is 0 until SetInfo is called.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;

public class ShortcutLoginTask extends Taskbase {

	private OnResultListener mResultListener = null;

	private long myyuid = 0;

	@Override
	void Execute() {
		OpenUdbSdk.INSTANCE.ShortcutLogin(myyuid, jumpAppids, jumpSessionids,
				mResultListener);
	}

	@Override
	void Stop() {

	}

	void SetInfo(long yyuid, OnResultListener ResultListener) {
		myyuid = yyuid;
		mResultListener = ResultListener;
	}
}

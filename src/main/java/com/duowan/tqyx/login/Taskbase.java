/*
 * Base for queued login tasks. run first publishes this task's session ids to TaskSession and then
 * calls the subclass's Execute. The session ids hold the task's creation time in milliseconds.
 */
package com.duowan.tqyx.login;

import android.os.Handler;

public abstract class Taskbase implements Runnable {

	private Handler mHandler = null;
	
	protected String[] jumpAppids = new String[] { "5638" };

    protected String[] jumpSessionids = new String[] { System
			.currentTimeMillis() + "" };
    
	void SetHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void run() {
		TaskSession.GetInstance().jumpSessionids = jumpSessionids;
		
		Execute();
	}

	abstract void Execute();

	abstract void Stop();
}

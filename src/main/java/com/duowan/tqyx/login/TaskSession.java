/*
 * Lazily created, synchronized singleton whose jumpSessionids Taskbase.run sets before each task
 * executes.
 */
package com.duowan.tqyx.login;

public class TaskSession 
{

	private static TaskSession mInstance = null;
	public String[] jumpSessionids;

	public static synchronized TaskSession GetInstance() {

		if (mInstance == null) {
			mInstance = new TaskSession();
		}
		return mInstance;
	}
	
}

/*
 * Reads the app's channel label from manifest meta-data once and caches it in a static field, and
 * reports whether the running APK was built debuggable.
 */
package com.duowan.tqyx.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.duowan.tqyx.MainApplication;

public class CommonUtil {

	public static String channelname = null;
	
	public static String getChannel() {
		if (channelname == null) {
			try {
				channelname = MainApplication.getContext().getPackageManager()
						.getApplicationInfo(MainApplication.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("UMENG_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
				channelname = "unknow";
				e.printStackTrace();
			}
		}
		// If the meta-data bundle exists but has no UMENG_CHANNEL key, the lookup yields null.
		// Replacing that null with "unknow" means callers never see null and later calls skip the
		// package manager.
		if(channelname == null){
			channelname = "unknow";
		}
		return channelname;
	}

	public static boolean isApkDebugable() {
	    try {
	       ApplicationInfo info= MainApplication.getContext().getApplicationInfo();
	        // Any exception while reading the flags is swallowed, and the method reports not
	        // debuggable.
	        return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
	    } catch (Exception e) {

	    }
	    return false;
	   }
}

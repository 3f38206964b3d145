/*
 * Reads the app's own version name from the package manager, and returns the empty string if the
 * package lookup fails.
 */
package com.duowan.tqyx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class UtilsFunc {

	/**
	 * 应用的版本名，如 1.1.0
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}

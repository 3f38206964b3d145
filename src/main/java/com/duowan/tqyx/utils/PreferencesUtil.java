/*
 * Wraps one named SharedPreferences file and keeps a single editor for it. Reads go straight to
 * the file, while putBoolean only stages values until commit writes them.
 */
package com.duowan.tqyx.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public PreferencesUtil(Context context, String name, int mode) {
		preferences = context.getSharedPreferences(name, mode);
		editor = preferences.edit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public void commit() {
		editor.commit();
	}
}

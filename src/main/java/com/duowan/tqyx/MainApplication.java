/*
 * Application subclass that publishes itself as a static instance when created, then restores the
 * saved UserConfig from private storage, initialises the native manager and cookie sync, starts
 * CopyAssetsTask, and offers copyText for putting plain text on the clipboard.
 */
package com.duowan.tqyx;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.CookieSyncManager;

import com.duowan.tqyx.config.CopyAssetsTask;
import com.duowan.tqyx.config.UserConfig;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.utils.JsonUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MainApplication extends Application {
	/**
	 * Null until onCreate runs; getInstance and getContext both return it.
	 */
	private static MainApplication mInstance = null;

	public static MainApplication getInstance() {
		return mInstance;
	}

	public static Context getContext() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		LoadConfig();
		// NativeHandler is created here, on the main thread, so image results reach the UI thread.
		NativeMgr.GetInstance().InitMgr();
		// LoginResultListener.SetCookie syncs the login cookies through it
		CookieSyncManager.createInstance(this);
		new CopyAssetsTask().execute();
	}

	// 读取UserConfig.SaveConfig保存的配置
	private void LoadConfig() {
		File fileConfig = new File(getDir("config", Context.MODE_PRIVATE), "userconfig");
		if (!fileConfig.exists()) {
			return;
		}
		try {
			// The buffer is sized from the file length, and readFully throws an IOException
			// subclass if fewer bytes arrive; any such error is only printed and leaves the
			// current config in place.
			byte[] data = new byte[(int) fileConfig.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(fileConfig));
			in.readFully(data);
			in.close();
			UserConfig config = JsonUtil.parseObject(new String(data), UserConfig.class);
			// A null parse result keeps the UserConfig already in place.
			if (config != null) {
				UserConfig.setInstance(config);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void copyText(String text) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}

/*
 * Background thread that measures the app's private webview directory, formats the size as text
 * and posts it to the handler in a getcachesize message.
 */
package com.duowan.tqyx.set;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.utils.FileLoaderUtil;

import java.io.File;

public class SetGetSizeThread extends Thread {
    Handler handler;

    public void SetHandler(Handler h) {
        handler = h;
    }

    public void run() {
        File webviewDir = MainApplication.getInstance().getDir("webview", Context.MODE_PRIVATE);
        long sizeCache = 0;
        // If getting the size throws, sizeCache stays 0, so the message reports "0KB" instead of
        // failing.
        try {
            sizeCache = FileLoaderUtil.getFileSize(webviewDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String strSizeCache = FileLoaderUtil.FormetFileSize(sizeCache);
        // A zero size is always shown as "0KB", whatever FormetFileSize returns for 0.
        if (sizeCache == 0) {
            strSizeCache = "0KB";
        }
        Message msg = new Message();
        msg.what = R.id.getcachesize;
        msg.obj = strSizeCache;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}

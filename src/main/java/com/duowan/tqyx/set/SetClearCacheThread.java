/*
 * Background thread that deletes the app's private webview directory and then posts a
 * clearcachefinish message to the handler, if one was set.
 */
package com.duowan.tqyx.set;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.utils.FileLoaderUtil;

import java.io.File;

public class SetClearCacheThread extends Thread {
    Handler handler;

    public void SetHandler(Handler h) {
        handler = h;
    }

    public void run() {
        File webviewDir = MainApplication.getInstance().getDir("webview", Context.MODE_PRIVATE);
        FileLoaderUtil.delete(webviewDir);
        Message msg = new Message();
        msg.what = R.id.clearcachefinish;
        // Call SetHandler before start(); without a handler the deletion still happens but nothing
        // is notified.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}

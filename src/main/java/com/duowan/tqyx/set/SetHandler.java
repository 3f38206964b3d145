/*
 * Routes results from the cache threads back to the settings screen: a getcachesize message passes
 * its text to SetCacheSize, and clearcachefinish calls ClearFinish.
 */
package com.duowan.tqyx.set;

import android.os.Handler;
import android.os.Message;

import com.duowan.tqyx.R;
import com.duowan.tqyx.ui.Tq_settingUI;

public class SetHandler extends Handler {
    private Tq_settingUI activity;

    public SetHandler(Tq_settingUI activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.getcachesize:
                // msg.obj must be a String here, as SetGetSizeThread sets it.
                activity.SetCacheSize((String) msg.obj);
                break;
            case R.id.clearcachefinish:
                activity.ClearFinish();
            default:
                break;
        }
    }
}

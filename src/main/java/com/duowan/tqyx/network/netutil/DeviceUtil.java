/*
 * Static helpers for device facts: the app version text, read through UtilsFunc.getVersion with
 * the application context, and the model from Build.MODEL.
 */
package com.duowan.tqyx.network.netutil;

import android.os.Build;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.utils.UtilsFunc;

public class DeviceUtil {

    /**
     * 应用的版本名（如 1.1.0），作为公共参数 version 上报并用于检查更新
     */
    public static String getVersionCode() {
        return UtilsFunc.getVersion(MainApplication.getContext());
    }

    public static String getModel() {
        return Build.MODEL;
    }
}

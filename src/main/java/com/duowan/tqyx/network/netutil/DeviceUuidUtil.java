/*
 * Reads the stored id once and then serves it from the static uuid field. The method is
 * synchronized, so concurrent first calls in the process cannot each create and save a different
 * UUID.
 */
package com.duowan.tqyx.network.netutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.tqyx.MainApplication;

import java.util.UUID;

/**
 * 设备标识：首次生成随机 UUID 并保存，之后一直使用同一个
 */
public class DeviceUuidUtil {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static UUID uuid;

    public synchronized static UUID getDeviceUuid() {
        if (uuid == null) {
            SharedPreferences prefs = MainApplication.getContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is saved before it is parsed, cached and
                // returned.
                prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
            }
            uuid = UUID.fromString(id);
        }
        return uuid;
    }
}

// Stand-in for the sign-in SDK's device helper: a stand-in device has one random 15-digit id per run.
package com.yy.android.udbopensdk.utils;

import java.util.Random;

public class CommonUtils {
    private static final String IMEI = String.format("86%013d", (new Random().nextLong() & Long.MAX_VALUE) % 10000000000000L);

    public static String getImei() {
        return IMEI;
    }
}

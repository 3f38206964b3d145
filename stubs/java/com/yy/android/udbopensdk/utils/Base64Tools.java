// Stand-in for the sign-in SDK's Base64 helper.
package com.yy.android.udbopensdk.utils;

import android.util.Base64;

public class Base64Tools {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

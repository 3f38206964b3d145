/*
 * Holds two string keys named for a new app version and its download address.
 */
package com.duowan.tqyx.common.constant;

public class Constants {

    public static final String APK_NEW_VERSION = "version";
    public static final String APK_DOWNLOAD_URL = "url";
}

package com.duowan.tqyx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false ;
  public static final String APPLICATION_ID = "com.duowan.tqyx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tqyxYingyongbao";
  public static final String FLAVOR_product = "tqyx";
  public static final String FLAVOR_channel = "yingyongbao";
  public static final int VERSION_CODE = 71;
  public static final String VERSION_NAME = "1.1.0";
  public static final boolean LOG_DEBUG = false;
}

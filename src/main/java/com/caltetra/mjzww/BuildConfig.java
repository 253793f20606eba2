package com.caltetra.mjzww;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.caltetra.mjzww";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10001;
  public static final String VERSION_NAME = "10.1.0";
  public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
  public static final String WX_SECRET_KEY = "WX_SECRET_KEY_PLACEHOLDER";
  public static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
  public static final String QQ_SECRET_KEY = "QQ_SECRET_KEY_PLACEHOLDER";
  public static final String UM_APP_KEY = "UM_APP_KEY_PLACEHOLDER";
}

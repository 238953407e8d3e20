package com.tallanor.vending;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from default config.
  public static final boolean isClientServer = true;
  public static final String VERSION_NAME = "HUINENG_SD_01_V03.02.20260120.01";
  public static final int VERSION_CODE = 51;
  public static final boolean ALI_FACE_OPEN = false;
  public static final boolean WX_FACE_OPEN = false;
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tallanor.vending";
  public static final String BUILD_TYPE = "release";
}

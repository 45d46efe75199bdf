package com.lorratix.mytarotapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.psychics.freepsychicsreading";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "iap";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.1";
}

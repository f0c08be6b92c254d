package com.zalrono.qznbp;

/** Fields from build type: release */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalrono.qznbp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.44";
  public static final int VERSION_CODE = 44;
}

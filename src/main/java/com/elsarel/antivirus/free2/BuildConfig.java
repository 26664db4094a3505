package com.elsarel.antivirus.free2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elsarel.antivirus.free";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "freev1";
  public static final int VERSION_CODE = 146;
  public static final String VERSION_NAME = "2.8.2";
  public static final boolean IS_PRO = false;
}

package com.vellaria.transflonowplus;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.vellaria.transflonowplus.hirschbach";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "4.6.0.96";
  public static final String FLAVOR = "hirschbach";
}

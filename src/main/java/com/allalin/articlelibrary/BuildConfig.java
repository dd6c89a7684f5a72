package com.allalin.articlelibrary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.allalin.articlelibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appWithNotification";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_app = "app";
  public static final String FLAVOR_notification = "withNotification";
  public static final String TWX_APPLICATION_ID = "YOUR_TWIXL_APPLICATION_ID";
  public static final String TWX_APP_BUILD_TYPE = "android-google-play";
  public static final String TWX_BUILD_NUMBER = "32388";
  public static final String TWX_DEBUG_MODE = "false";
  public static final String TWX_DEFAULT_ENVIRONMENT = "Production";
  public static final String TWX_INCLUDE_UNPUBLISHED_ARTICLES = "false";
  public static final String TWX_IS_REVIEWER = "false";
  public static final String TWX_LAUNCH_SCREEN_TEXT_STYLE = "dark";
  public static final String TWX_MAX_CACHE_SIZE = "750000000";
  public static final String TWX_TWIXL_VERSION = "8.0-beta3";
}

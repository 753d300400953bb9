package com.zensaren.foster;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zensaren.foster";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_xiaomi";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  /** 接口地址 */
  public static final String INTERFACE = "http://api.app-server.example/";
  /** 是否打印 */
  public static final boolean IS_SHOW_LOG = false;
}

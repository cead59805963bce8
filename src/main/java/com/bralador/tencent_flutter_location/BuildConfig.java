package com.bralador.tencent_flutter_location;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.bralador.tencent_flutter_location";
  public static final String BUILD_TYPE = "debug";
}

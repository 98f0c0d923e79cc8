package com.moe.tcp.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.moe.tcp.client";
  public static final String BUILD_TYPE = "release";
}

package com.dravanix.user;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dravanix.user";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://main.app.example/wisdom";
}

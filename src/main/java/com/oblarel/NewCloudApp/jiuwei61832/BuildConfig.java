package com.oblarel.NewCloudApp.jiuwei61832;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}

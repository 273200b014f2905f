package com.dorromex.dependancy;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
}

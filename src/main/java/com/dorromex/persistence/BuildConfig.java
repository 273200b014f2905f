package com.dorromex.persistence;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
}

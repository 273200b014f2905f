package com.dorromex.consumerauth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}

package com.dorromex.utility;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

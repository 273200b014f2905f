package com.dorromex.trigger.ble;

public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("false");
}

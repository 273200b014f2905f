/*
 * Holds one set of reporting settings: a write key, a maximum queue size and a debug flag. Each is
 * checked once in the constructor and stored in a final field, so readers need no further checks.
 */
package com.dorromex.reporting;

import com.dorromex.utility.Parameter;

public class ReportingConfig {

    private final boolean mIsDebuggingEnabled;
    private final String mWriteKey;
    private final int mMaxQueueSize;

    public ReportingConfig(String writeKey, int maxQueueSize, boolean toEnableDebugging) {
        Parameter.isNotNullOrEmpty(writeKey, "Parameter writeKey must not be null or empty.");
        // A zero or negative size is rejected, so getMaxQueueSize returns at least 1. For example,
        // passing 0 throws IllegalArgumentException before any field is assigned.
        if (maxQueueSize <= 0) {
            throw new IllegalArgumentException("Parameter maxQueueSize must be greater than zero.");
        }

        mIsDebuggingEnabled = toEnableDebugging;
        mWriteKey = writeKey;
        mMaxQueueSize = maxQueueSize;
    }

    public boolean isDebuggingEnabled() {
        return mIsDebuggingEnabled;
    }

    public String getWriteKey() {
        return mWriteKey;
    }

    public int getMaxQueueSize() {
        return mMaxQueueSize;
    }
}

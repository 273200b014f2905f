/*
 * Immutable holder for a target host, application name and timeout. Host and name must be
 * non-empty, while the timeout is stored as given, so zero or negative values pass through.
 */
package com.dorromex.tappointauth.util;

import com.dorromex.utility.Parameter;

public class ConnectionConfiguration {

    private final String mTargetHost;
    private final String mAppName;
    private final int mTimeout;

    public ConnectionConfiguration(String targetHost, String appName, int timeout) {
        Parameter.isNotNullOrEmpty(targetHost, "Target host must not be null");
        Parameter.isNotNullOrEmpty(appName, "Application name must not be null");

        mTargetHost = targetHost;
        mAppName = appName;
        mTimeout = timeout;
    }

    public String getTargetHost() {
        return mTargetHost;
    }

    public String getAppName() {
        return mAppName;
    }

    public int getTimeout() {
        return mTimeout;
    }

}

package com.dorromex.reporting;

/**
 * The class containing the reporting library version.
 */
public final class Version {
    /**
     * Sent with every event as the reporting_version core property.
     */
    public static final String CURRENT_VERSION = "1.0.0";

    private Version() {

    }
}

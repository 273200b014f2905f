package com.dorromex.reporting.model;

/**
 * Lists the possible states of a hardware resource.
 */
public enum HardwareStatus {
    /**
     * Reported lower-cased in event properties, e.g. UNAVAILABLE as "unavailable".
     */
    UNAVAILABLE,
    ENABLED,
    DISABLED
}

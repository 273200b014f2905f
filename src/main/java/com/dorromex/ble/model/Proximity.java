package com.dorromex.ble.model;

/**
 * Represents the estimated distance between a beacon and the receiver.
 */
public enum Proximity {
    /**
     * Beacon models parcel this by ordinal, so keep the constant order.
     */
    IMMEDIATE,
    NEAR,
    FAR,
    UNKNOWN;
}

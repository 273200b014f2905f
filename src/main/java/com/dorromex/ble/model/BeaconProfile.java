package com.dorromex.ble.model;

/**
 * Defines the type of model the android beacon device is.
 */
public enum BeaconProfile {
    /**
     * The ordinal is parcelled, so keep the existing order; new constants go at the end.
     */
    EDDYSTONE,
    IBEACON;
}

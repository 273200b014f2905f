package com.dorromex.tappoint.trigger;

/**
 * A manager which is responsible for starting and stopping the functionality required to be
 * able to monitor for the presence of nearby triggers.
 *
 */
public interface TriggersManager {

    /**
     * Initiates functionality which will allow developers to monitor for the presence of
     * triggers near the device.
     */
    void startMonitoring();

    /**
     * Terminates the functionality which allowed developers to monitor for the presence of
     * triggers near the device.
     */
    void stopMonitoring();

}

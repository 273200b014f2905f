/*
 * Contract with a single call that arranges the next scan.
 */
package com.dorromex.ble.interfaces;

public interface ScheduleManager {

    void setNextScan();

}

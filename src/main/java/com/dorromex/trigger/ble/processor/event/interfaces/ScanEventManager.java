/*
 * Contract for handling a batch of beacon events at once.
 */
package com.dorromex.trigger.ble.processor.event.interfaces;

import com.dorromex.ble.model.BeaconEvent;

import java.util.List;

public interface ScanEventManager {
    void handleScanEvent(List<BeaconEvent> events);
}

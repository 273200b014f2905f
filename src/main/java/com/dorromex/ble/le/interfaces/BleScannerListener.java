package com.dorromex.ble.le.interfaces;

import com.dorromex.ble.model.BeaconEvent;

import java.util.List;

/**
 * Receives the beacon events collected during one timed scan.
 */
public interface BleScannerListener {

    /**
     * Called when the scan has completed.
     *
     * @param beacons nearby recognised beacons.
     */
    void onScanComplete(final List<BeaconEvent> beacons);

}

/*
 * Declares intent action names and extra keys for scheduling a scan, performing one and reporting
 * its results. It also declares calls to start and stop scanning, attach a listener and set the
 * scanner configuration.
 */
package com.dorromex.ble.interfaces;

import com.dorromex.ble.le.interfaces.BleScannerListener;
import com.dorromex.ble.model.ScannerConfig;

public interface BleScannerManager {

    String ACTION_SCHEDULE_SCAN = "com.dorromex.ble.scanner.ACTION_SCHEDULE_SCAN";

    String ACTION_PERFORM_SCAN = "com.dorromex.ble.scanner.ACTION_PERFORM_SCAN";

    String ACTION_BLE_SCAN_COMPLETE = "com.dorromex.ble.scanner.ACTION_SCAN_COMPLETE";

    String EXTRA_APP_ID = "com.dorromex.ble.EXTRA_APP_ID";

    String EXTRA_BLE_SCAN_RESULTS = "com.dorromex.ble.scanner.SCANNED_BEACONS";

    void startScanning();

    void stopScanning();

    void attachListener(final BleScannerListener listener);

    void setScannerConfig(final ScannerConfig config);

}

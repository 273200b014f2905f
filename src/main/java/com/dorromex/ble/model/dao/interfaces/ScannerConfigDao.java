/*
 * Declares storage for ScannerConfig: save the times, update the scan flag, load everything.
 */
package com.dorromex.ble.model.dao.interfaces;

import com.dorromex.ble.model.ScannerConfig;

public interface ScannerConfigDao {

    void save(final ScannerConfig scannerConfig);
    void updateScanState(final boolean shouldScan);
    ScannerConfig load();

}

/*
 * Shared contract for both scanner implementations: start, stop and set one listener.
 */
package com.dorromex.ble.le.interfaces;

public interface BleScanner {

    void startScanning();

    void stopScanning();

    void setScanListener(final BleScannerListener listener);

}

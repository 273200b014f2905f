/*
 * Holds one scan cycle's timing, a scan period and an idle period, plus a flag saying whether
 * scanning should run. The no-argument constructor uses the default times, and the flag starts
 * true until it is set.
 */
package com.dorromex.ble.model;

public class ScannerConfig {

    public static final int DEFAULT_SCAN_DURATION = 600;
    public static final int DEFAULT_IDLE_DURATION = 12000;

    private int     mScanPeriod;
    private int     mScanIdlePeriod;
    private boolean mShouldScan = true;

    public ScannerConfig() {
        mScanPeriod = DEFAULT_SCAN_DURATION;
        mScanIdlePeriod = DEFAULT_IDLE_DURATION;
    }

    public ScannerConfig(final int scanTime, final int scanIdlePeriod) {
        // The idle period may equal the scan period but not be below it, e.g. 600 and 12000 pass
        // while 600 and 500 throw.
        if (scanIdlePeriod < scanTime)
            throw new IllegalArgumentException("Scan idle period must not be less than the scan period.");
        mScanPeriod = scanTime;
        mScanIdlePeriod = scanIdlePeriod;
    }

    public int getScanTime() {
        return mScanPeriod;
    }

    public int getIdleTime() {
        return mScanIdlePeriod;
    }

    public boolean shouldScan() {
        return mShouldScan;
    }

    public void setShouldScan(final boolean shouldScan) {
        mShouldScan = shouldScan;
    }

}

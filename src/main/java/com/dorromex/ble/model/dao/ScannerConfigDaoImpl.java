/*
 * Persists a ScannerConfig in a private SharedPreferences file. save writes both times,
 * updateScanState writes only the should-scan flag, and load rebuilds a config from all three
 * keys. Any key not yet written reads as the class default, or true for the flag.
 */
package com.dorromex.ble.model.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorromex.ble.model.ScannerConfig;
import com.dorromex.ble.model.dao.interfaces.ScannerConfigDao;
import com.dorromex.utility.Parameter;

class ScannerConfigDaoImpl implements ScannerConfigDao {

    private static final String SHARED_PREF_NAME = "scanner_config";

    private static final String SCAN_TIME_KEY = SHARED_PREF_NAME + ".scan_time";
    private static final String IDLE_TIME_KEY = SHARED_PREF_NAME + ".idle_time";
    private static final String SHOULD_SCAN_KEY = SHARED_PREF_NAME + ".should_scan";

    private final SharedPreferences mSharedPreferences;

    public ScannerConfigDaoImpl(final Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        mSharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void save(final ScannerConfig scannerConfig) {
        // save leaves the should-scan key as it is; only updateScanState writes that key.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SCAN_TIME_KEY, scannerConfig.getScanTime());
        editor.putInt(IDLE_TIME_KEY, scannerConfig.getIdleTime());
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // a load that follows sees the new values.
        editor.apply();
    }

    @Override
    public void updateScanState(final boolean shouldScan) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SHOULD_SCAN_KEY, shouldScan);
        editor.apply();
    }

    @Override
    public ScannerConfig load() {
        final int scanTime = mSharedPreferences.getInt(SCAN_TIME_KEY, ScannerConfig.DEFAULT_SCAN_DURATION);
        final int idleTime = mSharedPreferences.getInt(IDLE_TIME_KEY, ScannerConfig.DEFAULT_IDLE_DURATION);
        final boolean shouldScan = mSharedPreferences.getBoolean(SHOULD_SCAN_KEY, true);
        // Stored times pass through the checking constructor again, so an idle time below the scan
        // time makes load throw IllegalArgumentException.
        final ScannerConfig scannerConfig = new ScannerConfig(scanTime, idleTime);
        scannerConfig.setShouldScan(shouldScan);
        return scannerConfig;
    }
}

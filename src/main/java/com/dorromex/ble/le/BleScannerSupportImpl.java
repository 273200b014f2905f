/*
 * Runs the same timed scan as the LE scanner variant, but through the older
 * BluetoothAdapter.startLeScan callback API. A start arms a Handler timer and begins scanning, and
 * onLeScan parses each sighting into a shared event set. When the timer fires, it stops the scan
 * and hands the listener a copy of the set before clearing it. The adapter is fetched on the first
 * start or stop call.
 */
package com.dorromex.ble.le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.dorromex.ble.le.interfaces.BleScanner;
import com.dorromex.ble.le.interfaces.BleScannerListener;
import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.ScannerConfig;
import com.dorromex.ble.model.dao.interfaces.ScannerConfigDao;
import com.dorromex.ble.parser.interfaces.BleScannerParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BleScannerSupportImpl implements BleScanner, BluetoothAdapter.LeScanCallback {

    /**
     * Fetched lazily by initialiseLeScan and kept from then on.
     */
    private BluetoothAdapter mBluetoothAdapter;

    private BleScannerParser mParser;

    private BleScannerListener mListener;

    /**
     * Loaded once in the constructor, so later starts all use the same scan time.
     */
    private final ScannerConfig mScannerConfig;

    private Context mContext;

    /**
     * Bound to the Looper of the constructing thread, which is where the stop timer runs.
     */
    private Handler mHandler;

    /**
     * Deduplicates sightings by BeaconEvent.equals until the next report clears it.
     */
    private Set<BeaconEvent> mDiscoveredBeaconEvents;

    /**
     * Class constructor.
     *
     * @param context          application context.
     * @param parser           device parser.
     * @param scannerConfigDao provides the scanner configuration.
     */
    public BleScannerSupportImpl(final Context context, final BleScannerParser parser,
        final ScannerConfigDao scannerConfigDao) {
        mContext = context;
        mParser = parser;
        mScannerConfig = scannerConfigDao.load();
        mHandler = new Handler();
        mDiscoveredBeaconEvents = new HashSet<>();
    }

    @Override
    public void startScanning() {
        scanLeDevice(true);
    }

    @Override
    public void stopScanning() {
        scanLeDevice(false);
    }

    @Override
    public void setScanListener(BleScannerListener listener) {
        mListener = listener;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Events the parser returns as null are dropped; a repeat event is absorbed by the set.
        final BeaconEvent beaconEvent = mParser.parseDevice(device, scanRecord, rssi);
        if (beaconEvent != null) {
            mDiscoveredBeaconEvents.add(beaconEvent);
        }
    }

    private void scanLeDevice(boolean enabled) {
        initialiseLeScan(mContext);
        if (enabled) {
            // Each start replaces any earlier timer with one that stops the scan and reports after
            // the configured scan time.
            mHandler.removeCallbacksAndMessages(null);
            // The delay is in milliseconds, so a scan time of 3000 reports three seconds after the
            // latest start.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBluetoothAdapter.stopLeScan(BleScannerSupportImpl.this);
                    completeLeScan();
                }
            }, mScannerConfig.getScanTime());

            // No filter is given, so every advertising device is passed to onLeScan.
            mBluetoothAdapter.startLeScan(BleScannerSupportImpl.this);
        } else {
            // The pending timer is not removed here, so it still fires and reports later.
            mBluetoothAdapter.stopLeScan(BleScannerSupportImpl.this);
        }
    }

    private void initialiseLeScan(final Context context) {
        if (mBluetoothAdapter == null) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * Copies the set before clearing it. If no listener is set, events carry over to the next
     * report.
     */
    private void completeLeScan() {
        if (mListener != null) {
            mListener.onScanComplete(new ArrayList<BeaconEvent>(mDiscoveredBeaconEvents));
            mDiscoveredBeaconEvents.clear();
        }
    }

}

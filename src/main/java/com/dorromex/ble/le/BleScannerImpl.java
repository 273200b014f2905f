/*
 * Runs a timed Bluetooth LE scan through the BluetoothLeScanner API and reports each distinct
 * parsed beacon when the configured scan time ends. startScanning arms a Handler timer and starts
 * the platform scan with this object as the callback. onScanResult parses each result into a
 * shared set. When the timer fires, it stops the scan, and completeLeScan passes a copy of the set
 * to the listener and then clears it. The scanner is looked up on the first start or stop call.
 */
package com.dorromex.ble.le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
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
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class BleScannerImpl extends ScanCallback implements BleScanner {

    private BleScannerParser mParser;

    private BleScannerListener mListener;

    private BluetoothLeScanner mLeScanner;

    private ScanSettings mScanSettings;

    /**
     * Nothing here ever adds to this list, so startScan gets an empty filter list and every
     * advertising device reaches onScanResult.
     */
    private ArrayList<ScanFilter> mScanFilters;

    private Context mContext;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this scanner, and the stop timer runs there.
     */
    private Handler mHandler;

    /**
     * Loaded once in the constructor, so the scan time stays fixed for the lifetime of this
     * object.
     */
    private final ScannerConfig mScannerConfig;

    /**
     * Collects events between reports. Because it is a HashSet, repeat sightings that
     * BeaconEvent.equals treats as the same beacon are kept only once.
     */
    private Set<BeaconEvent> mDiscoveredBeaconEvents;

    /**
     * Class constructor.
     *
     * @param context          instance.
     * @param parser           parses the scanned devices.
     * @param scannerConfigDao provides the scanner configuration.
     */
    public BleScannerImpl(final Context context, final BleScannerParser parser, final ScannerConfigDao scannerConfigDao) {
        mContext = context;
        mParser = parser;
        mScannerConfig = scannerConfigDao.load();
        mScanSettings = getScanSettings();
        mScanFilters = new ArrayList<>();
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
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        // When the parser returns null, the device is skipped for this scan window.
        final BeaconEvent beaconEvent = mParser.parseDevice(result.getDevice(), result.getScanRecord().getBytes(),
            result.getRssi());
        if (beaconEvent != null) {
            mDiscoveredBeaconEvents.add(beaconEvent);
        }
    }

    private void scanLeDevice(boolean enabled) {
        initialiseLeScanner(mContext);
        if (enabled) {
            // Each start replaces any earlier timer with its own. When the timer fires, it stops
            // the scan and reports whatever was collected.
            mHandler.removeCallbacksAndMessages(null);
            // postDelayed reads the scan time as milliseconds, so a value of 5000 ends the window
            // five seconds after the latest start.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLeScanner.stopScan(BleScannerImpl.this);
                    completeLeScan();
                }
            }, mScannerConfig.getScanTime());

            mLeScanner.startScan(mScanFilters, mScanSettings, this);
        } else {
            // Stopping leaves any posted timer in place, so it still fires later, stops the scan
            // again and reports what was collected.
            mLeScanner.stopScan(BleScannerImpl.this);
        }
    }

    /**
     * Uses low-latency mode. This is called from the constructor, and a subclass override changes
     * the settings for every scan.
     */
    protected ScanSettings getScanSettings() {
        return new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build();
    }

    /**
     * Once the scanner is non-null it is never looked up again.
     */
    private void initialiseLeScanner(final Context context) {
        if (mLeScanner == null) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            mLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
    }

    /**
     * Passes a copy so that clearing the set does not change the listener's list. With no listener
     * set, events are kept and carried into the next report.
     */
    private void completeLeScan() {
        if (mListener != null) {
            mListener.onScanComplete(new ArrayList<BeaconEvent>(mDiscoveredBeaconEvents));
            mDiscoveredBeaconEvents.clear();
        }
    }

}

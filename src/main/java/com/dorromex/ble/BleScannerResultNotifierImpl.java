package com.dorromex.ble;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorromex.ble.interfaces.BleScannerManager;
import com.dorromex.ble.interfaces.BleScannerResultNotifier;
import com.dorromex.ble.le.interfaces.BleScannerListener;
import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for {@link BleScannerResultNotifier}.
 */
class BleScannerResultNotifierImpl implements BleScannerResultNotifier {
    private static final String TAG = BleScannerResultNotifierImpl.class.getSimpleName();

    // Listeners.
    private List<BleScannerListener> mListeners;

    // Context
    private final Context mContext;

    /**
     * Constructor.
     *
     * @param context - {@link Context}
     */
    public BleScannerResultNotifierImpl(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        mContext = context;
        // Listeners stay for the life of this instance and duplicates are not rejected, so a
        // listener attached twice is called twice.
        mListeners = new ArrayList<>();
    }

    /**
     * Broadcasts result and informs listeners
     *
     * @param scanResult - {@link List}&lt;{@link BeaconEvent}&gt;
     */
    @Override
    public void notifyListeners(List<BeaconEvent> scanResult) {
        ArrayList<BeaconEvent> filteredResult = getFilteredResult(scanResult);
        Log.d(TAG, "Notifying listeners of scan result (" + filteredResult.size() + ")");

        // The broadcast goes out before direct listeners are called; both get the same filtered
        // list, which may be empty.
        sendBroadcast(filteredResult);
        informListeners(filteredResult);
    }

    /**
     * Attaches listener to notifier
     *
     * @param listener - {@link BleScannerListener}
     */
    @Override
    public void attachListener(BleScannerListener listener) {
        mListeners.add(listener);
    }

    /**
     * Returns a filtered list of scan results with only applicable scan results.
     *
     * @param scanResult - {@link List}&lt;{@link BeaconEvent}&gt;
     * @return {@link ArrayList}&lt;{@link BeaconEvent}&gt;
     */
    private ArrayList<BeaconEvent> getFilteredResult(List<BeaconEvent> scanResult) {
        // Keeps every iBeacon event and only Eddystone events with UID data; any other profile is
        // dropped.
        ArrayList<BeaconEvent> devices = new ArrayList<>();

        for (BeaconEvent device : scanResult) {
            BeaconProfile profile = device.getBeaconProfile();

            if (BeaconProfile.EDDYSTONE == profile) {
                if (device.getEddystoneBeaconDevice().hasUidData())
                    devices.add(device);
            }
            else if (BeaconProfile.IBEACON == profile)
                devices.add(device);
        }

        return devices;
    }

    /**
     * Informs listeners of result.
     *
     * @param filteredResult - {@link List}&lt;{@link BeaconEvent}&gt;
     */
    private void informListeners(List<BeaconEvent> filteredResult) {
        for (BleScannerListener listener : mListeners) {
            // attachListener itself accepts null, so null entries are skipped here.
            if (listener != null)
                listener.onScanComplete(filteredResult);
        }
    }

    /**
     * Sends broadcast of scan result.
     *
     * @param filteredResult - {@link ArrayList}&lt;{@link BeaconEvent}&gt;
     */
    private void sendBroadcast(ArrayList<BeaconEvent> filteredResult) {
        Intent scanResult = new Intent(BleScannerManager.ACTION_BLE_SCAN_COMPLETE);
        // ArrayList matches the Serializable overload of putExtra, so every BeaconEvent in the
        // list must be serializable.
        scanResult.putExtra(BleScannerManager.EXTRA_BLE_SCAN_RESULTS, filteredResult);
        // Setting the package limits delivery to receivers in this app.
        scanResult.setPackage(mContext.getPackageName());

        mContext.sendBroadcast(scanResult);
    }
}

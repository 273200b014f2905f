/*
 * Builds a HardwareInformation snapshot holding five statuses: Bluetooth, NFC, Wi-Fi, cellular
 * data and GPS location. It gets every system handle from a HardwareInteractionWrapper, so tests
 * can supply a substitute wrapper. Each status starts as UNAVAILABLE and changes to ENABLED or
 * DISABLED only when the wrapper returns a non-null handle. Each call to the generate method
 * queries the handles fresh; nothing is cached between calls.
 */
package com.dorromex.reporting.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dorromex.reporting.model.HardwareInformation;
import com.dorromex.reporting.model.HardwareStatus;
import com.dorromex.utility.Parameter;

/**
 * Generates the reporting object representing the status of various hardware components of the device.
 *
 * <p>All hardware access is sourced from the methods of {@link HardwareInteractionWrapper}, so that it can
 * be easily mocked.
 *
 */
public class HardwareInformationGenerator {

    /**
     * JELLY_BEAN_MR2 is API level 18. Below it, Bluetooth is always reported UNAVAILABLE.
     */
    private static final int MINIMUM_BLE_SDK_VERSION = Build.VERSION_CODES.JELLY_BEAN_MR2;

    private Context mContext;
    /**
     * Holds the wrapper that supplies every adapter and manager this class reads.
     */
    private HardwareInteractionWrapper mHardwareWrapper;

    /**
     * Instantiate the generator.
     * @param context application context.
     * @param wrapper the wrapper for hardware interactions.
     */
    public HardwareInformationGenerator(Context context, HardwareInteractionWrapper wrapper) {
        Parameter.isNotNull(context, "Context must not be null");
        Parameter.isNotNull(wrapper, "Hardware interaction wrapper must not be null");

        mContext = context;
        mHardwareWrapper = wrapper;
    }

    /**
     * Generates a model representing the status of various hardware components of the device.
     * @return the generated model.
     */
    @SuppressLint("NewApi")
    public HardwareInformation generateHardwareInformation() {
        // All five statuses start as UNAVAILABLE, which is the value reported when the device has
        // no handle for that component.
        HardwareStatus bleStatus = HardwareStatus.UNAVAILABLE;
        HardwareStatus nfcStatus = HardwareStatus.UNAVAILABLE;
        HardwareStatus wifiStatus = HardwareStatus.UNAVAILABLE;
        HardwareStatus cellularStatus = HardwareStatus.UNAVAILABLE;
        HardwareStatus locationServicesStatus = HardwareStatus.UNAVAILABLE;

        BluetoothAdapter bluetoothAdapter = mHardwareWrapper.getBluetoothAdapter();
        // Both conditions must hold. On an API 17 device, an existing, enabled adapter still gives
        // UNAVAILABLE.
        if (Build.VERSION.SDK_INT >= MINIMUM_BLE_SDK_VERSION && bluetoothAdapter != null) {
            bleStatus = bluetoothAdapter.isEnabled() ? HardwareStatus.ENABLED : HardwareStatus.DISABLED;
        }

        NfcAdapter nfcAdapter = mHardwareWrapper.getNfcAdapter(mContext);
        if (nfcAdapter != null) {
            nfcStatus = nfcAdapter.isEnabled() ? HardwareStatus.ENABLED : HardwareStatus.DISABLED;
        }

        WifiManager wifiManager = mHardwareWrapper.getWifiManager(mContext);
        if (wifiManager != null) {
            wifiStatus = wifiManager.isWifiEnabled() ? HardwareStatus.ENABLED : HardwareStatus.DISABLED;
        }

        TelephonyManager telephonyManager = mHardwareWrapper.getTelephonyManager(mContext);
        if (telephonyManager != null) {
            // Only DATA_DISCONNECTED maps to DISABLED. Connecting, connected and suspended states
            // all report ENABLED.
            cellularStatus = telephonyManager.getDataState() == TelephonyManager.DATA_DISCONNECTED ?
                    HardwareStatus.DISABLED : HardwareStatus.ENABLED;
        }

        LocationManager locationManager = mHardwareWrapper.getLocationManager(mContext);
        if (locationManager != null) {
            // Only the GPS provider is checked. With GPS off and network location on, the status
            // is DISABLED.
            locationServicesStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ?
                    HardwareStatus.ENABLED : HardwareStatus.DISABLED;
        }

        // The argument order here (BLE, NFC, Wi-Fi, cellular, location) must match the
        // HardwareInformation constructor.
        return new HardwareInformation(bleStatus, nfcStatus, wifiStatus,
                cellularStatus, locationServicesStatus);
    }
}

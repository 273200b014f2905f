package com.dorromex.reporting.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.telephony.TelephonyManager;

/**
 * Wrapper around various hardware and system interactions.
 *
 * <p>Hardware access is sourced from the methods of this class, so that it can be easily mocked.
 *
 */
public class HardwareInteractionWrapper {

    /**
     * Get the connectivity manager.
     *
     * @param context the context.
     * @return the connectivity manager.
     */
    public ConnectivityManager getConnectivityManager(Context context) {
        // context must not be null. It is not checked here.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Get the bluetooth adapter.
     * @return the bluetooth adapter.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        // Returns null on devices without Bluetooth, so callers must null-check.
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Get the nfc adapter.
     * @param context the context.
     * @return the nfc adapter.
     */
    public NfcAdapter getNfcAdapter(Context context) {
        // Returns null when the device has no NFC hardware.
        return NfcAdapter.getDefaultAdapter(context);
    }

    /**
     * Get the wifi manager.
     * @param context the context.
     * @return the wifi manager.
     */
    public WifiManager getWifiManager(Context context) {
        // getSystemService may return null, and the generator treats a null manager as
        // UNAVAILABLE.
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Get the telephony manager.
     * @param context the context.
     * @return the telephony manager.
     */
    public TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Get the location manager.
     * @param context the context.
     * @return the location manager.
     */
    public LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

}

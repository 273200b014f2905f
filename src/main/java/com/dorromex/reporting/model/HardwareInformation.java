package com.dorromex.reporting.model;

import com.dorromex.utility.Parameter;

import java.util.Locale;
import java.util.Map;

/**
 * Represents the states of hardware resources, such as Bluetooth, NFC, etc.
 */
public class HardwareInformation {

    private static final String KEY_NFC = "nfc";
    private static final String KEY_BLUETOOTH = "bluetooth";
    private static final String KEY_WIFI = "wifi";
    private static final String KEY_CELLULAR = "cellular";
    private static final String KEY_LOCATION_SERVICES = "location_services";

    private HardwareStatus mNfcStatus;
    private HardwareStatus mBluetoothStatus;
    private HardwareStatus mWifiStatus;
    private HardwareStatus mCellularStatus;
    private HardwareStatus mLocationServiceStatus;

    /**
     * Creates an instance of {@link com.dorromex.reporting.model.HardwareInformation}.
     *
     * @param bluetoothStatus        the Bluetooth status
     * @param nfcStatus              the NFC status
     * @param wifiStatus             the WiFi status
     * @param cellularStatus         the cellular status
     * @param locationServicesStatus the location services status
     * @throws IllegalArgumentException {@code bluetoothStatus} is null.
     * @throws IllegalArgumentException {@code nfcStatus} is null.
     * @throws IllegalArgumentException {@code wifiStatus} is null.
     * @throws IllegalArgumentException {@code cellularStatus} is null.
     * @throws IllegalArgumentException {@code locationServicesStatus} is null.
     */
    public HardwareInformation(
            HardwareStatus bluetoothStatus,
            HardwareStatus nfcStatus,
            HardwareStatus wifiStatus,
            HardwareStatus cellularStatus,
            HardwareStatus locationServicesStatus) {
        // The parameter order puts Bluetooth before NFC, unlike the field and key order.
        Parameter.isNotNull(bluetoothStatus, "Bluetooth status must not be null");
        Parameter.isNotNull(nfcStatus, "NFC status must not be null");
        Parameter.isNotNull(wifiStatus, "Wifi status must not be null");
        Parameter.isNotNull(cellularStatus, "Cellular status must not be null");
        Parameter.isNotNull(locationServicesStatus, "Location services status must not be null");

        mBluetoothStatus = bluetoothStatus;
        mNfcStatus = nfcStatus;
        mWifiStatus = wifiStatus;
        mCellularStatus = cellularStatus;
        mLocationServiceStatus = locationServicesStatus;
    }

    public HardwareStatus getBluetoothStatus() {
        return mBluetoothStatus;
    }

    public HardwareStatus getNfcStatus() {
        return mNfcStatus;
    }

    public HardwareStatus getWifiStatus() {
        return mWifiStatus;
    }

    public HardwareStatus getCellularStatus() {
        return mCellularStatus;
    }

    public HardwareStatus getLocationServiceStatus() {
        return mLocationServiceStatus;
    }

    /**
     * Writes the five statuses into the supplied map and returns that same map, replacing any
     * existing entries under these keys. A null map fails here.
     */
    public Map<String, String> getHardwareProperties(Map<String, String> properties) {
        properties.put(KEY_NFC, formatStatusString(mNfcStatus));
        properties.put(KEY_BLUETOOTH, formatStatusString(mBluetoothStatus));
        properties.put(KEY_WIFI, formatStatusString(mWifiStatus));
        properties.put(KEY_CELLULAR, formatStatusString(mCellularStatus));
        properties.put(KEY_LOCATION_SERVICES, formatStatusString(mLocationServiceStatus));
        return properties;
    }

    private String formatStatusString(HardwareStatus status) {
        return status.toString().toLowerCase(Locale.UK);
    }
}

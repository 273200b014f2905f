/*
 * Defines one method that turns a Bluetooth device, its raw scan record and RSSI into a
 * BeaconEvent.
 */
package com.dorromex.ble.parser.interfaces;

import android.bluetooth.BluetoothDevice;

import com.dorromex.ble.model.BeaconEvent;

public interface BleScannerParser {

    public BeaconEvent parseDevice(final BluetoothDevice device,
                                         final byte[] scanRecord, int rssi);
}

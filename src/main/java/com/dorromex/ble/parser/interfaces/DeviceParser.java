/*
 * Pairs a test of whether a raw scan record is supported with a method that parses the device,
 * record and RSSI into a BeaconEvent.
 */
package com.dorromex.ble.parser.interfaces;

import android.bluetooth.BluetoothDevice;

import com.dorromex.ble.model.BeaconEvent;

public interface DeviceParser {

    public boolean canParseDevice(final byte[] scanRecord);

    public BeaconEvent parseDevice(final BluetoothDevice device, final byte[] scanRecord,
                                         int rssi);
}

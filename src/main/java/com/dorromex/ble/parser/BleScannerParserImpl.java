/*
 * Passes a scan record to the parsers in list order and returns the event from the first one whose
 * canParseDevice accepts it. It returns null when no parser accepts it, and list order decides the
 * winner when more than one would match.
 */
package com.dorromex.ble.parser;

import android.bluetooth.BluetoothDevice;

import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.parser.interfaces.BleScannerParser;
import com.dorromex.ble.parser.interfaces.DeviceParser;
import com.dorromex.utility.Parameter;

import java.util.List;

class BleScannerParserImpl implements BleScannerParser {

    private List<DeviceParser> mParserList;

    public BleScannerParserImpl(final List<DeviceParser> parserList) {
        Parameter.isNotNull(parserList, "Parameter parserList must not be null.");
        mParserList = parserList;
    }

    @Override
    public BeaconEvent parseDevice(final BluetoothDevice device, final byte[] scanRecord, final int rssi) {
        BeaconEvent parsedDevice = null;
        for (DeviceParser parser : mParserList) {
            if (parser.canParseDevice(scanRecord)) {
                parsedDevice = parser.parseDevice(device, scanRecord, rssi);
                break;
            }
        }
        return parsedDevice;
    }

}

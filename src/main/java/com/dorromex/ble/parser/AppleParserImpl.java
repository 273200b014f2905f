/*
 * Recognises iBeacon advertisements and turns each one into a new BeaconEvent holding an
 * AppleBeaconDevice. validate looks for the manufacturer prefix and returns the record from that
 * prefix onward. The parse helpers read UUID, major, minor and power at fixed offsets in that
 * slice. The shared ProximityCalculator then turns rssi and power into a proximity.
 */
package com.dorromex.ble.parser;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

import com.dorromex.ble.model.AppleBeaconDevice;
import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.ble.parser.interfaces.DeviceParser;

import java.util.Arrays;

class AppleParserImpl implements DeviceParser {

    private ProximityCalculator mProximityCalculator;

    public AppleParserImpl(final ProximityCalculator proximityCalculator) {
        mProximityCalculator = proximityCalculator;
    }

    @Override
    public boolean canParseDevice(final byte[] scanRecord) {
        return validate(scanRecord) != null;
    }

    @Override
    public BeaconEvent parseDevice(final BluetoothDevice device, final byte[] scanRecord, final int rssi) {
        BeaconEvent parsedDevice = getAppleDevice(device.getAddress());
        // validate runs again here because canParseDevice keeps no result, so callers must have
        // had canParseDevice return true first; otherwise the slice is null.
        updateAppleBeacon(parsedDevice.getAppleBeaconDevice(), validate(scanRecord), rssi);
        return parsedDevice;
    }

    private void updateAppleBeacon(AppleBeaconDevice appleBeaconDevice, final byte[] scanRecord, int rssi) {
        appleBeaconDevice.setUuid(parseUuid(scanRecord));
        appleBeaconDevice.setMajor(parseMajor(scanRecord));
        appleBeaconDevice.setMinor(parseMinor(scanRecord));
        appleBeaconDevice.setTransmissionPower(parseTransmissionPower(scanRecord));
        appleBeaconDevice.setProximity(mProximityCalculator.approximateProximity(rssi, appleBeaconDevice.getTransmissionPower()));
    }

    @NonNull
    private BeaconEvent getAppleDevice(String macAddress) {
        // A new event is made for every advertisement, so no state is kept between scans of the
        // same address.
        BeaconEvent beaconEvent = new BeaconEvent(BeaconProfile.IBEACON, macAddress);
        beaconEvent.setAppleBeaconDevice(new AppleBeaconDevice());
        return beaconEvent;
    }

    private byte[] validate(byte[] scanRecord) {
        boolean patternFound = false;
        int startByte;
        byte[] iBeaconData = null;

        if (scanRecord.length > 28) {
            // The prefix is looked for at offsets 2 through 5 only, and the first match wins.
            for (startByte = 2; startByte <= 5; startByte++) {
                // Bytes 4C 00 are company id 0x004C in little-endian order, followed by iBeacon
                // type 0x02 and data length 0x15 (21).
                if (((scanRecord[startByte] & 0xff) == 0x4c && (scanRecord[startByte + 1] & 0xff) == 0x00
                        && (scanRecord[startByte + 2] & 0xff) == 0x02 && (scanRecord[startByte + 3] & 0xff) == 0x15)) {
                    patternFound = true;
                    break;
                }
            }
            if (patternFound) {
                iBeaconData = Arrays.copyOfRange(scanRecord, startByte, scanRecord.length);
            }
        }
        return iBeaconData;
    }

    private int parseMajor(byte[] validated) {
        // Unsigned big-endian 16-bit value at slice offsets 20 and 21, e.g. 0x01 0x02 gives 258.
        return (validated[20] & 0xff) * 0x100 + (validated[21] & 0xff);
    }

    private int parseMinor(final byte[] validated) {
        // Same layout as major, at slice offsets 22 and 23.
        return (validated[22] & 0xff) * 0x100 + (validated[23] & 0xff);
    }

    private int parseTransmissionPower(final byte[] validated) {
        // The value stays signed, e.g. 0xC5 gives -59, which is the form the proximity calculator
        // divides by.
        return validated[24];
    }

    private String parseUuid(final byte[] iBeaconData) {
        byte[] proxUuidBytes = new byte[16];
        // The 16 UUID bytes start at slice offset 4, after the four prefix bytes.
        System.arraycopy(iBeaconData, 4, proxUuidBytes, 0, 16);
        String hexString = Util.bytesToHex(proxUuidBytes);
        StringBuilder sb = new StringBuilder();
        // Groups the 32 hex digits as 8-4-4-4-12 to give the hyphenated UUID form.
        sb.append(hexString.substring(0, 8));
        sb.append("-");
        sb.append(hexString.substring(8, 12));
        sb.append("-");
        sb.append(hexString.substring(12, 16));
        sb.append("-");
        sb.append(hexString.substring(16, 20));
        sb.append("-");
        sb.append(hexString.substring(20, 32));
        return sb.toString();
    }
}

/*
 * Recognises Eddystone advertisements and keeps one BeaconEvent per MAC address, so UID, TLM and
 * URL frames from the same beacon build up on one EddystoneBeaconDevice. parseDevice reads the
 * frame type at byte 11, fetches or creates the cached event, and updateEddystoneBeacon hands off
 * to the updater for that frame. Each updater slices the record at fixed offsets. The cache is a
 * plain HashMap with no removal, so calls must come from one thread at a time.
 */
package com.dorromex.ble.parser;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.ble.model.EddystoneBeaconDevice;
import com.dorromex.ble.model.EddystoneFrameProfile;
import com.dorromex.ble.model.EddystoneTlmData;
import com.dorromex.ble.parser.interfaces.DeviceParser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class EddystoneParserImpl implements DeviceParser {

    /**
     * Offsets within the 12-byte TLM slice that starts at record byte 13: voltage at 0 (2 bytes),
     * temperature at 2, PDU count at 4 and uptime at 8 (4 bytes each).
     */
    public static final int TLM_VOLTAGE_POSITION = 0;
    public static final int TLM_VOLTAGE_LENGTH = 2;
    public static final int TLM_PDU_POSITION = 4;
    public static final int TLM_PDU_UPTIME_LENGTH = 4;
    public static final int TLM_UPTIME_POSITION = 8;
    /**
     * TLM and URL payloads both start at record byte 13, after the frame-type byte 11 and byte 12.
     */
    public static final int TLM_POSITION = 13;
    public static final int TLM_LENGTH = 12;
    public static final int URL_POSITION = 13;
    public static final int URL_LENGTH = 17;
    /**
     * Each array index is the encoded byte value: scheme codes 0x00 to 0x03 and expansion codes
     * 0x00 to 0x0D.
     */
    public static final String[] ENCODED_SCHEME_PREFIXES = {"http://www.", "https://www.", "http://", "https://"};
    public static final String[] ENCODED_EXPANSIONS = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/", ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    private final DecimalFormat mTwoDecPlaceFormat;
    /**
     * Applied to the UID power before the proximity calculation, e.g. -20 gives -46.0.
     */
    private static final float IBEACON_TRANSMISSION_MULTIPLIER = 2.3f;

    /**
     * Keyed by MAC address, so the same event object is returned and updated for each frame from
     * that beacon.
     */
    private Map<String, BeaconEvent> mEddystoneBeacons = new HashMap<>();
    private ProximityCalculator mProximityCalculator;

    public EddystoneParserImpl(final ProximityCalculator proximityCalculator) {
        // A point as the decimal separator whatever the device's locale, so Float.valueOf reads it.
        mTwoDecPlaceFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        mProximityCalculator = proximityCalculator;
    }

    @Override
    public boolean canParseDevice(final byte[] scanRecord) {
        return validate(scanRecord);
    }

    @Override
    public BeaconEvent parseDevice(final BluetoothDevice device, final byte[] scanRecord, final int rssi) {
        // Any profile other than UID, TLM or URL leaves the device as it was, but the cached event
        // is still returned.
        EddystoneFrameProfile frame = EddystoneFrameProfile.getEddystoneFrameProfile(scanRecord[11] & 0xFF);
        BeaconEvent parsedDevice = getEddystoneDevice(device.getAddress());
        updateEddystoneBeacon(frame, scanRecord, parsedDevice.getEddystoneBeaconDevice(), rssi);
        return parsedDevice;
    }

    private boolean validate(byte[] scanRecord) {
        boolean isEddystone = false;
        if (scanRecord.length > 28) {
            // The fixed offsets expect a 3-byte structure at 0 to 2 and a length byte at 3. Then
            // comes AD type 0x03 and service UUID 0xFEAA in little-endian order.
            isEddystone = (scanRecord[4] & 0xff) == 0x03
                    && (scanRecord[5] & 0xff) == 0xaa
                    && (scanRecord[6] & 0xff) == 0xfe;
        }
        return isEddystone;
    }

    @NonNull
    private BeaconEvent getEddystoneDevice(String macAddress) {
        BeaconEvent eddystoneBeaconEvent = mEddystoneBeacons.get(macAddress);
        if (eddystoneBeaconEvent == null) {
            eddystoneBeaconEvent = new BeaconEvent(BeaconProfile.EDDYSTONE, macAddress);
            eddystoneBeaconEvent.setEddystoneBeaconDevice(new EddystoneBeaconDevice());
            mEddystoneBeacons.put(macAddress, eddystoneBeaconEvent);
        }
        return eddystoneBeaconEvent;
    }

    private String parseInstance(final byte[] scanRecord) {
        // Offsets in the UID slice: instance at 12 to 17 (record 23 to 28) and namespace at 2 to
        // 11 (record 13 to 22).
        return Util.bytesToHex(Arrays.copyOfRange(scanRecord, 12, 18));
    }

    private String parseNamespace(final byte[] scanRecord) {
        return Util.bytesToHex(Arrays.copyOfRange(scanRecord, 2, 12));
    }

    private byte[] parseUidFrame(final byte[] scanRecord) {
        // The slice starts at the frame-type byte, so slice byte 1 is the power at record byte 12.
        // End index 29 is within range because validate requires more than 28 bytes.
        return Arrays.copyOfRange(scanRecord, 11, 29);
    }

    private int parseTransmissionPower(final byte[] scanRecord) {
        // Signed, e.g. 0xEE gives -18.
        return scanRecord[1];
    }

    private float parseTemperature(byte[] scanRecord) {
        // Fixed point 8.8: the signed whole part times 256 plus the next byte as 1/256 units, e.g.
        // 21 and 0x80 give 5504, then 21.5.
        int temperatureIn256ths = scanRecord[TLM_VOLTAGE_LENGTH] * 256;
        temperatureIn256ths += scanRecord[TLM_VOLTAGE_LENGTH + 1] & 0xFF;
        // Formatting and parsing again rounds to at most two decimals, e.g. 21 and 0x01 give
        // 21.0039 and then 21.0.
        return Float.valueOf(mTwoDecPlaceFormat.format(temperatureIn256ths / 256.0f));
    }

    private int parseBatteryVoltage(byte[] scanRecord) {
        // TLM slice bytes 0 and 1, which are record bytes 13 and 14.
        return Util.twoByteArrayToInt(Arrays.copyOfRange(scanRecord, 0, 2));
    }

    private byte[] parseTlmFrame(final byte[] scanRecord) {
        // Record bytes 13 to 24, all within the minimum record length that validate requires.
        return Arrays.copyOfRange(scanRecord, TLM_POSITION, TLM_POSITION + TLM_LENGTH);
    }

    private byte[] parseUrlFrame(final byte[] scanRecord) {
        // Takes bytes 13 up to the end of the frame, and to byte 29 at most: the service data
        // length at byte 7 counts the bytes from 8 on, so padding and later structures are left out.
        return Arrays.copyOfRange(scanRecord, URL_POSITION,
                Math.min(8 + (scanRecord[7] & 0xFF), URL_POSITION + URL_LENGTH));
    }

    private int parseTimeSinceBoot(final byte[] scanRecord) {
        // TLM slice bytes 8 to 11, which are record bytes 21 to 24.
        return Util.byteArrayToInt(Arrays.copyOfRange(scanRecord, TLM_UPTIME_POSITION, TLM_UPTIME_POSITION + TLM_PDU_UPTIME_LENGTH));
    }

    private int parsePduCount(final byte[] scanRecord) {
        // TLM slice bytes 4 to 7, which are record bytes 17 to 20.
        return Util.byteArrayToInt(Arrays.copyOfRange(scanRecord, TLM_PDU_POSITION, TLM_PDU_POSITION + TLM_PDU_UPTIME_LENGTH));
    }

    private void updateEddystoneBeacon(final EddystoneFrameProfile frame,
                                       final byte[] scanRecord,
                                       final EddystoneBeaconDevice parsedDevice,
                                       final int rssi) {
        if (frame == EddystoneFrameProfile.UID) {
            updateUidFrame(scanRecord, parsedDevice, rssi);
        } else if (frame == EddystoneFrameProfile.TLM) {
            updateTlmFrame(scanRecord, parsedDevice);
        } else if (frame == EddystoneFrameProfile.URL) {
            // A URL is decoded once for each cached address; later URL frames from that beacon
            // leave the stored URL unchanged.
            if (!parsedDevice.hasUrlData()) {
                updateUrlFrame(scanRecord, parsedDevice);
            }
        }
    }

    private void updateUidFrame(final byte[] scanRecord, final EddystoneBeaconDevice parsedDevice, final int rssi) {
        byte[] uidFrame = parseUidFrame(scanRecord);
        parsedDevice.setNamespace(parseNamespace(uidFrame));
        parsedDevice.setInstance(parseInstance(uidFrame));
        parsedDevice.setTransmissionPower(parseTransmissionPower(uidFrame));
        // The cast truncates toward zero, e.g. -21 times 2.3 is -48.3 and becomes -48.
        final float iBeaconTransmissionPower = parsedDevice.getTransmissionPower() * IBEACON_TRANSMISSION_MULTIPLIER;
        parsedDevice.setProximity(mProximityCalculator.approximateProximity(rssi, (int) iBeaconTransmissionPower));
    }

    private void updateTlmFrame(final byte[] scanRecord, final EddystoneBeaconDevice parsedDevice) {
        byte[] tlmData = parseTlmFrame(scanRecord);
        // Each TLM frame replaces the previous TLM data in full.
        EddystoneTlmData eddystoneTlmData = new EddystoneTlmData();
        eddystoneTlmData.setBatteryVoltage(parseBatteryVoltage(tlmData));
        eddystoneTlmData.setTemperature(parseTemperature(tlmData));
        eddystoneTlmData.setPduCount(parsePduCount(tlmData));
        eddystoneTlmData.setTimeSinceBoot(parseTimeSinceBoot(tlmData));
        parsedDevice.setTlmData(eddystoneTlmData);
    }

    private void updateUrlFrame(final byte[] scanRecord, final EddystoneBeaconDevice parsedDevice) {
        byte[] urlFrame = parseUrlFrame(scanRecord);
        // Each byte becomes two hex digits, so the loop below steps by 2 to move one byte at a
        // time.
        String url = Util.bytesToHex(urlFrame);
        int pos = url.lastIndexOf("0809");
        // Only a match after index 0 trims the text; text from that match onward is dropped.
        if (pos > 0){
            url = url.substring(0, pos);
        }
        StringBuilder outputUrl = new StringBuilder();
        int loopStartingPosition = 0;
        String urlPrefix = getEddystoneEncoding(ENCODED_SCHEME_PREFIXES, url.substring(0, 2));
        if (!urlPrefix.equals("")) {
            outputUrl.append(urlPrefix);
            loopStartingPosition = 2;
        }
        String currentHexCharacter;
        boolean expansionCodeUsedFlag = false;
        for (int i = loopStartingPosition; i < url.length(); i+=2) {
            currentHexCharacter = url.substring(i, i + 2);
            // Only the first byte from 00 to 0D is expanded, e.g. 07 gives ".com". Later bytes in
            // that range sort below "20", so they are dropped.
            if (currentHexCharacter.compareTo("0D") <=0 && !expansionCodeUsedFlag) {
                outputUrl.append(getEddystoneEncoding(ENCODED_EXPANSIONS, currentHexCharacter));
                expansionCodeUsedFlag = true;
            }
            else if (currentHexCharacter.compareTo("20") > 0 && currentHexCharacter.compareTo("7F") < 0) {
                outputUrl.append((char) Integer.parseInt(currentHexCharacter, 16));
            }
        }
        parsedDevice.setUrl(outputUrl.toString());
    }

    private String getEddystoneEncoding(String[] encodedExpansions, String currentHexCharacter) {
        int hexValue = Integer.parseInt(currentHexCharacter, 16);
        // A code past the end of the table gives "", e.g. 0x0E for the expansions.
        return hexValue < encodedExpansions.length ? encodedExpansions[hexValue] : "";
    }

}

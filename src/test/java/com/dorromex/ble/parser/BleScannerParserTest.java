/*
 * Robolectric tests that build advertisement records with Advertisements and run them through a
 * BleScannerParser holding the Apple and Eddystone parsers. They check the BeaconEvent's profile,
 * device address, beacon ids, proximity, telemetry and URL, or a null result for records no parser
 * reads.
 */
package com.dorromex.ble.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.ble.model.EddystoneTlmData;
import com.dorromex.ble.model.Proximity;
import com.dorromex.ble.parser.interfaces.BleScannerParser;
import com.dorromex.testing.Advertisements;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleScannerParserTest {

    private final ParserDependencyFactory mFactory = new ParserDependencyFactory();
    private final BleScannerParser mParser = mFactory.getBleScannerParser(
            Arrays.asList(mFactory.getAppleParser(), mFactory.getEddystoneParser()));
    /**
     * A fixed remote device, so that the event's address can be checked against the same text.
     */
    private final BluetoothDevice mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

    @Test
    public void readsAnIBeaconRecord() {
        // Major 0xFFFE is 65534, above the signed 16-bit maximum of 32767, so the assertion fails
        // if major is read as a signed short. The UUID goes in lower case and is expected back in
        // upper case.
        byte[] record = Advertisements.iBeacon("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 0xFFFE, 258, -59);

        // The RSSI equals the record's -59 transmission power, a case the test expects to map to
        // NEAR.
        BeaconEvent event = mParser.parseDevice(mDevice, record, -59);

        assertEquals(BeaconProfile.IBEACON, event.getBeaconProfile());
        assertEquals("00:11:22:33:44:55", event.getDeviceAddress());
        assertEquals("F7826DA6-4FA2-4E98-8024-BC5B71E0893E", event.getAppleBeaconDevice().getUuid());
        assertEquals(0xFFFE, event.getAppleBeaconDevice().getMajor());
        assertEquals(258, event.getAppleBeaconDevice().getMinor());
        assertEquals(-59, event.getAppleBeaconDevice().getTransmissionPower());
        assertEquals(Proximity.NEAR, event.getAppleBeaconDevice().getProximity());
    }

    @Test
    public void readsAnEddystoneUidRecord() {
        byte[] record = Advertisements.eddystoneUid("EDD1EBEAC04E5DEFA017", "0BDB87539B67", -20);

        // Here the RSSI, -46, and the frame's power, -20, differ, and NEAR is still expected.
        BeaconEvent event = mParser.parseDevice(mDevice, record, -46);

        assertEquals(BeaconProfile.EDDYSTONE, event.getBeaconProfile());
        assertEquals("EDD1EBEAC04E5DEFA017", event.getEddystoneBeaconDevice().getNamespace());
        assertEquals("0BDB87539B67", event.getEddystoneBeaconDevice().getInstance());
        assertEquals(Proximity.NEAR, event.getEddystoneBeaconDevice().getProximity());
    }

    @Test
    public void readsEddystoneTelemetryWhateverTheLocale() {
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as its decimal separator, so this catches telemetry
        // decoding that depends on the default locale. The finally block restores the old default
        // for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The factory and parser are built after the locale change, so anything they take from
            // the default locale at construction sees German.
            ParserDependencyFactory factory = new ParserDependencyFactory();
            BleScannerParser parser = factory.getBleScannerParser(Arrays.asList(factory.getEddystoneParser()));
            // Battery 3000 mV, 21.5 degrees as 8.8 fixed point, 100 frames sent, 1000 since boot.
            byte[] record = Advertisements.hex("0201060303AAFE1116AAFE20000BB81580000000640000" + "03E8000000000000");

            EddystoneTlmData tlm = parser.parseDevice(mDevice, record, -50).getEddystoneBeaconDevice().getTlmData();

            assertEquals(3000, tlm.getBatteryVoltage());
            // The 0.001 tolerance allows for float rounding of the fixed-point value.
            assertEquals(21.5f, tlm.getTemperature(), 0.001f);
            assertEquals(100, tlm.getPduCount());
            assertEquals(1000, tlm.getTimeSinceBoot());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void readsAnEddystoneUrlUpToTheEndOfItsFrame() {
        // "http://" then "shop.local", with no suffix code, then zero padding.
        byte[] record = Advertisements.hex("0201060303AAFE1016AAFE10EB0273686F702E6C6F63616C" + "00000000000000");

        // The URL ends where the frame does, so the trailing zero bytes in the record add nothing.
        assertEquals("http://shop.local", mParser.parseDevice(mDevice, record, -50).getEddystoneBeaconDevice().getUrl());
    }

    @Test
    public void leavesOtherRecordsUnread() {
        // A record neither parser reads gives null rather than an exception, and so does an
        // all-zero 31-byte buffer.
        assertNull(mParser.parseDevice(mDevice, Advertisements.hex("0201060303AAFE"), -50));
        assertNull(mParser.parseDevice(mDevice, new byte[31], -50));
    }
}

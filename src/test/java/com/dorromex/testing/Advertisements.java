/*
 * Builds raw advertisement bytes from hex text, for Host.advertise to parse into a ScanRecord and
 * hand to scan callbacks.
 */
package com.dorromex.testing;

/**
 * Builds the advertisement bytes a beacon sends, as the radio hands them to the scanner.
 */
public final class Advertisements {

    private Advertisements() {
    }

    /** An iBeacon record with its flags: 30 bytes. */
    public static byte[] iBeacon(String uuid, int major, int minor, int txPower) {
        // Hyphens are dropped from the UUID. Major and minor each take four hex digits and txPower
        // is masked to one byte. For example, major 100 gives "0064" and txPower -59 gives 197,
        // "C5".
        return hex("0201061AFF4C000215" + uuid.replace("-", "")
                + String.format("%04X%04X%02X", major, minor, txPower & 0xFF));
    }

    /** An Eddystone UID record with its flags: 31 bytes. */
    public static byte[] eddystoneUid(String namespace, String instance, int txPower) {
        return hex("0201060303AAFE1716AAFE00" + String.format("%02X", txPower & 0xFF) + namespace + instance + "0000");
    }

    /**
     * Each pair of hex digits becomes one byte; for example, "0AFF" gives 10 and -1. A trailing
     * odd digit is ignored, because the length is halved.
     */
    public static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

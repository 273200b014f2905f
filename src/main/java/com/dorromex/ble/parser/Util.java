/*
 * Formats bytes as upper-case hex text and reads big-endian integers from byte arrays. Each byte
 * is masked with 0xFF or 0x0F so that Java's signed bytes don't sign-extend.
 */
package com.dorromex.ble.parser;

/**
 * Byte helpers shared by the beacon parsers.
 */
class Util {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private Util() {
    }

    /**
     * Two upper-case hex digits per byte, with no separators.
     */
    static String bytesToHex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign extension: byte 0xAB is -85, shifts to -6
            // and masks to 10, which gives 'A'.
            hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(hex);
    }

    /**
     * Reads two bytes as an unsigned big-endian 16-bit value.
     */
    static int twoByteArrayToInt(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    /**
     * Reads four bytes as a big-endian 32-bit value.
     */
    static int byteArrayToInt(byte[] bytes) {
        // Only the first four bytes are read, and a set top bit gives a negative result: {0x80, 0,
        // 0, 0} is Integer.MIN_VALUE.
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }
}

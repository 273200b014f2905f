/*
 * Creates each parser on first request and caches it: one Apple parser, one Eddystone parser and
 * one dispatcher. The two device parsers share the ProximityCalculator built in the constructor.
 * The dispatcher keeps the list from its first call; later calls return it unchanged and use their
 * list only for the null check.
 */
package com.dorromex.ble.parser;

import com.dorromex.ble.parser.interfaces.BleScannerParser;
import com.dorromex.ble.parser.interfaces.DeviceParser;
import com.dorromex.utility.Parameter;

import java.util.List;

public class ParserDependencyFactory {
    private DeviceParser mAppleParser;
    private DeviceParser mEddystoneParser;
    private BleScannerParser mBleScannerParser;

    private ProximityCalculator mProximityCalculator;

    public ParserDependencyFactory() {
        mProximityCalculator = new ProximityCalculator();
    }

    public DeviceParser getAppleParser() {
        if (mAppleParser == null)
            mAppleParser = new AppleParserImpl(mProximityCalculator);
        return mAppleParser;
    }

    public DeviceParser getEddystoneParser() {
        if (mEddystoneParser == null)
            mEddystoneParser = new EddystoneParserImpl(mProximityCalculator);
        return mEddystoneParser;
    }

    public BleScannerParser getBleScannerParser(final List<DeviceParser> deviceParsers) {
        Parameter.isNotNull(deviceParsers, "Parameter deviceParsers must not be null.");
        if (mBleScannerParser == null)
            mBleScannerParser = new BleScannerParserImpl(deviceParsers);
        return mBleScannerParser;
    }
}

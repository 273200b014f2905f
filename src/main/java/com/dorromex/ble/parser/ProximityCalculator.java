package com.dorromex.ble.parser;

import android.support.annotation.NonNull;

import com.dorromex.ble.model.Proximity;

class ProximityCalculator {

    /**
     * ratio is rssi over transmission power, e.g. -59 and -59 give 1.01 (NEAR), and -70 and -59
     * give about 3.46 (NEAR). A power of 0, a record without one, leaves 0, so it reads UNKNOWN.
     */
    public Proximity approximateProximity(final int rssi, final int iBeaconTransmissionPower) {
        double distance = 0;
        if (iBeaconTransmissionPower != 0) {
            double ratio = rssi*(1.0/iBeaconTransmissionPower);
            if (ratio < 1.0) {
                distance = Math.pow(ratio, 10.0);
            } else {
                distance = 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
            }
        }
        return getProximity(distance);
    }

    @NonNull
    private Proximity getProximity(final double distance) {
        Proximity proximity = Proximity.UNKNOWN;
        // UNKNOWN only when distance is not above zero, which here means rssi or power is 0.
        if (distance > 0) {
            if (distance < 0.5) {
                proximity = Proximity.IMMEDIATE;
            } else if (distance <= 4.0) {
                proximity = Proximity.NEAR;
            } else {
                proximity = Proximity.FAR;
            }
        }
        return proximity;
    }

}

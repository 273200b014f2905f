package com.dorromex.trigger.ble.utils;

import com.dorromex.ble.model.AppleBeaconDevice;
import com.dorromex.ble.model.EddystoneBeaconDevice;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;

/**
 * Helper class for beacon-specific functionality.
 */
public class BeaconHelper {

    /**
     * Determine whether an AbstractBleTrigger is the same as an AppleBeaconDevice.
     *
     * @param bleTrigger  the trigger
     * @param appleBeacon the beacon
     * @return true iff the ble trigger and beacon device refer to the same beacon
     */
    public static boolean isSameAppleBeacon(final AbstractBleTrigger bleTrigger, final AppleBeaconDevice appleBeacon) {
        // The trigger UUID is turned into text and compared ignoring case, so upper and lower case
        // spellings of the same UUID match. Major and minor must also be equal.
        return bleTrigger.getMajor() == appleBeacon.getMajor()
                && bleTrigger.getMinor() == appleBeacon.getMinor()
                && bleTrigger.getUuid().toString().equalsIgnoreCase(appleBeacon.getUuid());
    }

    /**
     * Determine whether an AbstractBleTrigger is the same as an EddystoneBeaconDevice.
     * Instance ids and namespaces are compared ignoring case.
     *
     * @param bleTrigger       the trigger
     * @param eddystoneBeacon  the beacon
     * @return true iff the ble trigger and beacon device refer to the same beacon
     */
    public static boolean isSameEddystoneBeacon(final AbstractBleTrigger bleTrigger, final EddystoneBeaconDevice eddystoneBeacon) {
        // A beacon matches only when both the instance id and the namespace agree. If either value
        // on the trigger is null, this throws instead of returning false.
        return bleTrigger.getInstanceId().equalsIgnoreCase(eddystoneBeacon.getInstance())
                && bleTrigger.getNamespace().equalsIgnoreCase(eddystoneBeacon.getNamespace());
    }
}

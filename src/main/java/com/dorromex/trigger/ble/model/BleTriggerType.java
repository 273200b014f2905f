/*
 * Lists the two beacon formats, each with a lowercase name, and maps a name back to its constant.
 */
package com.dorromex.trigger.ble.model;

public enum BleTriggerType {
    
    /**
     * The order of the constants matters: beacon_proximity_event stores the ordinal, so EDDYSTONE
     * is 0 and IBEACON is 1.
     */
    EDDYSTONE("eddystone"),
    IBEACON("ibeacon");
    
    private String mType;
    
    BleTriggerType(String type) {
        this.mType = type;
    }
    
    public String getType() {
        return mType;
    }

    /**
     * The comparison ignores case, so "IBeacon" gives IBEACON; null or any other text throws
     * IllegalArgumentException.
     */
    public static BleTriggerType getTriggerType(String typeString) {
        BleTriggerType type = null;

        if (IBEACON.getType().equalsIgnoreCase(typeString)) {
            type = IBEACON;
        } else if (EDDYSTONE.getType().equalsIgnoreCase(typeString)) {
            type = EDDYSTONE;
        } else {
            throw new IllegalArgumentException("Unknown trigger type: " + typeString);
        }

        return type;
    }
}

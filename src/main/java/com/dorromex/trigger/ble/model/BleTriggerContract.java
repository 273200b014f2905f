/*
 * Names the ble_trigger table and its columns, which are used when reading stored triggers from a
 * cursor; MAJOR, MINOR and UUID also name columns of beacon_proximity_event.
 */
package com.dorromex.trigger.ble.model;

public class BleTriggerContract {

    public static final String TABLE_NAME = "ble_trigger";

    public static final String ID = "_id";
    public static final String MAJOR = "major";
    public static final String MINOR = "minor";
    public static final String UUID = "uuid";
    public static final String CURRENT_STATE = "current_state";
    public static final String TRIGGER_STATES = "trigger_states";
    public static final String TRIGGER_PROXIMITY = "trigger_proximity";
    public static final String TRIGGER_NAMESPACE = "trigger_namespace";
    public static final String TRIGGER_INSTANCE_ID = "trigger_instance_id";
    public static final String TRIGGER_TYPE = "trigger_type";
    /**
     * The constant is called CURRENT_PROXIMITY but the column it names is current_distance, so
     * queries should use the constant rather than guess the column text.
     */
    public static final String CURRENT_PROXIMITY = "current_distance";
    public static final String SERVER_ID = "server_id";

    public static final String TRIGGER_START_DATE = "trigger_start_date";
    public static final String TRIGGER_END_DATE = "trigger_end_date";

    public static final String RATE_CONTROL_ID = "rate_control_id";
}

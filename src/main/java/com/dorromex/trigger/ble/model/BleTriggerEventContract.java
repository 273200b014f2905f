/*
 * Names the ble_trigger_event table and the three columns declared in BleTriggerEvent's table
 * annotation.
 */
package com.dorromex.trigger.ble.model;

public class BleTriggerEventContract {

    public static final String TABLE_NAME = "ble_trigger_event";

    public static final String ID = "_id";

    public static final String TRIGGER_SERVER_ID = "trigger_server_id";

    public static final String EVENT_TIMESTAMP = "event_timestamp";
}

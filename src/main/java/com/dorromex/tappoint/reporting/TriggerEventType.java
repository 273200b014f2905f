package com.dorromex.tappoint.reporting;

/**
 * Different event types to be reported against a trigger.
 */
public enum TriggerEventType {

    /**
     * A user has been informed of the trigger via a notification.
     */
    USER_NOTIFIED,

    /**
     * A user has selected a trigger.
     */
    USER_SELECTED,

    /**
     * A user has converted the trigger. i.e. completed a purchase via the trigger.
     */
    USER_CONVERTED
}

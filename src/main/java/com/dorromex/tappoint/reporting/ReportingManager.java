package com.dorromex.tappoint.reporting;

/**
 * {@link ReportingManager} sends analytics reporting data to the reporting servers.
 */
public interface ReportingManager {

    /**
     * Reports trigger events that occur from a user interacting with a trigger.
     *
     * @param triggerEventType The trigger reporting event type.
     * @param triggerId        The trigger id.
     */
    public void reportTriggerEvent(TriggerEventType triggerEventType, String triggerId);

    /**
     * Reports trigger events that occur from a user interacting with a trigger.
     *
     * @param triggerEventType The trigger reporting event type.
     * @param triggerId        The trigger id.
     * @param extEventRef      External event reference to be set for this event.
     */
    public void reportTriggerEvent(TriggerEventType triggerEventType, String triggerId, String extEventRef);

    /**
     * Sets an external user id for this application. This could be an email, name, or any user
     * defined identifier used to tie them to an external party.
     *
     * @param extUserRef A user identifier pointing to an external party.
     */
    public void setExternalUserReference(String extUserRef);

}

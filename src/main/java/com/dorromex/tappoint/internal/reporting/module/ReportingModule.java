package com.dorromex.tappoint.internal.reporting.module;

import com.dorromex.reporting.model.AnalyticsEvent;

/**
 * Handles the sending of client reporting.
 */
public interface ReportingModule {
    /**
     * Sends an event to the reporting service.
     *
     * @param analyticsEvent An Analytics Event Object to send.
     */
    void sendEvent(AnalyticsEvent analyticsEvent);

    /**
     * Sets the external user reference to include in the report if needed.
     *
     * @param extUserRef The external user reference.
     */
    void setExternalUserReference(String extUserRef);
}

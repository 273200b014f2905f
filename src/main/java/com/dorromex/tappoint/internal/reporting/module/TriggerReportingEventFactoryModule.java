package com.dorromex.tappoint.internal.reporting.module;

import com.dorromex.reporting.model.AnalyticsEvent;
import com.dorromex.tappoint.reporting.TriggerEventType;

/**
 * This interface allows the creation of reporting events going to the triggers reporting service.
 */
public interface TriggerReportingEventFactoryModule {

    /**
     * Behaves like the three-argument form with no external event reference. Returns null for
     * unmapped event types.
     */
    AnalyticsEvent buildEvent(TriggerEventType triggerEventType, String triggerId);

    AnalyticsEvent buildEvent(TriggerEventType triggerEventType, String triggerId, String extEventRef);
}

/*
 * Turns a trigger event type and trigger id into an analytics event for the trigger reporting
 * service. Before building, it makes sure reporting is initialised, calling the initialiser with
 * the stored context when the initialisation checker says it is not. The event type is mapped to
 * one of three fixed event names. Each event carries the trigger id as a property and, when one is
 * supplied, the external event reference as a second property. Types outside the three mapped ones
 * yield null instead of an event.
 */
package com.dorromex.tappoint.internal.reporting.module;

import android.content.Context;

import com.dorromex.reporting.model.AnalyticsEvent;
import com.dorromex.reporting.model.AnalyticsEventBuilderFactory;
import com.dorromex.tappoint.internal.component.InitialisationChecker;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.tappoint.reporting.TriggerEventType;
import com.dorromex.utility.Parameter;

/**
 * An implementation of the TriggerReportingEventFactoryModule.
 * <p/>
 * This is used to create analytics events that are reported to the triggers reporting service.
 */
class TriggerReportingEventFactoryModuleImpl implements TriggerReportingEventFactoryModule {
    /**
     * Property keys for built events; the trigger id key is set on every event, the external
     * reference key only when a non-empty reference is given.
     */
    private static final String PROPERTY_KEY_TRIGGER_ID = "triggerID";
    private static final String PROPERTY_KEY_EXT_EVENT_REF = "ext_event_ref";
    /**
     * Event names for the three mapped trigger types; getEventName chooses among them.
     */
    private static final String EVENT_NAME_NOTIFICATION_DISPLAYED = "Notification Displayed";
    private static final String EVENT_NAME_NOTIFICATION_CLICKED = "Notification Clicked";
    private static final String EVENT_NAME_NOTIFICATION_CONVERTED = "Notification Converted";

    private Context mContext;
    private Initialiser mInitialiser;
    private AnalyticsEventBuilderFactory mBuilderFactory;

    TriggerReportingEventFactoryModuleImpl(Context context, Initialiser initialiser, AnalyticsEventBuilderFactory builderFactory) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");
        Parameter.isNotNull(builderFactory, "Parameter builderFactory must not be null.");

        mContext = context;
        mInitialiser = initialiser;
        mBuilderFactory = builderFactory;
    }

    @Override
    public AnalyticsEvent buildEvent(TriggerEventType triggerEventType, String triggerId) {
        // Passes a null external reference, which takes the branch that adds only the trigger id.
        return buildEvent(triggerEventType, triggerId, null);
    }

    @Override
    public AnalyticsEvent buildEvent(TriggerEventType triggerEventType, String triggerId, String extEventRef) {
        Parameter.isNotNull(triggerEventType, "Parameter triggerEventType must not be null.");
        // The trigger id must be non-null and non-empty, while the external reference may be
        // either.
        Parameter.isNotNullOrEmpty(triggerId, "Parameter triggerId must not be null or empty.");

        AnalyticsEvent analyticsEvent = null;
        // Initialisation runs even when the type maps to no name and null is returned, so a call
        // can have that side effect without producing an event.
        if (!InitialisationChecker.isReportingInitialised()) {
            mInitialiser.initialiseReporting(mContext);
        }
        String eventName = getEventName(triggerEventType);
        if (eventName != null) {
            // An empty reference is treated like null, so the external reference property is never
            // added with an empty value.
            if (extEventRef != null && !extEventRef.isEmpty()) {
                // For example, USER_SELECTED with trigger id t1 and reference r1 gives an event
                // named Notification Clicked with triggerID t1 and ext_event_ref r1.
                analyticsEvent = mBuilderFactory.getAnalyticsEventBuilder(mContext)
                        .setName(eventName)
                        .setProperty(PROPERTY_KEY_TRIGGER_ID, triggerId)
                        .setProperty(PROPERTY_KEY_EXT_EVENT_REF, extEventRef)
                        .build();
            } else {
                analyticsEvent = mBuilderFactory.getAnalyticsEventBuilder(mContext)
                        .setName(eventName)
                        .setProperty(PROPERTY_KEY_TRIGGER_ID, triggerId)
                        .build();
            }
        }

        // Null means the type had no mapped name; AnalyticsReportingModuleImpl.sendEvent checks
        // its argument for null, so callers should test the result before sending it.
        return analyticsEvent;
    }

    /**
     * Compares with == because enum constants are single instances; any constant other than the
     * three listed leaves the name null.
     */
    private String getEventName(TriggerEventType triggerEventType) {
        String eventName = null;
        if (TriggerEventType.USER_NOTIFIED == triggerEventType) {
            eventName = EVENT_NAME_NOTIFICATION_DISPLAYED;
        } else if (TriggerEventType.USER_SELECTED == triggerEventType) {
            eventName = EVENT_NAME_NOTIFICATION_CLICKED;
        } else if (TriggerEventType.USER_CONVERTED == triggerEventType) {
            eventName = EVENT_NAME_NOTIFICATION_CONVERTED;
        }
        return eventName;
    }
}

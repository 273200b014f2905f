package com.dorromex.tappoint.internal.reporting.module;

import android.content.Context;

import com.dorromex.reporting.AnalyticsTracker;
import com.dorromex.reporting.model.AnalyticsEvent;
import com.dorromex.utility.Parameter;

/**
 * Wrapper class around {@link AnalyticsTracker}, to provide a testable interface.
 */
public class AnalyticsReportingWrapper {
    private AnalyticsTracker mAnalyticsTracker;

    private Context mContext;

    public AnalyticsReportingWrapper(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        mContext = context;
        // The tracker is obtained once at construction from AnalyticsTracker.getInstance(). Every
        // method below calls through it.
        mAnalyticsTracker = AnalyticsTracker.getInstance();
    }

    /**
     * Sends an analytics event.
     *
     * @param event
     *      The analytics event to send.
     */
    public void send(AnalyticsEvent event) {
        // The context stored at construction is passed on every tracker call, so callers only
        // supply the event or reference.
        mAnalyticsTracker.send(mContext, event);
    }

    /**
     * Sets the external user reference to be included in the analytics.
     *
     * @param extUserRef The external user reference.
     */
    public void setExternalUserReference(final String extUserRef) {
        mAnalyticsTracker.setExtUserReference(mContext, extUserRef);
    }

    /**
     * Clears the external user reference.
     */
    public void clearExternalUserReference() {
        mAnalyticsTracker.clearExtUserReference(mContext);
    }
}

/*
 * Forwards analytics calls to the AnalyticsTracker singleton, and builds an event carrying only
 * the given name before sending it through that same tracker.
 */
package com.dorromex.tappointauth;

import android.content.Context;

import com.dorromex.reporting.AnalyticsTracker;
import com.dorromex.reporting.model.AnalyticsEvent;

public class TpEventWrapper {

    /**
     * Every other method reaches the tracker through this public, overridable lookup, so a
     * subclass can substitute a different tracker.
     */
    public AnalyticsTracker getInstance() {
	    return AnalyticsTracker.getInstance();
	}
	
	public void send(Context context, AnalyticsEvent event) {
		getInstance().send(context, event);
	}

	public void setApplicationId(Context context, String applicationId) {
		getInstance().setApplicationId(context, applicationId);
	}

	public void sendApplicationRegistrationEvent(Context context, String eventName) {
		// Building analytics event
		AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(context);
		analyticsEventBuilder.setName(eventName);

		// Sending event
		send(context, analyticsEventBuilder.build());
	}
}

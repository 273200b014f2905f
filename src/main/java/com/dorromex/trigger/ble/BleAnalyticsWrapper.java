package com.dorromex.trigger.ble;

import android.content.Context;

import com.dorromex.reporting.AnalyticsTracker;
import com.dorromex.reporting.model.AnalyticsEvent.AnalyticsEventBuilder;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BeaconProximityEvent;
import com.dorromex.trigger.ble.processor.BleTriggerDateProcessor.DateRangeStatus;
import com.dorromex.utility.Parameter;

/**
 * The BleAnalyticsWrapper is a wrapper class for the AnalyticsTracker class.
 * It wraps the internal state of the BLE component to provide sensible analytics events.
 */
public class BleAnalyticsWrapper {

	private Context mContext;
	private AnalyticsTracker mTracker;

	/**
	 * Reported values for the outside-date property: "1" means outside the range, "0" means
	 * inside.
	 */
	private final static String REPORTING_DATE_OUT_OF_RANGE = "1";
	private final static String REPORTING_DATE_IN_RANGE = "0";

	private static final String NAME_IN_RANGE = "Beacon Range Entered";
	private static final String NAME_RANGE_LEFT = "Beacon Range Left";
	private static final String PROPERTY_OUTSIDE_DATE =  "is_outside_date_range";

	private static final String NETWORK_BEACON_ENTERED = "Network Beacon Entered";
	private static final String NETWORK_BEACON_LEFT = "Network Beacon Left";

	public BleAnalyticsWrapper(Context context, AnalyticsTracker tracker) {
		Parameter.isNotNull(context, "Parameter context must not be null");
		Parameter.isNotNull(tracker, "Parameter tracker must not be null");

		mContext = context;
		mTracker = tracker;
	}

	/**
	 * Sends an event that user is within the range for given trigger.
	 *
	 * @param trigger trigger used in event
	 * @param dateStatus                date status during the event
	 */
	public void sendInRangeEvent(AbstractBleTrigger trigger, DateRangeStatus dateStatus) {
		Parameter.isNotNull(trigger, "Parameter trigger must not be null");
        Parameter.isNotNull(dateStatus, "Parameter dateStatus must not be null");

		AnalyticsEventBuilder eventBuilder = getAnalyticsEventBuilder(mContext);
		eventBuilder.setName(NAME_IN_RANGE).setReportable(trigger);

		// For NOT_DETERMINED the property is left out entirely rather than reported as either
		// value.
		if (dateStatus != DateRangeStatus.NOT_DETERMINED) {
			eventBuilder.setProperty(PROPERTY_OUTSIDE_DATE, getDateStatusReportingValue(dateStatus));
		}

		mTracker.send(mContext, eventBuilder.build());
	}

	/**
	 * Sends an event that user is no longer within the range for given trigger.
	 *
	 * @param trigger trigger used in event
	 * @param dateStatus                date status during the event
	 */
	public void sendOutOfRangeEvent(AbstractBleTrigger trigger, DateRangeStatus dateStatus) {
		Parameter.isNotNull(trigger, "Parameter trigger must not be null");
        Parameter.isNotNull(dateStatus, "Parameter dateStatus must not be null");

		AnalyticsEventBuilder eventBuilder = getAnalyticsEventBuilder(mContext);
		eventBuilder.setName(NAME_RANGE_LEFT).setReportable(trigger);

		// Same rule as the in-range event: an undetermined date status omits the property.
		if (dateStatus != DateRangeStatus.NOT_DETERMINED) {
			eventBuilder.setProperty(PROPERTY_OUTSIDE_DATE, getDateStatusReportingValue(dateStatus));
		}

		mTracker.send(mContext, eventBuilder.build());
	}

	/**
	 * Sends an event that user is within the range for given tappoint.
	 * Event contains information about the network, tappoint and trigger.
	 *
	 * @param beaconProximityEvent event to be processed and reported
	 */
	public void sendNetworkBeaconEnteredEvent(BeaconProximityEvent beaconProximityEvent) {
		Parameter.isNotNull(beaconProximityEvent, "Parameter beaconProximityEvent must not be null.");

		AnalyticsEventBuilder eventBuilder = getAnalyticsEventBuilder(mContext);
		// Network events carry no date property; all their details come from the reportable
		// proximity event.
		eventBuilder.setName(NETWORK_BEACON_ENTERED).setReportable(beaconProximityEvent);
		mTracker.send(mContext, eventBuilder.build());
	}

	/**
	 * Sends an event that user is no longer within the range for given tappoint.
	 * Event contains information about the network, tappoint and trigger.
	 *
	 * @param beaconProximityEvent event to be processed and reported
	 */
	public void sendNetworkBeaconLeftEvent(BeaconProximityEvent beaconProximityEvent) {
		Parameter.isNotNull(beaconProximityEvent, "Parameter beaconProximityEvent must not be null.");

		AnalyticsEventBuilder eventBuilder = getAnalyticsEventBuilder(mContext);
		eventBuilder.setName(NETWORK_BEACON_LEFT).setReportable(beaconProximityEvent);
		mTracker.send(mContext, eventBuilder.build());
	}

	private String getDateStatusReportingValue(DateRangeStatus triggerDateStatus) {
		// Any status other than INSIDE_DATE_RANGE reports as out of range, so new enum values
		// default to "1".
		String returnValue = REPORTING_DATE_OUT_OF_RANGE;
		if (triggerDateStatus == DateRangeStatus.INSIDE_DATE_RANGE) {
			returnValue = REPORTING_DATE_IN_RANGE;
		}
		return returnValue;
	}

	/**
	 * Overridable so a subclass can supply a different builder; every send method creates its
	 * builder through here.
	 */
	protected AnalyticsEventBuilder getAnalyticsEventBuilder(Context context) {
		return new AnalyticsEventBuilder(context);
	}

}

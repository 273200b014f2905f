package com.dorromex.tappoint.trigger;

import com.dorromex.trigger.ble.stats.BleTriggerRateStatistics;

import org.json.JSONObject;

/**
 * Constructs a new trigger.
 *
 */
public class TriggerBuilder {

    /**
     * Fields stay set between build calls, so one builder can produce several Triggers that share
     * the same payload object.
     */
    private String mServerId;
    private JSONObject mJsonData;
    private TriggerRateStatistics mRateStatistics;

    /**
     * Sets the unique identifier for this Trigger.
     *
     * @param identifier a string containing the id for this Trigger
     * @return the trigger builder with updated trigger id
     */
    public TriggerBuilder setTriggerId(final String identifier) {

        mServerId = identifier;

        return this;
    }

    /**
     * Sets the JSON payload for the Trigger.
     *
     * @param jsonData a json object containing the payload configuration for the trigger
     * @return the trigger builder with updated trigger payload
     */
    public TriggerBuilder setTriggerPayload(final JSONObject jsonData) {

        mJsonData = jsonData;

        return this;
    }

    /**
     * Sets the TriggerRateStatistics for this Trigger.
     *
     * @param rateStats the rate statistics for this Trigger.
     * @return the trigger builder with updated trigger rate statistics
     */
    public TriggerBuilder setTriggerRateStatistics(final TriggerRateStatistics rateStats) {

        mRateStatistics = rateStats;

        return this;
    }

    /**
     * Sets the TriggerRateStatistics for this Trigger. Takes the more detailed BleTriggerRateStatistics
     * object and instantiates the TriggerRateStatistics object with only those values the developer needs.
     *
     * @param rateStats the rate statistics for this Trigger.
     * @return the trigger builder with updated trigger rate statistics
     */
    public TriggerBuilder setTriggerRateStatistics(final BleTriggerRateStatistics rateStats) {

        // A null argument leaves any earlier statistics in place; the other overload given null
        // clears them.
        if (rateStats != null) {

            // Only the last timestamp and the three window counts are copied from the BLE
            // statistics.
            mRateStatistics = new TriggerRateStatistics(
                    rateStats.getLastTimestamp(),
                    rateStats.getEventsInLastHour(),
                    rateStats.getEventsInLastDay(),
                    rateStats.getEventsInLastWeek());
        }

        return this;
    }

    /**
     * Creates a new Trigger from the builder fields.
     *
     * @return a Trigger with values set by the builder
     */
    public Trigger build() {

        // Null id or payload is an IllegalStateException here; an empty id passes and then fails
        // in the Trigger constructor with IllegalArgumentException.
        if (mServerId == null || mJsonData == null) {

            throw new IllegalStateException("Trigger parameters not set.");

        } else {

            return new Trigger(mServerId, mJsonData, mRateStatistics);
        }
    }
}

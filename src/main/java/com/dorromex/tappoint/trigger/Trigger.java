package com.dorromex.tappoint.trigger;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.dorromex.utility.Parameter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a Trigger.
 *
 */
public class Trigger implements Parcelable {

    private static final String TAG = Trigger.class.getSimpleName();

    private final String mTriggerId;
    /**
     * The getter returns this same mutable JSONObject, so changes made by a caller show up in this
     * Trigger and in anything parcelled from it later.
     */
    private JSONObject mTriggerPayload;
    private TriggerRateStatistics mTriggerRateStatistics;

    /**
     * Inflates a Trigger instance from a stream.
     *
     * @return the new Trigger
     */
    public static final Parcelable.Creator<Trigger> CREATOR = new Parcelable.Creator<Trigger>() {

        @Override
        public Trigger createFromParcel(final Parcel in) {

            Trigger result = null;

            final String triggerId = in.readString();
            // Read order must match writeToParcel: id, payload string, then rate statistics.
            final String triggerPayload = in.readString();
            // May be null, because writeToParcel passes null statistics through writeValue.
            final TriggerRateStatistics triggerRateStats = (TriggerRateStatistics) in
                    .readValue(TriggerRateStatistics.class.getClassLoader());

            try {

                result = new TriggerBuilder()
                        .setTriggerId(triggerId)
                        .setTriggerPayload(new JSONObject(triggerPayload))
                        .setTriggerRateStatistics(triggerRateStats)
                        .build();
            } catch (final JSONException e) {
                // A payload that fails to parse yields a null Trigger instead of an exception, so
                // unparcelled arrays can hold null entries.
                Log.d(TAG, "Unable to construct Trigger from Parcel.");
            }

            return result;
        }

        @Override
        public Trigger[] newArray(final int size) {

            return new Trigger[size];
        }
    };

    /**
     * Creates a Trigger.
     *
     * @param triggerId the identifier of the trigger
     * @param triggerPayload the json payload associated with the trigger
     * @throws IllegalArgumentException if <code>triggerId</code> is <code>null</code> or empty
     * @throws IllegalArgumentException if <code>triggerPayload</code> is <code>null</code>
     */
    Trigger(final String triggerId, final JSONObject triggerPayload, final TriggerRateStatistics triggerRateStats) {

        // An empty id is rejected here even though TriggerBuilder.build checks only for null.
        Parameter.isNotNullOrEmpty(triggerId, "Parameter triggerId must not be null or empty.");
        Parameter.isNotNull(triggerPayload, "Parameter triggerPayload must not be null.");

        mTriggerId = triggerId;
        mTriggerPayload = triggerPayload;
        // Rate statistics are optional and may be null.
        mTriggerRateStatistics = triggerRateStats;
    }

    /**
     * Gets the string identifier for this Trigger.
     *
     * @return the trigger identifier
     */
    public String getTriggerId() {

        return mTriggerId;
    }

    /**
     * Gets the JSON payload for this Trigger.
     *
     * @return a json object containing the trigger payload
     */
    public JSONObject getTriggerPayload() {

        return mTriggerPayload;
    }

    /**
     * Gets the rate statistics which will allow developers to better understand the quality of this trigger.
     *
     * @return the Trigger rate statistics
     */
    public TriggerRateStatistics getTriggerRateStatistics() {

        return mTriggerRateStatistics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeString(mTriggerId);
        // The payload crosses the parcel as a string and is parsed again in createFromParcel.
        dest.writeString(mTriggerPayload.toString());
        dest.writeValue(mTriggerRateStatistics);
    }
}

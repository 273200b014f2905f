/*
 * Holds the timestamp of the last event and the event counts for the last hour, day and week, and
 * carries them across Android Parcels. writeToParcel writes the three counts in that order, then
 * the timestamp as epoch milliseconds, using 0 when there is none. The Parcel constructor and
 * CREATOR both read the fields back in the same order and turn any value not above 0 back into a
 * null timestamp.
 */
package com.dorromex.trigger.ble.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

/**
 * A DTO to hold basic Bluetooth rate statistics.
 */
public class BleTriggerRateStatistics implements Parcelable, Serializable {
    /**
     * Null when no event is known; it survives parcelling as null because it is written as 0.
     */
    private Date mLastTimestamp;
    private int mEventsInLastHour;
    private int mEventsInLastDay;
    private int mEventsInLastWeek;

    public BleTriggerRateStatistics(Date lastTimestamp, int eventsInLastHour, int eventsInLastDay, int eventsInLastWeek) {
        mLastTimestamp = lastTimestamp;
        mEventsInLastHour = eventsInLastHour;
        mEventsInLastDay = eventsInLastDay;
        mEventsInLastWeek = eventsInLastWeek;
    }

    /**
     * Initialise from a Parcel.
     */
    public BleTriggerRateStatistics(Parcel parcel) {
        // Stays null unless the parcelled long is positive, so a timestamp at or before the epoch
        // also comes back null.
        mLastTimestamp = null;

        mEventsInLastHour = parcel.readInt();
        mEventsInLastDay = parcel.readInt();
        mEventsInLastWeek = parcel.readInt();

        long lastTimeStampLong = parcel.readLong();
        if (lastTimeStampLong > 0) {
            mLastTimestamp = new Date(lastTimeStampLong);
        }
    }

    public Date getLastTimestamp() {
        return mLastTimestamp;
    }

    public int getEventsInLastHour() {
        return mEventsInLastHour;
    }

    public int getEventsInLastDay() {
        return mEventsInLastDay;
    }

    public int getEventsInLastWeek() {
        return mEventsInLastWeek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mEventsInLastHour);
        parcel.writeInt(mEventsInLastDay);
        parcel.writeInt(mEventsInLastWeek);

        // 0 marks a missing timestamp. For example, a Date of 1000 ms round-trips unchanged, while
        // new Date(0) or a negative time is read back as null.
        if (mLastTimestamp != null) {
            parcel.writeLong(mLastTimestamp.getTime());
        } else {
            parcel.writeLong(0);
        }
    }

    public static final Parcelable.Creator<BleTriggerRateStatistics> CREATOR = new Parcelable.Creator<BleTriggerRateStatistics>() {
        public BleTriggerRateStatistics createFromParcel(Parcel in) {
            int eventsInLastHour = in.readInt();
            int eventsInLastDay = in.readInt();
            int eventsInLastWeek = in.readInt();

            Date lastTimeStampDate = null;
            long lastTimeStampLong = in.readLong();
            if (lastTimeStampLong > 0) {
                lastTimeStampDate = new Date(lastTimeStampLong);
            }

            return new BleTriggerRateStatistics(lastTimeStampDate, eventsInLastHour, eventsInLastDay, eventsInLastWeek);
        }

        public BleTriggerRateStatistics[] newArray(int size) {
            return new BleTriggerRateStatistics[size];
        }
    };
}

package com.dorromex.tappoint.trigger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Represents the Trigger rate statistics.
 *
 */
public class TriggerRateStatistics implements Parcelable {

    private static final String TAG = TriggerRateStatistics.class.getSimpleName();

    /**
     * Null means the trigger has never fired.
     */
    private Date mLastEventTimestamp;
    /**
     * For each window count, 0 means the trigger was not seen in that window.
     */
    private int mEventsInTheLastHour;
    private int mEventsInTheLastDay;
    private int mEventsInTheLastWeek;

    /**
     * Inflates a Trigger rate statistics instance from a stream.
     *
     * @return the new TriggerRateStatistics
     */
    public static final Parcelable.Creator<TriggerRateStatistics> CREATOR = new Parcelable.Creator<TriggerRateStatistics>() {

        @Override
        public TriggerRateStatistics createFromParcel(final Parcel in) {

            // Read order must match writeToParcel: hour, day and week counts, then the timestamp
            // as a long.
            final int eventsInTheLastHour = in.readInt();
            final int eventsInTheLastDay = in.readInt();
            final int eventsInTheLastWeek = in.readInt();

            Date lastEventTimestamp = null;
            final long dateStamp = in.readLong();
            // Any value of 0 or below reads back as no timestamp. For example, new Date(0) is
            // written as 0 and comes back as null, the same as a null timestamp.
            if (dateStamp > 0) {
                lastEventTimestamp = new Date(dateStamp);
            }
            return new TriggerRateStatistics(lastEventTimestamp, eventsInTheLastHour, eventsInTheLastDay, eventsInTheLastWeek);
        }

        @Override
        public TriggerRateStatistics[] newArray(final int size) {

            return new TriggerRateStatistics[size];
        }
    };

    /**
     * Creates a TriggerRateStatistics.
     *
     * @param lastEventTimestamp date of the last event recorded
     * @param eventsInTheLastHour how many events occurred in the last hour, 0 means it has not been seen in the last 60 minutes
     * @param eventsInTheLastDay how many events occurred in the last 24 hours, 0 means it has not been seen in the last 24 hours
     * @param eventsInTheLastWeek how many events occurred in the last week, 0 means it has not been seen in the last 7 days
     */
    TriggerRateStatistics(final Date lastEventTimestamp, final int eventsInTheLastHour, final int eventsInTheLastDay, final int eventsInTheLastWeek) {

        mLastEventTimestamp = lastEventTimestamp;
        mEventsInTheLastHour = eventsInTheLastHour;
        mEventsInTheLastDay = eventsInTheLastDay;
        mEventsInTheLastWeek = eventsInTheLastWeek;
    }

    /**
     * Gets the date of last trigger.
     *
     * @return the date of the last trigger, null if never triggered.
     */
    public Date getLastEventTimestamp() {

        return mLastEventTimestamp;
    }

    /**
     * Gets the number of events in the last hour.
     *
     * @return the number of times this trigger has been triggered in the last hour
     */
    public int getEventsInTheLastHour() {

        return mEventsInTheLastHour;
    }

    /**
     * Gets the number of events in the last day.
     *
     * @return the number of times this trigger has been triggered in the last day
     */
    public int getEventsInTheLastDay() {

        return mEventsInTheLastDay;
    }

    /**
     * Gets the number of events in the last week.
     *
     * @return the number of times this trigger has been triggered in the last week
     */
    public int getEventsInTheLastWeek() {

        return mEventsInTheLastWeek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeInt(mEventsInTheLastHour);
        dest.writeInt(mEventsInTheLastDay);
        dest.writeInt(mEventsInTheLastWeek);

        if (mLastEventTimestamp != null) {
            dest.writeLong(mLastEventTimestamp.getTime());
        } else {
            // 0 stands for a null timestamp; createFromParcel turns it back into null.
            dest.writeLong(0);
        }
    }
}

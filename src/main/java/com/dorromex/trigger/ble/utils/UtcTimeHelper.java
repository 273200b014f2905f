/*
 * Supplies UTC time values: each call builds a fresh Calendar set to the UTC zone, and the
 * current-time method reads that calendar's instant.
 */
package com.dorromex.trigger.ble.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UtcTimeHelper implements IUtcTimeHelper {
    private final String UTC_TIMEZONE = "UTC";

    @Override
    public Calendar getCalendarUtc() {
        Calendar calendar = Calendar.getInstance();
        // Changing the zone alters how fields such as the hour read, not the stored instant.
        calendar.setTimeZone(getTimeZoneUtc());
        return calendar;
    }

    @Override
    public TimeZone getTimeZoneUtc() {
        return TimeZone.getTimeZone(UTC_TIMEZONE);
    }

    @Override
    public Date getCurrentTimeUtc() {
        return getCalendarUtc().getTime();
    }
}

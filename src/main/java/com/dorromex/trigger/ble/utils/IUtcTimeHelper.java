package com.dorromex.trigger.ble.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Interface for {@link UtcTimeHelper}.
 */
public interface IUtcTimeHelper {

    /**
     * Get a {@link Calendar} instance set to UTC time.
     *
     * @return the instance
     */
    Calendar getCalendarUtc();

    /**
     * Get a {@link TimeZone} for UTC.
     *
     * @return the time zone
     */
    TimeZone getTimeZoneUtc();

    /**
     * Gets the current time in the UTC time zone.
     *
     * @return current date time in UTC
     */
    Date getCurrentTimeUtc();
}

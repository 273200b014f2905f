/*
 * Formats and parses dates by delegating to one TriggerScheduleParser per instance. Dates stored
 * through it therefore match those AbstractBleTrigger writes with the same parser class.
 */
package com.dorromex.trigger.ble.utils;

import com.dorromex.trigger.ble.model.TriggerScheduleParser;

import java.util.Date;

/**
 * Writes and reads dates in the UTC text of {@link TriggerScheduleParser}, which sorts as text and
 * is read by SQLite's datetime().
 */
public class DateParser {

    private final TriggerScheduleParser mScheduleParser = new TriggerScheduleParser();

    public String fromDateToString(Date date) {
        return mScheduleParser.fromDateToString(date);
    }

    public Date fromStringToDate(String dateString) {
        return mScheduleParser.fromStringToDate(dateString);
    }
}

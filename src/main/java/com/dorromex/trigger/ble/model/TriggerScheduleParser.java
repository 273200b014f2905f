/*
 * Converts schedule JSON and date strings to and from Date objects, always in UTC. fromJson reads
 * the nested "schedule" object and turns its start and end strings into Dates through
 * fromStringToDate, which tries each pattern in mFormats in turn. fromDateToString writes with the
 * first pattern only. Every formatter gets the UTC zone that the constructor fetches once, so
 * parsing and formatting agree on the zone.
 */
package com.dorromex.trigger.ble.model;

import android.util.Log;

import com.dorromex.trigger.ble.utils.UtcTimeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TriggerScheduleParser {

    private static final String TAG = TriggerScheduleParser.class.getSimpleName();
    /**
     * Order matters: parsing tries these patterns first to last and keeps the first that succeeds,
     * while formatting always uses index 0 with its literal 'Z' suffix, so strings produced by
     * fromDateToString parse on the first attempt.
     */
    String[] mFormats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ssZZZZ", "yyyy-MM-dd'T'HH:mm:ss"};

    private static final String KEY_TRIGGER_SCHEDULE = "schedule";
    private static final String KEY_TRIGGER_START_DATE = "start_at";
    private static final String KEY_TRIGGER_END_DATE = "end_at";

    private TimeZone mUtcTimezone;

    public TriggerScheduleParser() {
        mUtcTimezone = new UtcTimeHelper().getTimeZoneUtc();
    }

    public TriggerSchedule fromJson(String payload) throws JSONException {
        TriggerSchedule schedule = null;

        // A null or empty payload returns null without parsing, and so does a payload without a
        // "schedule" object; malformed JSON makes the JSONObject constructor throw JSONException.
        if (payload != null && payload.length() > 0) {
            JSONObject payloadJSON = new JSONObject(payload);
            JSONObject scheduleInformation = payloadJSON.optJSONObject(KEY_TRIGGER_SCHEDULE);

            if (scheduleInformation != null) {
                Date startDate = getDateFromScheduleInformation(scheduleInformation, KEY_TRIGGER_START_DATE);
                Date endDate = getDateFromScheduleInformation(scheduleInformation, KEY_TRIGGER_END_DATE);

                // optString yields "" for a missing key, so a missing or unparseable bound reaches
                // the schedule as a null Date rather than failing the whole parse.
                schedule = new TriggerSchedule(startDate, endDate);
            }
        }

        return schedule;
    }

    public String fromDateToString(Date date) {
        String dateString = "";

        if (date != null) {
            // A fresh formatter per call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared between callers.
            SimpleDateFormat sdf = new SimpleDateFormat(mFormats[0], Locale.US);
            sdf.setTimeZone(mUtcTimezone);
            dateString = sdf.format(date);
        }

        return dateString;
    }

    public Date fromStringToDate(String dateString) {
        Date date = null;

        if (dateString != null && !dateString.isEmpty()) {
            for (String format : mFormats) {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                sdf.setTimeZone(mUtcTimezone);
                try {
                    // A ParseException is logged and leaves date null so the loop moves on, e.g.
                    // "2020-01-01T10:00:00+0100" fails the literal-'Z' pattern and then matches
                    // the ZZZZ one; if all three fail the method returns null.
                    date = sdf.parse(dateString);
                }
                catch (ParseException ex) {
                    Log.d(TAG, "Unable to parse string into a valid date: " + dateString);
                }

                if (date != null) {
                    break;
                }
            }
        }

        return date;
    }

    private Date getDateFromScheduleInformation(JSONObject scheduleInformation, String dateJsonKey) {
        String dateString = scheduleInformation.optString(dateJsonKey);
        return fromStringToDate(dateString);
    }
}

/*
 * Builds BleTriggerEvent objects from a cursor over trigger_server_id and event_timestamp, turning
 * each stored timestamp string into a Date with the injected DateParser. The cursor is always
 * closed before the list is returned.
 */
package com.dorromex.trigger.ble.model.dao;

import android.database.Cursor;

import com.dorromex.trigger.ble.model.BleTriggerEvent;
import com.dorromex.trigger.ble.utils.DateParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BleTriggerEventCursorParser {

    private DateParser mDateParser;

    /**
     * The parser is kept for the lifetime of this object and applied to every row read by
     * getTriggerEvents.
     */
    public BleTriggerEventCursorParser(DateParser dateParser) {
        mDateParser = dateParser;
    }

    public List<BleTriggerEvent> getTriggerEvents(Cursor queryResult) {

        List<BleTriggerEvent> storedTriggerEvents = new ArrayList<>();

        if (queryResult != null && queryResult.moveToFirst()) {

            int colTriggerServerId = queryResult
                    .getColumnIndexOrThrow("trigger_server_id");
            int colEventTimestamp = queryResult
                    .getColumnIndexOrThrow("event_timestamp");

            do {
                // The timestamp column is read as text and converted by DateParser, so what an
                // unparseable value becomes is decided there.
                Date eventTimestamp = mDateParser.fromStringToDate(queryResult.getString(
                        colEventTimestamp));
                BleTriggerEvent triggerEvent = new BleTriggerEvent(
                        queryResult.getString(colTriggerServerId),
                        eventTimestamp);

                storedTriggerEvents.add(triggerEvent);
            } while (queryResult.moveToNext());
        }
        // Closing happens for empty cursors too; a null cursor yields an empty list.
        if (queryResult != null) {
            queryResult.close();
        }

        return storedTriggerEvents;
    }

}

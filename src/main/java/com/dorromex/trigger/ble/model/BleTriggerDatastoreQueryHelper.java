/*
 * Turns a cursor over the ble_trigger table into BleTrigger objects. It looks up each column index
 * once, then walks the rows from first to last, building one trigger per row with the constructor
 * and setters and parsing the text start and end dates with TriggerScheduleParser. It closes the
 * cursor when done. A null or empty cursor yields an empty list.
 */
package com.dorromex.trigger.ble.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BleTriggerDatastoreQueryHelper implements IDatastoreQueryHelper<AbstractBleTrigger> {

    @Override
    public String[] getColumns() {
        return null;
    }

    @Override
    public List<AbstractBleTrigger> getTriggers(Cursor queryResult) {
        List<AbstractBleTrigger> storedTriggers = new ArrayList<>();
        TriggerScheduleParser scheduleParser = new TriggerScheduleParser();

        // A null cursor returns an empty list, with nothing to close.
        if (queryResult != null) {
            // An empty cursor skips the loop but is still closed below, giving an empty list.
            if (queryResult.moveToFirst()) {
                // The indices are resolved once, before the loop; getColumnIndexOrThrow throws
                // IllegalArgumentException if any of these fifteen columns is missing from the
                // cursor.
                int idColumnIndex              = queryResult.getColumnIndexOrThrow(BleTriggerContract.ID);
                int currentStateIndex          = queryResult.getColumnIndexOrThrow(BleTriggerContract.CURRENT_STATE);
                int majorColumnIndex           = queryResult.getColumnIndexOrThrow(BleTriggerContract.MAJOR);
                int minorColumnIndex           = queryResult.getColumnIndexOrThrow(BleTriggerContract.MINOR);
                int uuidColumnIndex            = queryResult.getColumnIndexOrThrow(BleTriggerContract.UUID);
                int triggerProximityColumnIndex = queryResult.getColumnIndexOrThrow(BleTriggerContract.TRIGGER_PROXIMITY);
                int triggerStatesColumnIndex   = queryResult.getColumnIndexOrThrow(BleTriggerContract.TRIGGER_STATES);
                int currentProximityIndex      = queryResult.getColumnIndexOrThrow(BleTriggerContract.CURRENT_PROXIMITY);
                int serverIdIndex              = queryResult.getColumnIndexOrThrow(BleTriggerContract.SERVER_ID);
                int triggerTypeIndex           = queryResult.getColumnIndexOrThrow(BleTriggerContract.TRIGGER_TYPE);
                int triggerInstanceIndex       = queryResult.getColumnIndexOrThrow(BleTriggerContract.TRIGGER_INSTANCE_ID);
                int triggerNamespaceIndex      = queryResult.getColumnIndexOrThrow(BleTriggerContract.TRIGGER_NAMESPACE);
                int triggerStartDateIndex      = queryResult.getColumnIndexOrThrow(BleTriggerContract.TRIGGER_START_DATE);
                int triggerEndDateIndex        = queryResult.getColumnIndexOrThrow(BleTriggerContract.TRIGGER_END_DATE);
                int rateControlIdIndex         = queryResult.getColumnIndexOrThrow(BleTriggerContract.RATE_CONTROL_ID);

                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row; moveToNext returns false after the last row, which ends the loop.
                do {
                    // The argument order is id, major, minor, current state, trigger states,
                    // trigger proximity, current proximity, server id; swapping two int columns
                    // here would still compile but would mix up the fields.
                    BleTrigger trigger = new BleTrigger(queryResult.getInt(idColumnIndex),
                                                        queryResult.getInt(majorColumnIndex),
                                                        queryResult.getInt(minorColumnIndex),
                                                        queryResult.getInt(currentStateIndex),
                                                        queryResult.getInt(triggerStatesColumnIndex),
                                                        queryResult.getInt(triggerProximityColumnIndex),
                                                        queryResult.getInt(currentProximityIndex),
                                                        queryResult.getString(serverIdIndex));

                    // Dates are stored as text and parsed for each row with the one parser created
                    // above.
                    Date startDate = scheduleParser.fromStringToDate(queryResult.getString(triggerStartDateIndex));
                    Date endDate = scheduleParser.fromStringToDate(queryResult.getString(triggerEndDateIndex));

                    trigger.setTriggerType(queryResult.getInt(triggerTypeIndex));
                    trigger.setStartDate(startDate);
                    trigger.setEndDate(endDate);
                    trigger.setUuid(queryResult.getString(uuidColumnIndex));
                    trigger.setNamespace(queryResult.getString(triggerNamespaceIndex));
                    trigger.setInstanceId(queryResult.getString(triggerInstanceIndex));
                    trigger.setRateControlId(queryResult.getString(rateControlIdIndex));

                    storedTriggers.add(trigger);
                } while (queryResult.moveToNext());
            }

            // The cursor is closed here, so callers must not read from it after this method
            // returns.
            queryResult.close();
        }

        return storedTriggers;
    }
}

/*
 * Turns the rows of a trigger query cursor into BeaconTrigger objects. getTriggers looks up every
 * needed column index once, then walks the rows. For each row it builds a trigger from its core
 * columns, then adds schedule dates parsed by the injected TriggerScheduleParser, the rate control
 * id and the type. Last, it sets the identifiers that belong to that type. It closes any non-null
 * cursor it is given, so callers must not use that cursor afterwards.
 */
package com.dorromex.tappoint.internal.component;

import android.database.Cursor;

import com.dorromex.trigger.ble.model.BleTriggerType;
import com.dorromex.trigger.ble.model.IDatastoreQueryHelper;
import com.dorromex.trigger.ble.model.TriggerScheduleParser;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Parser to parse cursor rows containing {@link BeaconTrigger}s.
 */
public class BleTriggerCursorParser implements IDatastoreQueryHelper {

    private TriggerScheduleParser mScheduleParser;

    public BleTriggerCursorParser(TriggerScheduleParser scheduleParser) {
        Parameter.isNotNull(scheduleParser, "Parameter scheduleParser must not be null.");
        mScheduleParser = scheduleParser;
    }

    @Override
    public String[] getColumns() {
        //TODO Implement
        return new String[]{};
    }

    @Override
    public List<BeaconTrigger> getTriggers(Cursor queryResult) {
        List<BeaconTrigger> storedTriggers = new ArrayList<BeaconTrigger>();

        // A null cursor yields an empty list; a cursor with no rows also yields an empty list but
        // is still closed.
        if (queryResult != null) {
            if (queryResult.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
                // The query must therefore return all sixteen columns, even uuid and the Eddystone
                // columns that some trigger types never use.
                int colId = queryResult.getColumnIndexOrThrow("_id");
                int colCurrentState = queryResult.getColumnIndexOrThrow("current_state");
                int colMajor = queryResult.getColumnIndexOrThrow("major");
                int colMinor = queryResult.getColumnIndexOrThrow("minor");
                int colUuid = queryResult.getColumnIndexOrThrow("uuid");
                int colTriggerProximity = queryResult.getColumnIndexOrThrow("trigger_proximity");
                int colTriggerStates = queryResult.getColumnIndexOrThrow("trigger_states");
                int colCurrentProximity = queryResult.getColumnIndexOrThrow("current_distance");
                int colServerId = queryResult.getColumnIndexOrThrow("server_id");
                int colAppSpecificJson = queryResult.getColumnIndexOrThrow("app_specific_json");
                int colInstanceId = queryResult.getColumnIndexOrThrow("trigger_instance_id");
                int colNamespaceId = queryResult.getColumnIndexOrThrow("trigger_namespace");
                int colTriggerType = queryResult.getColumnIndexOrThrow("trigger_type");
                int colStartDate = queryResult.getColumnIndexOrThrow("trigger_start_date");
                int colEndDate = queryResult.getColumnIndexOrThrow("trigger_end_date");
                int colRateControlId = queryResult.getColumnIndexOrThrow("rate_control_id");
                // do-while fits here because moveToFirst has already succeeded, so the first row
                // is read before moveToNext is tried.
                do {
                    // Each row's app_specific_json goes through the constructor's non-null,
                    // non-empty check.
                    BeaconTrigger trigger = new BeaconTrigger(queryResult.getInt(colId),
                            queryResult.getInt(colMajor), queryResult.getInt(colMinor),
                            queryResult.getInt(colCurrentState),
                            queryResult.getInt(colTriggerStates),
                            queryResult.getInt(colTriggerProximity),
                            queryResult.getInt(colCurrentProximity),
                            queryResult.getString(colServerId),
                            queryResult.getString(colAppSpecificJson));

                    Date startDate = mScheduleParser.fromStringToDate(queryResult.getString(colStartDate));
                    Date endDate = mScheduleParser.fromStringToDate(queryResult.getString(colEndDate));
                    trigger.setStartDate(startDate);
                    trigger.setEndDate(endDate);
                    trigger.setRateControlId(queryResult.getString(colRateControlId));
                    // The type is set before the branch below, which reads it back through
                    // getTriggerType to decide which identifier columns apply.
                    trigger.setTriggerType(queryResult.getInt(colTriggerType));

                    // An iBeacon row gets only its uuid, an Eddystone row only its instance id and
                    // namespace, and a row of any other type gets neither.
                    if (BleTriggerType.IBEACON == trigger.getTriggerType()) {
                        trigger.setUuid(queryResult.getString(colUuid));
                    } else if (BleTriggerType.EDDYSTONE == trigger.getTriggerType()) {
                        trigger.setInstanceId(queryResult.getString(colInstanceId));
                        trigger.setNamespace(queryResult.getString(colNamespaceId));
                    }

                    storedTriggers.add(trigger);
                } while (queryResult.moveToNext());
            }
            // Closed whether or not it had rows; the returned list does not depend on the cursor.
            queryResult.close();
        }

        return storedTriggers;
    }
}

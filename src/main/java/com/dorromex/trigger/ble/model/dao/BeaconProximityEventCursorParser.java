/*
 * Maps every row of a beacon proximity event cursor to a BeaconProximityEvent, resolving column
 * indexes once and reading each row in a do-while after moveToFirst. The cursor is closed before
 * returning, whether or not it had rows.
 */
package com.dorromex.trigger.ble.model.dao;

import android.database.Cursor;

import com.dorromex.trigger.ble.model.BeaconProximityEvent;

import java.util.ArrayList;
import java.util.List;

public class BeaconProximityEventCursorParser {

    public List<BeaconProximityEvent> getBeaconProximityEvents(Cursor queryResult) {

        List<BeaconProximityEvent> storedProximityEvents = new ArrayList<>();

        if (queryResult != null && queryResult.moveToFirst()) {

            // getColumnIndexOrThrow makes a missing column fail with IllegalArgumentException
            // before any row is read, instead of silently returning -1.
            int colMacAddress = queryResult
                    .getColumnIndexOrThrow("address");
            int colMajor = queryResult
                    .getColumnIndexOrThrow("major");
            int colMinor = queryResult
                    .getColumnIndexOrThrow("minor");
            int colUuid = queryResult
                    .getColumnIndexOrThrow("uuid");
            int colInstance = queryResult
                    .getColumnIndexOrThrow("instance");
            int colNamespace = queryResult
                    .getColumnIndexOrThrow("namespace");
            int colType = queryResult
                    .getColumnIndexOrThrow("type");
            int colTimeLastSeen = queryResult
                    .getColumnIndexOrThrow("time_last_seen");

            do {
                // Arguments follow the constructor's order, not the lookup order above: address,
                // uuid, major, minor, instance, namespace, type, time_last_seen, with the four
                // numeric columns read as int.
                BeaconProximityEvent beaconProximityEvent = new BeaconProximityEvent(
                        queryResult.getString(colMacAddress),
                        queryResult.getString(colUuid),
                        queryResult.getInt(colMajor),
                        queryResult.getInt(colMinor),
                        queryResult.getString(colInstance),
                        queryResult.getString(colNamespace),
                        queryResult.getInt(colType),
                        queryResult.getInt(colTimeLastSeen));

                storedProximityEvents.add(beaconProximityEvent);
            } while (queryResult.moveToNext());
        }
        // A null cursor yields an empty list; any non-null cursor is closed here, so the caller
        // gives up ownership.
        if (queryResult != null) {
            queryResult.close();
        }

        return storedProximityEvents;
    }
}

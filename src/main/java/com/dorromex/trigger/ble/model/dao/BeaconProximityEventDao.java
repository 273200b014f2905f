/*
 * Stores, removes and lists rows of the beacon_proximity_event table through SqliteDatastore.
 * Deletion works by beacon address, and deleteOldEvents prunes rows whose time_last_seen is at
 * least a day old, measured in epoch seconds. Reads run a raw query and hand the cursor to
 * BeaconProximityEventCursorParser, which also closes it.
 */
package com.dorromex.trigger.ble.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.trigger.ble.model.BeaconProximityEvent;
import com.dorromex.trigger.ble.model.dao.interfaces.IBeaconProximityEventDao;
import com.dorromex.utility.Parameter;

import java.util.List;

public class BeaconProximityEventDao implements IBeaconProximityEventDao {
    private SqliteDatastore mDatastore;
    private BeaconProximityEventCursorParser mCursorParser;
    /**
     * One day in seconds, the same unit as the time_last_seen values compared in deleteOldEvents.
     */
    private final int DAY_LENGTH_SECONDS = 86400;
    private static final String SQL_DELETE_NO_LONGER_VISIBLE_BEACONS = "address = ?";
    private static final String SQL_DELETE_OLD_ENTRIES = "time_last_seen <= ? ";
    private static final String SQL_SELECT_PROXIMITY_EVENTS = "SELECT * FROM beacon_proximity_event";

    public BeaconProximityEventDao(SqliteDatastore datastore, BeaconProximityEventCursorParser cursorParser) {
        Parameter.isNotNull(datastore, "Parameter datastore must not be null.");
        Parameter.isNotNull(cursorParser, "Parameter cursorParser must not be null.");

        mDatastore = datastore;
        mCursorParser = cursorParser;
    }

    @Override
    public void insert(BeaconProximityEvent beaconProximityEvent) {
        mDatastore.insert(beaconProximityEvent);
    }

    @Override
    public void delete(BeaconProximityEvent beaconProximityEvent) {
        // The filter uses only the address, so every stored row for that beacon is removed, not
        // just one event.
        String[] whereArgs = {beaconProximityEvent.getAddress()};

        mDatastore.delete("beacon_proximity_event", SQL_DELETE_NO_LONGER_VISIBLE_BEACONS, whereArgs);
    }

    @Override
    public int deleteOldEvents() {
        // Milliseconds are turned into epoch seconds to match time_last_seen; e.g. now = 200000
        // gives a cutoff of 113600, and rows with time_last_seen at or below it are deleted.
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
        String[] whereArgs = {Integer.toString(currentTimestamp - DAY_LENGTH_SECONDS)};

        return mDatastore.delete("beacon_proximity_event", SQL_DELETE_OLD_ENTRIES, whereArgs);
    }

    @Override
    public List<BeaconProximityEvent> getBeaconProximityEvents() {
        SQLiteDatabase db = mDatastore.getReadableDatabase();
        // The query has no placeholders, so an empty argument array is passed.
        Cursor result = db.rawQuery(SQL_SELECT_PROXIMITY_EVENTS, new String[0]);

        return mCursorParser.getBeaconProximityEvents(result);
    }
}

/*
 * Records trigger firings in the BleTriggerEvent table and queries them for rate control. The
 * select joins each event to its trigger to filter by the trigger's rate_control_id and a start
 * time. The delete drops events older than seven days. Reads use a raw query and hand the cursor
 * to BleTriggerEventCursorParser, which builds the events and closes the cursor.
 */
package com.dorromex.trigger.ble.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.trigger.ble.model.BleTriggerEvent;
import com.dorromex.trigger.ble.model.BleTriggerEventContract;
import com.dorromex.trigger.ble.model.dao.interfaces.IBleTriggerEventDao;
import com.dorromex.utility.Parameter;

import java.util.Date;
import java.util.List;

public class BleTriggerEventDao implements IBleTriggerEventDao {

    /**
     * SQLite datetime() normalises both sides before comparing, so events at or before now minus
     * seven days are removed.
     */
    private static final String SQL_DELETE_OLD_ENTRIES = "datetime(event_timestamp, 'utc') <= " +
            "datetime('now', '-7 days', 'utc')";
    /**
     * The join limits events to triggers with the given rate_control_id; the second argument is
     * milliseconds, divided by 1000 in SQL for 'unixepoch', e.g. 5000 becomes 5 seconds after the
     * epoch; results come newest first.
     */
    private static final String SQL_SELECT_TRIGGER_EVENTS = "SELECT trigger_server_id, event_timestamp " +
            "FROM ble_trigger_event INNER JOIN ble_trigger ON " +
            "ble_trigger_event.trigger_server_id = ble_trigger.server_id " +
            "WHERE rate_control_id = ? AND " +
            "datetime(event_timestamp, 'utc') >= " +
            "datetime(?/1000, 'unixepoch', 'utc') ORDER BY event_timestamp DESC;";

    private BleTriggerEventCursorParser mCursorParser;
    private SqliteDatastore mDatastore;

    public BleTriggerEventDao(BleTriggerEventCursorParser cursorParser,
                              SqliteDatastore sqliteDatastore) {

        Parameter.isNotNull(cursorParser, "Parameter cursorParser must not be null.");
        Parameter.isNotNull(sqliteDatastore, "Parameter datastore must not be null.");

        mCursorParser = cursorParser;
        mDatastore = sqliteDatastore;
    }

    public List<BleTriggerEvent> selectTriggerEventsWithRateControlSinceTimestamp(
            String rateControlId, Date timestamp) {

        // Both arguments are checked up front, so a null or empty rate control id or a null
        // timestamp fails before any database access.
        Parameter.isNotNullOrEmpty(rateControlId,
                "Parameter rateControlId must not be null or empty.");
        Parameter.isNotNull(timestamp, "Parameter timestamp must not be null.");

        SQLiteDatabase db = mDatastore.getReadableDatabase();

        // getTime gives epoch milliseconds, which the query converts to seconds itself.
        String timeStamp = String.valueOf(timestamp.getTime());
        Cursor result = db.rawQuery(
                SQL_SELECT_TRIGGER_EVENTS,
                new String[]{rateControlId, timeStamp});

        return mCursorParser.getTriggerEvents(result);
    }

    @Override
    public int deleteExpiredTriggerEvents() {
        // The condition is fixed SQL with no placeholders, so an empty argument array is passed.
        return mDatastore.delete(BleTriggerEventContract.TABLE_NAME,
                SQL_DELETE_OLD_ENTRIES,
                new String[0]);
    }

    @Override
    public void insert(BleTriggerEvent triggerEvent) {
        mDatastore.insert(triggerEvent);
    }
}

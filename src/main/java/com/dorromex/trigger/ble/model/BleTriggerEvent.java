/*
 * Records one firing of a trigger, identified by its server id, at a given time, and stores it as
 * a ble_trigger_event row with the timestamp written as text by DateParser. getWhereClause selects
 * rows by that server id.
 */
package com.dorromex.trigger.ble.model;

import android.content.ContentValues;

import com.dorromex.persistence.annotation.Column;
import com.dorromex.persistence.annotation.DataType;
import com.dorromex.persistence.annotation.Table;
import com.dorromex.persistence.sqlite.ISqliteStorable;
import com.dorromex.trigger.ble.utils.DateParser;
import com.dorromex.utility.Parameter;

import java.util.Date;
import java.util.Locale;

@Table(
        tableName = BleTriggerEventContract.TABLE_NAME,
        columns = { @Column(name = BleTriggerEventContract.ID, dataType = DataType.INTEGER, primaryKey = true, nullable = false),
                    @Column(name = BleTriggerEventContract.TRIGGER_SERVER_ID, dataType = DataType.TEXT, nullable = false),
                    @Column(name = BleTriggerEventContract.EVENT_TIMESTAMP, dataType = DataType.TEXT, nullable = false)
                }
)
public class BleTriggerEvent implements ISqliteStorable {

    private int mDatabaseId;
    private String mTriggerServerId;

    private Date mEventTimestamp;

    // Both arguments are checked up front; the server id ends up in the where clause, so it must
    // not be empty.
    public BleTriggerEvent(String triggerServerId, Date eventTimestamp) {
        Parameter.isNotNullOrEmpty(triggerServerId, "triggerServerId must not be null or empty");
        Parameter.isNotNull(eventTimestamp, "eventTimestamp must not be null");

        mTriggerServerId = triggerServerId;
        mEventTimestamp = eventTimestamp;
    }

    public int getTriggerDatabaseId() {
        return mDatabaseId;
    }

    public String getTriggerServerId() {
        return mTriggerServerId;
    }

    public Date getEventTimestamp() {
        return mEventTimestamp;
    }

    // A new DateParser formats the timestamp on each call; getValues stores this string in the
    // event_timestamp column.
    String getEventTimestampString() {
        DateParser dateParser = new DateParser();
        return dateParser.fromDateToString(mEventTimestamp);
    }

    @Override
    public String getTableName() {
        return BleTriggerEventContract.TABLE_NAME;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // The _id column is not put, which leaves its value to the database.
        values.put(BleTriggerEventContract.TRIGGER_SERVER_ID, mTriggerServerId);
        values.put(BleTriggerEventContract.EVENT_TIMESTAMP, getEventTimestampString());
        return values;
    }

    // For example, the id a'b gives trigger_server_id = 'a''b'.
    @Override
    public String getWhereClause() {
        // Quotes in the id are doubled so it stays inside the SQL string literal
        return String.format(Locale.UK, "%s = '%s'", BleTriggerEventContract.TRIGGER_SERVER_ID,
                getTriggerServerId().replace("'", "''"));
    }
}

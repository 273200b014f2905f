/*
 * Reads and updates stored BeaconTriggers through the ContentResolver at BleTriggerProvider's
 * content URI. Each operation builds a Query and runs it through an overridable resolver wrapper.
 * For reads, BleTriggerCursorParser turns the cursor into triggers and closes it. Single-trigger
 * lookups and updates match on the server_id column, not the row id.
 */
package com.dorromex.tappoint.internal.component;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dorromex.tappoint.internal.util.Query;
import com.dorromex.trigger.ble.model.dao.BleTriggerProvider;
import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * DAO Implementation for {@link BeaconTrigger}s.
 */
class BleTriggerDaoImpl implements BleTriggerDao {

    /**
     * Matches by server id. If several rows share one server id, update changes all of them and
     * select returns the first parsed row.
     */
    private static final String SINGLE_TRIGGER_SELECTION = "server_id = ?";

    private Context mContext;
    private BleTriggerCursorParser mCursorParser;

    public BleTriggerDaoImpl(Context context, BleTriggerCursorParser cursorParser) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(cursorParser, "Parameter cursorParser must not be null.");
        mContext = context;
        mCursorParser = cursorParser;
    }

    @Override
    public List<BeaconTrigger> selectAll() {
        // No projection, selection or sort order is given, so every row and column comes back in
        // the provider's default order.
        Cursor queryResult =
                queryResolver(mContext.getContentResolver(),
                        new Query(BleTriggerProvider.sContentUri, null, null, null, null));
        return mCursorParser.getTriggers(queryResult);
    }

    @Override
    public BeaconTrigger select(String triggerId) {
        Cursor queryResult =
                queryResolver(mContext.getContentResolver(),
                        new Query(BleTriggerProvider.sContentUri, null,
                                SINGLE_TRIGGER_SELECTION, new String[]{triggerId}, null));

        BeaconTrigger trigger = null;

        // A null cursor, or one with no rows, leaves the result null.
        if (queryResult != null) {
            List<BeaconTrigger> triggers = mCursorParser.getTriggers(queryResult);
            if (triggers.size() > 0) {
                trigger = triggers.get(0);
            }
        }

        return trigger;
    }

    @Override
    public int update(BeaconTrigger trigger) {
        Parameter.isNotNull(trigger, "Parameter trigger must not be null.");
        ContentValues contentValues = trigger.getValues();
        return update(mContext.getContentResolver(),
                new Query(BleTriggerProvider.sContentUri, null,
                        SINGLE_TRIGGER_SELECTION, new String[]{trigger.getServerId()}, null),
                contentValues);
    }

    /**
     * Overridable wrapper around ContentResolver.update, so a subclass can replace the resolver
     * call.
     */
    protected int update(ContentResolver resolver, Query query, ContentValues contentValues) {
        return resolver.update(query.getUri(), contentValues, query.getSelection(),
                query.getSelectionArgs());
    }

    /**
     * Overridable wrapper around ContentResolver.query that unpacks each part of the Query into
     * the resolver's arguments.
     */
    protected Cursor queryResolver(ContentResolver resolver, Query query) {
        return resolver.query(query.getUri(), query.getProjection(), query.getSelection(),
                query.getSelectionArgs(), query.getSortOrder());
    }
}

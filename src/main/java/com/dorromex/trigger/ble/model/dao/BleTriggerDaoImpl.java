/*
 * Reads and maintains rows of the BLE trigger table through SqliteDatastore and turns the cursors
 * into AbstractBleTrigger objects with BleTriggerDatastoreQueryHelper. The two matching methods
 * build one OR-joined WHERE clause with a parenthesised group per detected beacon of their profile
 * and bind the identifiers as arguments, never as SQL text. The other methods select in-range or
 * all triggers, update and insert lists, delete by server id and test whether a server id is
 * already stored.
 */
package com.dorromex.trigger.ble.model.dao;

import android.database.Cursor;

import com.dorromex.ble.model.AppleBeaconDevice;
import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.ble.model.EddystoneBeaconDevice;
import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BleTriggerContract;
import com.dorromex.trigger.ble.model.BleTriggerDatastoreQueryHelper;
import com.dorromex.trigger.ble.model.dao.interfaces.BleTriggerDao;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

public class BleTriggerDaoImpl implements BleTriggerDao {

    private SqliteDatastore mDatastore;
    private BleTriggerDatastoreQueryHelper mQueryHelper;

    /**
     * Each group ends with " OR " so groups can be appended back to back; the uuid comparison
     * applies LOWER to both sides so case differences still match.
     */
    private static final String SQL_APPLE_WHERE = "(major =? AND " +
            "minor =? AND LOWER(uuid) = LOWER(?)) OR ";
    /**
     * Namespace and instance are both compared case-insensitively, with one bound argument per
     * placeholder.
     */
    private static final String SQL_EDDYSTONE_WHERE = "(LOWER(trigger_namespace) = LOWER(?) AND " +
            "LOWER(trigger_instance_id) = LOWER(?)) OR ";
    private static final String SQL_WHERE_IN_RANGE = "current_state = 1";
    private static final String SQL_TRIGGER_SERVER_ID_WHERE = "server_id =?";

    public BleTriggerDaoImpl(SqliteDatastore datastore, BleTriggerDatastoreQueryHelper helper) {
        Parameter.isNotNull(datastore, "Parameter datastore must not be null.");
        Parameter.isNotNull(helper, "Parameter queryHelper must not be null.");

        mQueryHelper = helper;
        mDatastore = datastore;
    }

    @Override
    public List<AbstractBleTrigger> selectMatchingAppleTriggers(List<BeaconEvent> beacons) {
        List<AbstractBleTrigger> loadedTriggers = new ArrayList<>();

        StringBuilder where = new StringBuilder();
        List<String> arguments = new ArrayList<>();

        // Only IBEACON events add a group; other profiles are skipped, and if none remain no query
        // runs and an empty list is returned.
        for (BeaconEvent device : beacons) {
            if (BeaconProfile.IBEACON == device.getBeaconProfile()) {
                AppleBeaconDevice appleBeaconDevice = device.getAppleBeaconDevice();

                where.append(SQL_APPLE_WHERE);

                // Arguments are added in placeholder order (major, minor, uuid), three per group,
                // so the argument list always has three entries per appended fragment.
                arguments.add(String.valueOf(appleBeaconDevice.getMajor()));
                arguments.add(String.valueOf(appleBeaconDevice.getMinor()));
                arguments.add(appleBeaconDevice.getUuid());
            }
        }
        // With two iBeacons the builder holds two groups and six arguments; cutting the last four
        // characters leaves "(...) OR (...)" with no dangling operator.
        if (!arguments.isEmpty()) {
            // strip the trailing " OR "
            String finalWhere = where.substring(0, where.length() - 4);
            Cursor query = mDatastore.query(BleTriggerContract.TABLE_NAME, null, finalWhere,
                    arguments.toArray(new String[arguments.size()]), null, null,
                    null);
            loadedTriggers = mQueryHelper.getTriggers(query);
        }

        return loadedTriggers;
    }

    @Override
    public List<AbstractBleTrigger> selectMatchingEddystoneTriggers(List<BeaconEvent> beacons) {
        List<AbstractBleTrigger> loadedTriggers = new ArrayList<>();

        StringBuilder where = new StringBuilder();
        List<String> arguments = new ArrayList<>();

        for (BeaconEvent device : beacons) {
            // Only EDDYSTONE events contribute, so a list of iBeacons alone runs no query and
            // yields an empty list.
            if (BeaconProfile.EDDYSTONE == device.getBeaconProfile()) {
                EddystoneBeaconDevice eddystoneBeaconDevice = device.getEddystoneBeaconDevice();
                where.append(SQL_EDDYSTONE_WHERE);

                // Two arguments per group, namespace then instance, matching the order of the
                // placeholders in SQL_EDDYSTONE_WHERE.
                arguments.add(eddystoneBeaconDevice.getNamespace());
                arguments.add(eddystoneBeaconDevice.getInstance());
            }
        }
        // Without this check an empty builder would be cut to a negative length, so the query only
        // runs when at least one group was added.
        if (!arguments.isEmpty()) {
            // strip the trailing " OR "
            String finalWhere = where.substring(0, where.length() - 4);
            Cursor query = mDatastore.query(BleTriggerContract.TABLE_NAME, null, finalWhere,
                    arguments.toArray(new String[arguments.size()]), null, null, null);
            loadedTriggers = mQueryHelper.getTriggers(query);
        }

        return loadedTriggers;
    }

    @Override
    public List<AbstractBleTrigger> selectInRangeTriggers() {
        // A null projection reads all columns, whereas selectAllTriggers asks the helper which
        // columns to read.
        Cursor query = mDatastore.query(BleTriggerContract.TABLE_NAME, null, SQL_WHERE_IN_RANGE,
                null, null, null, null);
        return mQueryHelper.getTriggers(query);
    }

    @Override
    public boolean updateTriggers(List<AbstractBleTrigger> triggers) {
        // The whole list goes to the datastore in one call, and its result is returned unchanged.
        return mDatastore.update(triggers);
    }

    @Override
    public long insertTriggers(List<AbstractBleTrigger> triggers) {
        return mDatastore.insert(triggers);
    }

    @Override
    public int deleteTrigger(String serverTriggerId) {
        // Every row carrying this server id is deleted, and the datastore's result is returned.
        return mDatastore.delete(BleTriggerContract.TABLE_NAME, SQL_TRIGGER_SERVER_ID_WHERE,
                new String[]{serverTriggerId});
    }

    @Override
    public List<AbstractBleTrigger> selectAllTriggers() {
        Cursor cursor = mDatastore.query(BleTriggerContract.TABLE_NAME, mQueryHelper.getColumns(),
                null, null, null, null, null);
        return mQueryHelper.getTriggers(cursor);
    }

    @Override
    public boolean isNewTrigger(String serverTriggerId) {
        // Only the ID column is requested, since just the row count is used.
        Cursor cursor = mDatastore.query(BleTriggerContract.TABLE_NAME, new String[] {BleTriggerContract.ID},
                SQL_TRIGGER_SERVER_ID_WHERE, new String[] {serverTriggerId},
                null, null, null);

        // The cursor is closed before returning; a count of 0 means no stored trigger has this
        // server id, so the method returns true.
        int size = cursor.getCount();

        cursor.close();

        return size == 0;
    }
}

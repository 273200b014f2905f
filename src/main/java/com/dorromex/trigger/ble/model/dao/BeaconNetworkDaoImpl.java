/*
 * Data access for the beacon_network table: reads go through SqliteDatastore and the resulting
 * cursor goes to BeaconNetworkCursorParser, which builds the models and closes the cursor. Writes
 * and deletes are passed straight through to the datastore. Both collaborators must be non-null at
 * construction.
 */
package com.dorromex.trigger.ble.model.dao;

import android.database.Cursor;

import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.trigger.ble.model.BeaconNetwork;
import com.dorromex.trigger.ble.model.dao.interfaces.BeaconNetworkDao;
import com.dorromex.utility.Parameter;

import java.util.List;

public class BeaconNetworkDaoImpl implements BeaconNetworkDao {

    private BeaconNetworkCursorParser mCursorParser;
    private SqliteDatastore mDatastore;

    public BeaconNetworkDaoImpl(BeaconNetworkCursorParser cursorParser, SqliteDatastore datastore) {
        Parameter.isNotNull(cursorParser, "Parameter cursorParser must not be null");
        Parameter.isNotNull(datastore, "Parameter datastore must not be null");

        mCursorParser = cursorParser;
        mDatastore = datastore;
    }

    @Override
    public List<BeaconNetwork> selectAll() {
        // All-null arguments select every column of every row with no ordering, so the list comes
        // back in whatever order the datastore returns.
        Cursor result = mDatastore.query(
                "beacon_network", // table
                null,  // columns
                null,  // selection
                null,  // selection args
                null,  // groupBy
                null,  // having
                null   // orderBy
        );

        return mCursorParser.getBeaconNetwork(result);
    }

    @Override
    public long insert(List<BeaconNetwork> networks) {
        Parameter.isNotNull(networks, "Parameter networks must not be null.");

        // The whole list is handed over in one call and the datastore's result is returned
        // unchanged.
        return mDatastore.insert(networks);
    }

    @Override
    public int deleteAll() {
        // A null where clause with no arguments targets every row of the table.
        return mDatastore.delete("beacon_network", null, null);
    }
}

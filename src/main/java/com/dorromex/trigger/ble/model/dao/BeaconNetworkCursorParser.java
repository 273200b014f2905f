/*
 * Turns every row of a beacon network cursor into a BeaconNetwork, reading the columns by name,
 * and closes the cursor afterwards, so callers must not use it again.
 */
package com.dorromex.trigger.ble.model.dao;

import android.database.Cursor;

import com.dorromex.trigger.ble.model.BeaconNetwork;

import java.util.ArrayList;
import java.util.List;

public class BeaconNetworkCursorParser {

    public List<BeaconNetwork> getBeaconNetwork(Cursor cursor) {
        List<BeaconNetwork> networks = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            // Indexes are looked up once before the loop because they are the same for every row;
            // getColumnIndex gives -1 for a missing column instead of throwing.
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("name");
            int networkIdIndex = cursor.getColumnIndex("network_id");
            int beaconProfileIndex = cursor.getColumnIndex("beacon_profile");
            int securityProfileIndex = cursor.getColumnIndex("security_profile");

            do {
                BeaconNetwork network = new BeaconNetwork(
                        getStringFromCursor(cursor, idIndex),
                        getStringFromCursor(cursor, nameIndex),
                        getStringFromCursor(cursor, networkIdIndex),
                        getStringFromCursor(cursor, beaconProfileIndex)
                );
                // The security profile is not a constructor argument, so it is set on the object
                // after construction.
                network.setSecurityProfile(getStringFromCursor(cursor, securityProfileIndex));
                networks.add(network);
            } while (cursor.moveToNext());
        }
        // Closing also runs for an empty cursor; a null cursor just yields an empty list.
        if (cursor != null) {
            cursor.close();
        }
        return networks;
    }

    private String getStringFromCursor(Cursor cursor, int index) {
        return cursor.getString(index);
    }
}

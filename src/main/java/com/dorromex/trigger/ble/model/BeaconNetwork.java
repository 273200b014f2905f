/*
 * Holds one synced beacon network and stores it as a row of the beacon_network table through
 * ISqliteStorable. The constructor sets the four required columns, and the optional security
 * profile is set afterwards.
 */
package com.dorromex.trigger.ble.model;

import android.content.ContentValues;

import com.dorromex.persistence.annotation.Column;
import com.dorromex.persistence.annotation.DataType;
import com.dorromex.persistence.annotation.Table;
import com.dorromex.persistence.sqlite.ISqliteStorable;

/**
 * A beacon network synced from the server. Beacons whose identifier matches a network's are in it.
 */
@Table(
        tableName = "beacon_network",
        columns = { @Column(name = "id", dataType = DataType.TEXT, nullable = false),
                    @Column(name = "name", dataType = DataType.TEXT, nullable = false),
                    @Column(name = "network_id", dataType = DataType.TEXT, nullable = false),
                    @Column(name = "beacon_profile", dataType = DataType.TEXT, nullable = false),
                    @Column(name = "security_profile", dataType = DataType.TEXT, nullable = true)
        }
)
public class BeaconNetwork implements ISqliteStorable {

    private String mId;
    private String mName;
    private String mNetworkIdentifier;
    private String mBeaconProfile;
    // This stays null unless setSecurityProfile is called; its column is the only one declared
    // nullable.
    private String mSecurityProfile;

    public BeaconNetwork(String id, String name, String networkIdentifier, String beaconProfile) {
        mId = id;
        mName = name;
        mNetworkIdentifier = networkIdentifier;
        mBeaconProfile = beaconProfile;
    }

    public void setSecurityProfile(String securityProfile) {
        mSecurityProfile = securityProfile;
    }

    public String getNetworkIdentifier() {
        return mNetworkIdentifier;
    }

    @Override
    public String getTableName() {
        // The table name here and the column names in getValues repeat the literals in @Table, so
        // a rename must change all of them together.
        return "beacon_network";
    }

    @Override
    public ContentValues getValues() {
        // Every column is put even when null, so a null security profile is stored as SQL NULL
        // rather than left out.
        ContentValues values = new ContentValues();
        values.put("id", mId);
        values.put("name", mName);
        values.put("network_id", mNetworkIdentifier);
        values.put("beacon_profile", mBeaconProfile);
        values.put("security_profile", mSecurityProfile);
        return values;
    }

    @Override
    public String getWhereClause() {
        return null;
    }
}

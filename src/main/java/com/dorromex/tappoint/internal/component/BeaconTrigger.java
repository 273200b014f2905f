/*
 * A BLE trigger that also carries an app specific JSON string. The @Table annotation declares that
 * string as the non-null app_specific_json text column of the ble_trigger table. A trigger can be
 * built from raw column values, from a synced TriggerModel, or from a Parcel; the first two are
 * checked for a non-empty JSON string. The populate hooks write only this one field to
 * ContentValues and Parcels.
 */
package com.dorromex.tappoint.internal.component;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorromex.persistence.annotation.Column;
import com.dorromex.persistence.annotation.DataType;
import com.dorromex.persistence.annotation.Table;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.Parameter;

import java.util.Map;

import org.json.JSONException;

/**
 * Subclass of {@link AbstractBleTrigger} which adds the ability to hold app specific JSON.
 */
@Table(tableName = "ble_trigger", columns = {
        @Column(name = BeaconTrigger.Contract.APP_SPECIFIC_JSON, dataType = DataType.TEXT,
                nullable = false)
})
public class BeaconTrigger extends AbstractBleTrigger {

    // Checked to be non-null and non-empty by both non-Parcel constructors; the Parcel constructor
    // takes whatever string was written.
    private String mAppSpecificJson;

    public BeaconTrigger(int id,
                         int major,
                         int minor,
                         int currentState,
                         int triggerStates,
                         int triggerProximity,
                         int currentDistance,
                         String serverId,
                         String appSpecificJson) {
        super(id, major, minor, currentState, triggerStates, triggerProximity, currentDistance,
                serverId);
        Parameter.isNotNullOrEmpty(appSpecificJson,
                "Parameter appSpecificJson must not be null or empty.");
        mAppSpecificJson = appSpecificJson;
    }

    public BeaconTrigger(TriggerModel triggerModel, String appSpecificJson) throws JSONException {
        super(triggerModel);
        Parameter.isNotNullOrEmpty(appSpecificJson,
                "Parameter appSpecificJson must not be null or empty.");
        mAppSpecificJson = appSpecificJson;
    }

    public BeaconTrigger(Parcel parcel) {
        super(parcel);
        // Reads exactly one string, matching the single string written by populateParcel; the two
        // must stay in step or the value is read from the wrong position.
        mAppSpecificJson = parcel.readString();
    }

    public String getAppSpecificJson() {
        return mAppSpecificJson;
    }

    @Override
    public void populateContentValues(ContentValues out) {
        out.put(Contract.APP_SPECIFIC_JSON, mAppSpecificJson);
    }

    @Override
    public void populateParcel(Parcel out) {
        out.writeString(mAppSpecificJson);
    }

    // Triggers add no reporting properties.
    @Override
    public void populateReportingProperties(Map<String, String> outMap) {
        // Do nothing
    }

    public static final Parcelable.Creator<BeaconTrigger> CREATOR =
            new Parcelable.Creator<BeaconTrigger>() {
                @Override
                public BeaconTrigger createFromParcel(Parcel in) {
                    return new BeaconTrigger(in);
                }

                @Override
                public BeaconTrigger[] newArray(int size) {
                    return new BeaconTrigger[size];
                }
            };

    // Holds the column name shared by the @Table annotation and populateContentValues, so both
    // refer to the same column.
    public final class Contract {
        public static final String APP_SPECIFIC_JSON = "app_specific_json";

        private Contract() {

        }
    }
}

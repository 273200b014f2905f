/*
 * A concrete BLE trigger that adds no fields of its own. Its three populate hooks do nothing, and
 * its CREATOR rebuilds a trigger from a Parcel by reading each value in a fixed order, passing the
 * constructor's values first and setting the type, identifiers, schedule dates and rate control id
 * afterwards.
 */
package com.dorromex.trigger.ble.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class BleTrigger extends AbstractBleTrigger {

    public BleTrigger(int id, int major, int minor, int currentState, int triggerStates, int triggerProximity,
                      int currentProximity, String serverId){
        super(id, major, minor, currentState, triggerStates, triggerProximity, currentProximity, serverId);
    }

    /**
     * Each of the three hooks is empty, so this class adds nothing to the parcel, the reporting
     * map or the content values.
     */
    @Override
    public void populateParcel(Parcel dest) {
        // no-op
    }

    @Override
    public void populateReportingProperties(Map<String, String> reportingValues) {
        // no-op
    }

    @Override
    public void populateContentValues(ContentValues values) {
        // no op
    }

    public static final Parcelable.Creator<BleTrigger> CREATOR = new Parcelable.Creator<BleTrigger>() {
        public BleTrigger createFromParcel(Parcel in) {
            // Reads must follow the exact order in which the parcel was written, starting with the
            // trigger type; reading one value out of place shifts every later one.
            int triggerType = in.readInt();
            int id = in.readInt();
            int major = in.readInt();
            int minor = in.readInt();
            String instanceId = in.readString();
            String namespace = in.readString();
            String uuid = in.readString();
            int currentState = in.readInt();
            int triggerStates = in.readInt();
            int triggerProximity = in.readInt();
            int currentProximity = in.readInt();
            String serverId = in.readString();

            String startDate = in.readString();
            String endDate = in.readString();

            String rateControlId = in.readString();

            BleTrigger toReturn = new BleTrigger(id, major, minor, currentState, triggerStates, triggerProximity,
                                                 currentProximity, serverId);

            // The dates travel as strings and are parsed back into Date objects here.
            TriggerScheduleParser parser = new TriggerScheduleParser();
            toReturn.setStartDate(parser.fromStringToDate(startDate));
            toReturn.setEndDate(parser.fromStringToDate(endDate));

            toReturn.setNamespace(namespace);
            toReturn.setInstanceId(instanceId);
            toReturn.setUuid(uuid);
            toReturn.setTriggerType(triggerType);

            toReturn.setRateControlId(rateControlId);

            return toReturn;
        }

        public BleTrigger[] newArray(int size) {
            return new BleTrigger[size];
        }
    };
}

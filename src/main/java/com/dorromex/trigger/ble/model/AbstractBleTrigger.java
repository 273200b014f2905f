/*
 * Models one BLE trigger and carries it three ways: through a Parcel, as a SQLite row via
 * getValues and getWhereClause, and as reporting properties via getProperties. A trigger comes
 * from the int constructor, from a Parcel, or from a synced TriggerModel, whose JSON data and
 * payload give its beacon identity, proximity, state mask and schedule. Enum fields travel as
 * ordinals and dates as TriggerScheduleParser text, in both the parcel and the row. Each write
 * path ends by calling its populate hook, so a subclass's fields follow the shared ones.
 */
package com.dorromex.trigger.ble.model;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorromex.ble.model.Proximity;
import com.dorromex.persistence.annotation.Column;
import com.dorromex.persistence.annotation.DataType;
import com.dorromex.persistence.annotation.Table;
import com.dorromex.persistence.sqlite.ISqliteStorable;
import com.dorromex.reporting.model.IReportable;
import com.dorromex.trigger.sync.model.TriggerModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BLE trigger: the beacon it watches, the proximity and range states that raise it, and its
 * schedule. Subclasses add their own fields through the populate hooks.
 */
@Table(
        tableName = BleTriggerContract.TABLE_NAME,
        columns = { @Column(name = BleTriggerContract.ID, dataType = DataType.INTEGER, primaryKey = true, nullable = false),
                    @Column(name = BleTriggerContract.MAJOR, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = BleTriggerContract.MINOR, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = BleTriggerContract.UUID, dataType = DataType.TEXT, nullable = true),
                    @Column(name = BleTriggerContract.CURRENT_STATE, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = BleTriggerContract.TRIGGER_STATES, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = BleTriggerContract.TRIGGER_PROXIMITY, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = BleTriggerContract.TRIGGER_NAMESPACE, dataType = DataType.TEXT, nullable = true),
                    @Column(name = BleTriggerContract.TRIGGER_INSTANCE_ID, dataType = DataType.TEXT, nullable = true),
                    @Column(name = BleTriggerContract.TRIGGER_TYPE, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = BleTriggerContract.CURRENT_PROXIMITY, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = BleTriggerContract.SERVER_ID, dataType = DataType.TEXT, nullable = false),
                    @Column(name = BleTriggerContract.TRIGGER_START_DATE, dataType = DataType.TEXT, nullable = true),
                    @Column(name = BleTriggerContract.TRIGGER_END_DATE, dataType = DataType.TEXT, nullable = true),
                    @Column(name = BleTriggerContract.RATE_CONTROL_ID, dataType = DataType.TEXT, nullable = true)
        }
)
public abstract class AbstractBleTrigger implements Parcelable, ISqliteStorable, IReportable {

    // Reporting property keys, as BeaconProximityEvent names the beacon identity.
    private static final String KEY_TRIGGER_ID = "triggerID";
    private static final String KEY_MAJOR = "major";
    private static final String KEY_MINOR = "minor";
    private static final String KEY_UUID = "uuid";
    // These differ from DATA_KEY_NAMESPACE and DATA_KEY_INSTANCE below, because reporting and
    // synced data name the Eddystone ids differently, so the two sets of keys are not
    // interchangeable.
    private static final String KEY_NAMESPACE = "devicenamespace";
    private static final String KEY_INSTANCE = "deviceinstance";

    // Keys of a synced trigger's data object, named as BleTriggerContract and BeaconProximityEvent
    // name these values.
    private static final String DATA_KEY_UUID = BleTriggerContract.UUID;
    private static final String DATA_KEY_MAJOR = BleTriggerContract.MAJOR;
    private static final String DATA_KEY_MINOR = BleTriggerContract.MINOR;
    private static final String DATA_KEY_NAMESPACE = "namespace";
    private static final String DATA_KEY_INSTANCE = "instance";
    private static final String DATA_KEY_PROXIMITY = BleTriggerContract.TRIGGER_PROXIMITY;
    private static final String DATA_KEY_STATES = BleTriggerContract.TRIGGER_STATES;

    // Dates are written and read as TriggerScheduleParser does; it keeps no state between calls.
    private static final TriggerScheduleParser SCHEDULE_PARSER = new TriggerScheduleParser();

    // The row's primary key: getValues never writes it, so the database owns it, and the
    // TriggerModel constructor leaves it 0.
    private int mId;
    private int mMajor;
    private int mMinor;
    private String mUuid;
    private String mNamespace;
    private String mInstanceId;
    private int mCurrentState;
    private int mTriggerStates;
    // Proximity and trigger type are stored and parcelled by ordinal, so reordering the constants
    // of Proximity or BleTriggerType changes the meaning of rows and parcels already written.
    private Proximity mTriggerProximity;
    private Proximity mCurrentProximity;
    private String mServerId;
    // This stays null after the int constructor until setTriggerType is called. writeToParcel and
    // getValues call its ordinal(), so calling either of them first throws NullPointerException.
    private BleTriggerType mTriggerType;
    private Date mStartDate;
    private Date mEndDate;
    private String mRateControlId;

    // Both proximity arguments are Proximity ordinals, and a value outside 0 to values().length -
    // 1 throws ArrayIndexOutOfBoundsException. The UUID, namespace, instance id, dates and rate
    // control id stay null.
    public AbstractBleTrigger(int id, int major, int minor, int currentState, int triggerStates, int triggerProximity,
                              int currentProximity, String serverId) {
        mId = id;
        mMajor = major;
        mMinor = minor;
        mCurrentState = currentState;
        mTriggerStates = triggerStates;
        mTriggerProximity = Proximity.values()[triggerProximity];
        mCurrentProximity = Proximity.values()[currentProximity];
        mServerId = serverId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, as BleTrigger.CREATOR does.
     */
    public AbstractBleTrigger(Parcel in) {
        // The type comes first because writeToParcel writes it first. Any change to the read order
        // here must be made there too, or every later field is read from the wrong slot.
        setTriggerType(in.readInt());
        mId = in.readInt();
        mMajor = in.readInt();
        mMinor = in.readInt();
        mInstanceId = in.readString();
        mNamespace = in.readString();
        mUuid = in.readString();
        mCurrentState = in.readInt();
        mTriggerStates = in.readInt();
        mTriggerProximity = Proximity.values()[in.readInt()];
        mCurrentProximity = Proximity.values()[in.readInt()];
        mServerId = in.readString();
        mStartDate = SCHEDULE_PARSER.fromStringToDate(in.readString());
        mEndDate = SCHEDULE_PARSER.fromStringToDate(in.readString());
        // Data that populateParcel appended follows here, so a subclass reads its own fields after
        // this constructor returns, in the order it wrote them.
        mRateControlId = in.readString();
    }

    /**
     * Builds a new, out of range trigger from a synced model. The beacon identity, proximity and
     * state mask come from its data object, the schedule from its payload.
     */
    public AbstractBleTrigger(TriggerModel triggerModel) throws JSONException {
        mServerId = triggerModel.getId();
        mRateControlId = triggerModel.getRateControlId();
        mTriggerType = BleTriggerType.getTriggerType(triggerModel.getType());

        // When fromJson returns null, both dates stay null.
        TriggerSchedule schedule = SCHEDULE_PARSER.fromJson(triggerModel.getPayloadJson());
        if (schedule != null) {
            mStartDate = schedule.getStartDate();
            mEndDate = schedule.getEndDate();
        }

        // A data string that is not a JSON object makes the JSONObject constructor throw
        // JSONException.
        JSONObject data = new JSONObject(triggerModel.getDataJson());
        // Any type other than IBEACON reads namespace and instance instead, leaving major and
        // minor 0 and the UUID null. A missing key makes getString or getInt throw JSONException.
        if (BleTriggerType.IBEACON == mTriggerType) {
            mUuid = data.getString(DATA_KEY_UUID);
            mMajor = data.getInt(DATA_KEY_MAJOR);
            mMinor = data.getInt(DATA_KEY_MINOR);
        } else {
            mNamespace = data.getString(DATA_KEY_NAMESPACE);
            mInstanceId = data.getString(DATA_KEY_INSTANCE);
        }
        // The text is upper-cased to match the constant names, so "near" becomes NEAR; a name with
        // no matching constant makes valueOf throw IllegalArgumentException.
        mTriggerProximity = Proximity.valueOf(data.getString(DATA_KEY_PROXIMITY).toUpperCase());
        mTriggerStates = data.getInt(DATA_KEY_STATES);
        mCurrentState = 2;
        mCurrentProximity = Proximity.UNKNOWN;
    }

    // The three hooks run last in writeToParcel, getProperties and getValues. A subclass can
    // append parcel data after the shared fields, and in the map and ContentValues it can replace
    // entries set here.
    public abstract void populateParcel(Parcel dest);

    public abstract void populateReportingProperties(Map<String, String> reportingValues);

    public abstract void populateContentValues(ContentValues values);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTriggerType.ordinal());
        dest.writeInt(mId);
        dest.writeInt(mMajor);
        dest.writeInt(mMinor);
        dest.writeString(mInstanceId);
        dest.writeString(mNamespace);
        dest.writeString(mUuid);
        dest.writeInt(mCurrentState);
        dest.writeInt(mTriggerStates);
        dest.writeInt(mTriggerProximity.ordinal());
        dest.writeInt(mCurrentProximity.ordinal());
        dest.writeString(mServerId);
        dest.writeString(SCHEDULE_PARSER.fromDateToString(mStartDate));
        dest.writeString(SCHEDULE_PARSER.fromDateToString(mEndDate));
        dest.writeString(mRateControlId);
        // populateParcel writes last, so the shared fields above keep fixed positions whatever a
        // subclass adds.
        populateParcel(dest);
    }

    @Override
    public String getTableName() {
        return BleTriggerContract.TABLE_NAME;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put(BleTriggerContract.MAJOR, mMajor);
        values.put(BleTriggerContract.MINOR, mMinor);
        values.put(BleTriggerContract.UUID, mUuid);
        values.put(BleTriggerContract.CURRENT_STATE, mCurrentState);
        values.put(BleTriggerContract.TRIGGER_STATES, mTriggerStates);
        values.put(BleTriggerContract.TRIGGER_PROXIMITY, mTriggerProximity.ordinal());
        values.put(BleTriggerContract.TRIGGER_NAMESPACE, mNamespace);
        values.put(BleTriggerContract.TRIGGER_INSTANCE_ID, mInstanceId);
        values.put(BleTriggerContract.TRIGGER_TYPE, mTriggerType.ordinal());
        values.put(BleTriggerContract.CURRENT_PROXIMITY, mCurrentProximity.ordinal());
        values.put(BleTriggerContract.SERVER_ID, mServerId);
        values.put(BleTriggerContract.TRIGGER_START_DATE, SCHEDULE_PARSER.fromDateToString(mStartDate));
        values.put(BleTriggerContract.TRIGGER_END_DATE, SCHEDULE_PARSER.fromDateToString(mEndDate));
        values.put(BleTriggerContract.RATE_CONTROL_ID, mRateControlId);
        populateContentValues(values);
        return values;
    }

    @Override
    public String getWhereClause() {
        // Rows are matched by server id, not by mId. sqlEscapeString quotes the id and doubles any
        // single quote, so a'b becomes 'a''b' and cannot end the literal early.
        return BleTriggerContract.SERVER_ID + " = " + DatabaseUtils.sqlEscapeString(mServerId);
    }

    @Override
    public Map<String, String> getProperties() {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(KEY_TRIGGER_ID, mServerId);
        // Only the identity fields of the trigger's own profile are reported. A type that is
        // neither IBEACON nor EDDYSTONE reports just the trigger id before the hook runs.
        if (BleTriggerType.IBEACON == mTriggerType) {
            properties.put(KEY_MAJOR, String.valueOf(mMajor));
            properties.put(KEY_MINOR, String.valueOf(mMinor));
            properties.put(KEY_UUID, mUuid);
        } else if (BleTriggerType.EDDYSTONE == mTriggerType) {
            properties.put(KEY_NAMESPACE, mNamespace);
            properties.put(KEY_INSTANCE, mInstanceId);
        }
        populateReportingProperties(properties);
        return properties;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public void setStartDate(Date startDate) {
        mStartDate = startDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Date endDate) {
        mEndDate = endDate;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public void setNamespace(String namespace) {
        mNamespace = namespace;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public void setInstanceId(String instanceId) {
        mInstanceId = instanceId;
    }

    public String getRateControlId() {
        return mRateControlId;
    }

    public void setRateControlId(String rateControlId) {
        mRateControlId = rateControlId;
    }

    public BleTriggerType getTriggerType() {
        return mTriggerType;
    }

    // This takes an ordinal, as stored in the row and the parcel; a value outside the enum's range
    // throws ArrayIndexOutOfBoundsException.
    public void setTriggerType(int triggerType) {
        mTriggerType = BleTriggerType.values()[triggerType];
    }

    public String getServerId() {
        return mServerId;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setState(int state) {
        mCurrentState = state;
    }

    public int getTriggerStates() {
        return mTriggerStates;
    }

    public Proximity getTriggerProximity() {
        return mTriggerProximity;
    }

    public Proximity getCurrentProximity() {
        return mCurrentProximity;
    }

    public void setCurrentProximity(Proximity currentProximity) {
        mCurrentProximity = currentProximity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbstractBleTrigger)) {
            return false;
        }
        String otherServerId = ((AbstractBleTrigger) obj).mServerId;
        return mServerId == null ? otherServerId == null : mServerId.equals(otherServerId);
    }

    @Override
    public int hashCode() {
        return mServerId == null ? 0 : mServerId.hashCode();
    }
}

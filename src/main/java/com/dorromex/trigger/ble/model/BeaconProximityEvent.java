/*
 * Records that a beacon was seen, either built from a live BeaconEvent or rebuilt from stored
 * column values, and serves it both as a row of beacon_proximity_event and as a map of reporting
 * properties. The scan constructor copies the iBeacon or the Eddystone identifiers, chosen by the
 * beacon profile, and leaves the other profile's fields at their defaults so the NOT NULL columns
 * still get values. getValues writes the trigger type as its enum ordinal, which the row
 * constructor turns back through BleTriggerType.values(). Equality and hashing use the device
 * address alone, so events from one address collapse to a single entry in hash-based collections.
 */
package com.dorromex.trigger.ble.model;

import android.content.ContentValues;

import com.dorromex.ble.model.AppleBeaconDevice;
import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.ble.model.EddystoneBeaconDevice;
import com.dorromex.ble.model.EddystoneTlmData;
import com.dorromex.persistence.annotation.Column;
import com.dorromex.persistence.annotation.DataType;
import com.dorromex.persistence.annotation.Table;
import com.dorromex.persistence.annotation.TableUpdate;
import com.dorromex.persistence.sqlite.ISqliteStorable;
import com.dorromex.reporting.model.IReportable;
import com.dorromex.utility.Parameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a proximity event to a beacon for which the app may have a trigger.
 */
@Table(
        tableName = "beacon_proximity_event",
        columns = { @Column(name = "address", dataType = DataType.TEXT, nullable = false),
                    @Column(name = BleTriggerContract.UUID, dataType = DataType.TEXT, nullable = false),
                    @Column(name = BleTriggerContract.MAJOR, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = BleTriggerContract.MINOR, dataType = DataType.INTEGER, nullable = false),
                    @Column(name = "instance", dataType = DataType.TEXT, nullable = false),
                    @Column(name = "namespace", dataType = DataType.TEXT, nullable = false),
                    @Column(name = "type", dataType = DataType.INTEGER, nullable = false),
                    @Column(name = "time_last_seen", dataType = DataType.INTEGER, nullable = false),
        },
        versionInternal = 2,
        internalUpdateStatements = {
                @TableUpdate(versionFrom = 1, versionTo = 2, statement = "ALTER TABLE beacon_proximity_event ADD COLUMN address TEXT"),
                @TableUpdate(versionFrom = 1, versionTo = 2, statement = "ALTER TABLE beacon_proximity_event ADD COLUMN instance TEXT"),
                @TableUpdate(versionFrom = 1, versionTo = 2, statement = "ALTER TABLE beacon_proximity_event ADD COLUMN namespace TEXT"),
                @TableUpdate(versionFrom = 1, versionTo = 2, statement = "ALTER TABLE beacon_proximity_event ADD COLUMN type INTEGER")
        }
)
public class BeaconProximityEvent implements ISqliteStorable, IReportable {

    // Reporting keys for the identifiers; getProperties uses the iBeacon keys or the Eddystone
    // keys, never both for one event.
    private static final String KEY_MAJOR = "major";
    private static final String KEY_MINOR = "minor";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_NAMESPACE = "devicenamespace";
    private static final String KEY_INSTANCE = "deviceinstance";

    // Telemetry keys, filled only for Eddystone events built from a live scan whose device has TLM
    // data.
    private static final String KEY_VOLTAGE = "devicevoltage";
    private static final String KEY_PDU_COUNT = "devicepducount";
    private static final String KEY_TEMP = "devicetemperature";
    private static final String KEY_UP_TIME = "deviceuptime";

    // URL key, filled only for Eddystone events built from a live scan whose device has URL data.
    private static final String KEY_URL = "deviceurl";

    // The defaults stand in for the profile not in use: an Eddystone event keeps uuid "" and major
    // and minor -1, and an iBeacon event keeps instance and namespace "".
    private String mUuid = "";
    private int mMajor = -1;
    private int mMinor = -1;
    private String mInstance = "";
    private String mNamespace = "";
    private BleTriggerType mTriggerType;

    private int mTimeLastSeen;
    private String mAddress;
    // Set only by the scan constructor; events rebuilt from stored values keep it null, so
    // getProperties cannot add telemetry or URL data for them.
    private BeaconEvent mBeaconEvent;


    // Rebuilds an event from stored values. triggerTypeId is an ordinal: 0 gives EDDYSTONE, 1
    // gives IBEACON, and any other value throws ArrayIndexOutOfBoundsException at the values()
    // lookup.
    public BeaconProximityEvent(String address, String uuid, int major, int minor, String instance, String namespace,
                                int triggerTypeId, int timeLastSeen) {
        mAddress = address;
        mTimeLastSeen = timeLastSeen;
        mUuid = uuid;
        mMajor = major;
        mMinor = minor;
        mInstance = instance;
        mNamespace = namespace;
        mTriggerType = BleTriggerType.values()[triggerTypeId];
    }

    public BeaconProximityEvent(BeaconEvent scannedBeacon, int currentTimestamp) {
        // The null check comes first because every following line dereferences scannedBeacon.
        Parameter.isNotNull(scannedBeacon, "Parameter scannedBeacon must not be null.");
        mBeaconEvent = scannedBeacon;
        mTimeLastSeen = currentTimestamp;
        mAddress = scannedBeacon.getDeviceAddress();

        // Only the detected profile's identifiers are copied; for example an iBeacon with major 5
        // and minor 7 gives mMajor 5 and mMinor 7, while mInstance and mNamespace stay "".
        if (BeaconProfile.IBEACON == scannedBeacon.getBeaconProfile()) {
            AppleBeaconDevice appleBeaconDevice = scannedBeacon.getAppleBeaconDevice();
            mMajor = appleBeaconDevice.getMajor();
            mMinor = appleBeaconDevice.getMinor();
            mUuid = appleBeaconDevice.getUuid();
            mTriggerType = BleTriggerType.IBEACON;
        } else if (BeaconProfile.EDDYSTONE == scannedBeacon.getBeaconProfile()) {
            EddystoneBeaconDevice eddystoneBeaconDevice = scannedBeacon.getEddystoneBeaconDevice();
            mInstance = eddystoneBeaconDevice.getInstance();
            mNamespace = eddystoneBeaconDevice.getNamespace();
            mTriggerType = BleTriggerType.EDDYSTONE;
        }
    }

    @Override
    public String getTableName() {
        return "beacon_proximity_event";
    }

    // The type column holds mTriggerType.ordinal(), the same index the row constructor passes to
    // BleTriggerType.values(), so the type survives a store and reload.
    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("address", mAddress);
        values.put(BleTriggerContract.UUID, mUuid);
        values.put(BleTriggerContract.MAJOR, mMajor);
        values.put(BleTriggerContract.MINOR, mMinor);
        values.put("instance", mInstance);
        values.put("namespace", mNamespace);
        values.put("type", mTriggerType.ordinal());
        values.put("time_last_seen", mTimeLastSeen);
        return values;
    }

    @Override
    public String getWhereClause() {
        return null;
    }

    public int getTimeLastSeen() {
        return mTimeLastSeen;
    }

    public String getAddress() {
        return mAddress;
    }

    // Builds a fresh map on each call. iBeacon events report major, minor and uuid as strings
    // (major 5 becomes "5"); Eddystone events report namespace and instance, plus telemetry and
    // URL values while the original scan is still held.
    @Override
    public Map<String, String> getProperties() {
        Map<String, String> reportingValues = new HashMap<String, String>();

        if (BleTriggerType.IBEACON == mTriggerType) {
            addPropertyOrThrowIfPresent(KEY_MAJOR, String.valueOf(mMajor), reportingValues);
            addPropertyOrThrowIfPresent(KEY_MINOR, String.valueOf(mMinor), reportingValues);
            addPropertyOrThrowIfPresent(KEY_UUID, mUuid, reportingValues);
        } else if (BleTriggerType.EDDYSTONE == mTriggerType) {
            addPropertyOrThrowIfPresent(KEY_NAMESPACE, mNamespace, reportingValues);
            addPropertyOrThrowIfPresent(KEY_INSTANCE, mInstance, reportingValues);

            if (mBeaconEvent != null) {
                EddystoneBeaconDevice eddystoneDevice = mBeaconEvent.getEddystoneBeaconDevice();

                // Each telemetry number is turned into text with String.valueOf before it is
                // reported.
                if (eddystoneDevice.hasTlmData()) {
                    EddystoneTlmData tlmData = eddystoneDevice.getTlmData();
                    addPropertyOrThrowIfPresent(KEY_VOLTAGE, String.valueOf(tlmData.getBatteryVoltage()), reportingValues);
                    addPropertyOrThrowIfPresent(KEY_PDU_COUNT, String.valueOf(tlmData.getPduCount()), reportingValues);
                    addPropertyOrThrowIfPresent(KEY_TEMP, String.valueOf(tlmData.getTemperature()), reportingValues);
                    addPropertyOrThrowIfPresent(KEY_UP_TIME, String.valueOf(tlmData.getTimeSinceBoot()), reportingValues);
                }

                if (eddystoneDevice.hasUrlData()) {
                    addPropertyOrThrowIfPresent(KEY_URL, eddystoneDevice.getUrl(), reportingValues);
                }
            }
        }

        return reportingValues;
    }

    // Throws IllegalStateException instead of overwriting a key that is already in the map. Each
    // key used in getProperties is distinct, so the check fires only if a key is repeated.
    private void addPropertyOrThrowIfPresent(String key, String value, Map<String, String> properties) {
        if(properties.containsKey(key)) {
            throw new IllegalStateException("Must not override reserved reporting property with key \"" + key + "\"");
        } else {
            properties.put(key, value);
        }
    }

    // Only the address feeds the hash, in line with equals; a null address gives 31 (31 * 1 + 0).
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mAddress == null) ? 0 : mAddress.hashCode());
        return result;
    }

    // Events are equal when they have the same class and equal addresses, with two null addresses
    // counting as equal; identifiers, type and time last seen are ignored.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BeaconProximityEvent other = (BeaconProximityEvent) obj;
        if (mAddress == null) {
            if (other.mAddress != null)
                return false;
        } else if (!mAddress.equals(other.mAddress))
            return false;
        return true;
    }
}

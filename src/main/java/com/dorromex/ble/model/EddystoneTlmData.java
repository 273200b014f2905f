/*
 * Carries the four values of an Eddystone telemetry frame as a settable object that can cross a
 * Parcel and be compared by value. Fields are written and read in one fixed order: voltage,
 * temperature, time since boot and PDU count. Both equals and hashCode cover all four fields.
 */
package com.dorromex.ble.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains values that are part of the Eddystone telemetry frame.
 */
public class EddystoneTlmData implements Parcelable {

    /**
     * Battery voltage of the device.
     */
    private int mBatteryVoltage;

    /**
     * Beacon temperature.
     */
    private float mTemperature;

    /**
     * The time since the beacon was last restarted/ power cycled.
     */
    private int mTimeSinceBoot;

    /**
     * The number of advertisement PDUs the device has sent.
     */
    private int mPduCount;

    /**
     * Constructor to initialise object.
     */
    public EddystoneTlmData() {
        // blank Constructor used when setting the fields.
    }

    /**
     * Parcels the object.
     *
     * @param in given parcelable argument.
     */
    protected EddystoneTlmData(Parcel in) {
        // Must read in exactly the order writeToParcel writes; any mismatch shifts every later
        // value.
        mBatteryVoltage = in.readInt();
        mTemperature = in.readFloat();
        mTimeSinceBoot = in.readInt();
        mPduCount = in.readInt();
    }

    public float getTemperature() {
        return mTemperature;
    }

    public void setTemperature(float temperature) {
        this.mTemperature = temperature;
    }

    public int getBatteryVoltage() {
        return mBatteryVoltage;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.mBatteryVoltage = batteryVoltage;
    }

    public int getPduCount() {
        return mPduCount;
    }

    public void setPduCount(int pduCount) {
        this.mPduCount = pduCount;
    }

    public int getTimeSinceBoot() {
        return mTimeSinceBoot;
    }

    public void setTimeSinceBoot(int timeSinceBoot) {
        this.mTimeSinceBoot = timeSinceBoot;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The float is written with writeFloat between two ints, so the reader must call readFloat
        // at the same position.
        dest.writeInt(mBatteryVoltage);
        dest.writeFloat(mTemperature);
        dest.writeInt(mTimeSinceBoot);
        dest.writeInt(mPduCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EddystoneTlmData that = (EddystoneTlmData) o;

        if (mBatteryVoltage != that.mBatteryVoltage) {
            return false;
        }

        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f.
        if (Float.compare(that.mTemperature, mTemperature) != 0) {
            return false;
        }

        if (mTimeSinceBoot != that.mTimeSinceBoot) {
            return false;
        }

        return mPduCount == that.mPduCount;
    }

    @Override
    public int hashCode() {
        // Starts from 17 and mixes each field with multiplier 31, in the same field order that
        // equals checks.
        int result = 17;
        result = 31 * result + mBatteryVoltage;
        // Both +0.0f and -0.0f compare equal to +0.0f here and hash as 0. Any other value, NaN
        // included, uses its raw bits; for example, 1.0f contributes 0x3F800000.
        result = 31 * result + (mTemperature != +0.0f ? Float.floatToIntBits(mTemperature) : 0);
        result = 31 * result + mTimeSinceBoot;
        result = 31 * result + mPduCount;
        return result;
    }

    /**
     * Rebuilds instances through the Parcel constructor, which is how a nested Eddystone object
     * restores its telemetry.
     */
    public static final Parcelable.Creator<EddystoneTlmData> CREATOR = new Parcelable.Creator<EddystoneTlmData>() {
        @Override
        public EddystoneTlmData createFromParcel(final Parcel in) {
            return new EddystoneTlmData(in);
        }

        @Override
        public EddystoneTlmData[] newArray(final int size) {
            return new EddystoneTlmData[size];
        }
    };

}

package com.dorromex.ble.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model that represents an iBeacon device.
 */
public class AppleBeaconDevice implements Parcelable {

    /**
     * UUID - identifier of the beacon.
     */
    private String mUuid;

    /**
     * MAJOR - Use this to set the ID for a subset of the UUID.
     */
    private int mMajor;

    /**
     * MINOR - Use this to set the ID for unique object identification.
     */
    private int mMinor;

    /**
     * Transmission power broadcasted from the Apple device.
     */
    private int mTransmissionPower;

    /**
     * Distance of the device from the receiver.
     */
    private Proximity mProximity;

    /**
     * Constructor to initialise object.
     */
    public AppleBeaconDevice() {
    }

    /**
     * Parcels the object.
     *
     * @param in given parcelable argument.
     */
    protected AppleBeaconDevice(final Parcel in) {
        // Read order must match writeToParcel: major, minor, uuid, transmission power, then
        // proximity ordinal.
        mMajor = in.readInt();
        mMinor = in.readInt();
        mUuid = in.readString();
        mTransmissionPower = in.readInt();
        // Proximity travels as its ordinal, so reordering the Proximity constants changes how
        // parcels decode.
        mProximity = Proximity.values()[in.readInt()];
    }

    public String getUuid() {
        return mUuid;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public int getTransmissionPower() {
        return mTransmissionPower;
    }

    public void setMajor(int major) {
        mMajor = major;
    }

    public void setMinor(int minor) {
        mMinor = minor;
    }

    public void setTransmissionPower(int transmissionPower) {
        mTransmissionPower = transmissionPower;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public Proximity getProximity() {
        return mProximity;
    }

    public void setProximity(Proximity proximity) {
        mProximity = proximity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMajor);
        dest.writeInt(mMinor);
        dest.writeString(mUuid);
        dest.writeInt(mTransmissionPower);
        // Proximity must be set before parcelling, because a null value fails at ordinal().
        dest.writeInt(mProximity.ordinal());
    }

    /**
     * Identity is uuid, major and minor only. Two sightings differing only in power or proximity
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AppleBeaconDevice that = (AppleBeaconDevice) o;

        if (mMajor != that.mMajor) {
            return false;
        }

        if (mMinor != that.mMinor) {
            return false;
        }

        return mUuid != null ? mUuid.equals(that.mUuid) : that.mUuid == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal devices share a hash.
        int result = mMajor;
        result = 31 * result + mMinor;
        result = 31 * result + (mUuid != null ? mUuid.hashCode() : 0);
        return result;
    }

    public static final Parcelable.Creator<AppleBeaconDevice> CREATOR = new Parcelable
        .Creator<AppleBeaconDevice>() {
        @Override
        public AppleBeaconDevice createFromParcel(Parcel in) {
            return new AppleBeaconDevice(in);
        }

        @Override
        public AppleBeaconDevice[] newArray(int size) {
            return new AppleBeaconDevice[size];
        }
    };

}

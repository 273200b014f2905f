package com.dorromex.ble.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the data broadcast from Eddystone beacons.
 *
 * <p/>
 * Fields are optional, so can return null as data is not there.
 */
public class EddystoneBeaconDevice implements Parcelable {

    /**
     * Namespace - used in conjunction with the instance ID (below) to identify beacons.
     */
    private String mNamespace;

    /**
     * Instance - used in conjunction with the namespace (above) to identify beacons.
     */
    private String mInstance;

    /**
     * Transmission power broadcast by the device.
     */
    private int mTransmissionPower;

    /**
     * Telemetry data (TLM) sent from the Eddystone device.
     */
    private EddystoneTlmData mTlmData;

    /**
     * URL broadcast by the device.
     */
    private String mUrl;

    /**
     * Distance of the device from the receiver.
     */
    private Proximity mProximity;

    /**
     * Constructor to initialise empty object.
     */
    public EddystoneBeaconDevice() {
        // Empty constructor; fields are filled in through the setters.
    }

    /**
     * Parcels the object.
     *
     * @param in given parcelable argument.
     */
    protected EddystoneBeaconDevice(final Parcel in) {
        // Read order must match writeToParcel: namespace, instance, power, TLM, proximity ordinal,
        // URL.
        mNamespace = in.readString();
        mInstance = in.readString();
        mTransmissionPower = in.readInt();
        // TLM may be null; writeParcelable and readParcelable carry a null value through.
        mTlmData = in.readParcelable(EddystoneTlmData.class.getClassLoader());
        // Proximity must be non-null when written, because its ordinal is taken.
        mProximity = Proximity.values()[in.readInt()];
        mUrl = in.readString();
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getInstance() {
        return mInstance;
    }

    public void setInstance(String instance) {
        this.mInstance = instance;
    }

    public void setNamespace(String namespace) {
        this.mNamespace = namespace;
    }

    public int getTransmissionPower() {
        return mTransmissionPower;
    }

    public void setTransmissionPower(int transmissionPower) {
        this.mTransmissionPower = transmissionPower;
    }

    public boolean hasTlmData() {
        return mTlmData != null;
    }

    public EddystoneTlmData getTlmData() {
        return mTlmData;
    }

    public void setTlmData(EddystoneTlmData eddystoneTlmData) {
        this.mTlmData = eddystoneTlmData;
    }

    /**
     * Any non-null URL counts, including an empty string.
     */
    public boolean hasUrlData() {
        return mUrl != null;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * A null or empty namespace means no UID data; the instance is not checked.
     */
    public boolean hasUidData() {
        return mNamespace != null && !mNamespace.isEmpty();
    }

    public Proximity getProximity() {
        return mProximity;
    }

    public void setProximity(Proximity proximity) {
        this.mProximity = proximity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EddystoneBeaconDevice that = (EddystoneBeaconDevice) o;

        if (mNamespace != null ? !mNamespace.equals(that.mNamespace) : that.mNamespace != null) {
            return false;
        }

        return mInstance != null ? mInstance.equals(that.mInstance) : that.mInstance == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals.
        int result = mNamespace != null ? mNamespace.hashCode() : 0;
        result = 31 * result + (mInstance != null ? mInstance.hashCode() : 0);
        return result;
    }

    public static final Creator<EddystoneBeaconDevice> CREATOR = new Creator<EddystoneBeaconDevice>() {
        @Override
        public EddystoneBeaconDevice createFromParcel(final Parcel in) {
            return new EddystoneBeaconDevice(in);
        }

        @Override
        public EddystoneBeaconDevice[] newArray(final int size) {
            return new EddystoneBeaconDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mNamespace);
        dest.writeString(mInstance);
        dest.writeInt(mTransmissionPower);
        dest.writeParcelable(mTlmData, flags);
        dest.writeInt(mProximity.ordinal());
        dest.writeString(mUrl);
    }

}

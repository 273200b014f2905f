/*
 * Holds one scanned beacon: its profile, its device address and the iBeacon or Eddystone data that
 * matches the profile. When written to a Parcel, the profile ordinal comes first and decides which
 * nested object follows. Equality covers all four fields, so a set of events collapses repeat
 * sightings of the same beacon.
 */
package com.dorromex.ble.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model that represents a scanned beacon device.
 */
public class BeaconEvent implements Parcelable {

    // Set when the device is an iBeacon.
    private AppleBeaconDevice mAppleBeaconDevice;

    // Set when the device is an Eddystone beacon.
    private EddystoneBeaconDevice mEddystoneBeaconDevice;

    // The Bluetooth scanned device profile.
    private BeaconProfile mDeviceProfile;

    // The Bluetooth scanned device's address.
    private String mDeviceAddress;

    /**
     * No setter changes the profile or address; the device-specific data is attached afterwards
     * through a setter.
     */
    public BeaconEvent(BeaconProfile deviceProfile, String deviceAddress) {
        mDeviceProfile = deviceProfile;
        mDeviceAddress = deviceAddress;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. The profile decides which
     * single nested device is read, and the other stays null.
     */
    protected BeaconEvent(Parcel in) {
        // Decoding by values()[ordinal] ties stored parcels to the order of the BeaconProfile
        // constants; reordering them changes which profile is read back.
        mDeviceProfile = BeaconProfile.values()[in.readInt()];
        mDeviceAddress = in.readString();
        if (BeaconProfile.IBEACON == mDeviceProfile) {
            mAppleBeaconDevice = in.readParcelable(AppleBeaconDevice.class.getClassLoader());
        } else if (BeaconProfile.EDDYSTONE == mDeviceProfile) {
            mEddystoneBeaconDevice = in.readParcelable(EddystoneBeaconDevice.class.getClassLoader());
        }
    }

    public BeaconProfile getBeaconProfile() {
        return mDeviceProfile;
    }

    public AppleBeaconDevice getAppleBeaconDevice() {
        return mAppleBeaconDevice;
    }

    public void setAppleBeaconDevice(AppleBeaconDevice appleBeaconDevice) {
        this.mAppleBeaconDevice = appleBeaconDevice;
    }

    public EddystoneBeaconDevice getEddystoneBeaconDevice() {
        return mEddystoneBeaconDevice;
    }

    public void setEddystoneBeaconDevice(EddystoneBeaconDevice eddystoneBeaconDevice) {
        this.mEddystoneBeaconDevice = eddystoneBeaconDevice;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The profile must be non-null, since ordinal() on null throws NullPointerException.
        dest.writeInt(mDeviceProfile.ordinal());
        dest.writeString(mDeviceAddress);
        // Only the device that matches the profile is written, so an Eddystone object set on an
        // IBEACON event is null after a round trip.
        if (mDeviceProfile == BeaconProfile.IBEACON) {
            dest.writeParcelable(mAppleBeaconDevice, flags);
        } else if (mDeviceProfile == BeaconProfile.EDDYSTONE) {
            dest.writeParcelable(mEddystoneBeaconDevice, flags);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BeaconEvent that = (BeaconEvent) o;

        // Nested devices compare by their own equals: iBeacon data by major, minor and UUID, and
        // Eddystone data by namespace and instance. Transmission power and proximity therefore
        // never make two events differ.
        if (mAppleBeaconDevice != null ? !mAppleBeaconDevice.equals(that.mAppleBeaconDevice) :
            that.mAppleBeaconDevice != null) {
            return false;
        }

        if (mEddystoneBeaconDevice != null ? !mEddystoneBeaconDevice.equals(that.mEddystoneBeaconDevice) :
            that.mEddystoneBeaconDevice != null) {
            return false;
        }

        if (mDeviceProfile != that.mDeviceProfile) {
            return false;
        }

        return mDeviceAddress != null ? mDeviceAddress.equals(that.mDeviceAddress) : that.mDeviceAddress == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals with multiplier 31, so events that are equal always
        // hash alike.
        int result = mAppleBeaconDevice != null ? mAppleBeaconDevice.hashCode() : 0;
        result = 31 * result + (mEddystoneBeaconDevice != null ? mEddystoneBeaconDevice.hashCode() : 0);
        result = 31 * result + (mDeviceProfile != null ? mDeviceProfile.hashCode() : 0);
        result = 31 * result + (mDeviceAddress != null ? mDeviceAddress.hashCode() : 0);
        return result;
    }

    /**
     * Rebuilds events through the Parcel constructor, and newArray supplies typed arrays when a
     * list is unparcelled.
     */
    public static final Parcelable.Creator<BeaconEvent> CREATOR = new Parcelable.Creator<BeaconEvent>() {
        @Override
        public BeaconEvent createFromParcel(Parcel in) {
            return new BeaconEvent(in);
        }

        @Override
        public BeaconEvent[] newArray(int size) {
            return new BeaconEvent[size];
        }
    };
}

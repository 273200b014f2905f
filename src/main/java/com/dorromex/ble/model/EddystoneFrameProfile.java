package com.dorromex.ble.model;

/**
 * Eddystone supports frame profiles.
 */
public enum EddystoneFrameProfile {
    /**
     * Ids are the Eddystone frame-type byte values.
     */
    UID(0x00),
    URL(0x10),
    TLM(0x20);

    private final int mProfileId;

    EddystoneFrameProfile(final int profileId) {
        mProfileId = profileId;
    }

    /**
     * Provides the ID of the frame type.
     *
     * @return the frame profile id.
     */
    public int getProfileId() {
        return mProfileId;
    }

    /**
     * Finds the {@link EddystoneFrameProfile}.
     *
     * @param profile id searched for the enum.
     * @return associated {@link EddystoneFrameProfile}, or null if none matches.
     */
    public static EddystoneFrameProfile getEddystoneFrameProfile(final int profile) {
        // Any other id yields null, so callers must check the result before use.
        EddystoneFrameProfile frameProfile = null;
        if (profile == UID.getProfileId()) {
            frameProfile = UID;
        } else if (profile == TLM.getProfileId()) {
            frameProfile = TLM;
        } else if (profile == URL.getProfileId()) {
            frameProfile = URL;
        }
        return frameProfile;
    }

}

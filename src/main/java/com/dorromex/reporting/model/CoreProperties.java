package com.dorromex.reporting.model;

import com.dorromex.utility.Parameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a set of properties that should be attached to every analytics
 * {@link com.dorromex.reporting.model.AnalyticsEvent}. Provides a method for converting the
 * core properties into a map.
 */
public class CoreProperties {
    /**
     * These keys and the hardware keys are reserved. Setting a custom event property under any key
     * that is present makes the builder throw.
     */
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_REPORTING_VERSION = "reporting_version";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_CONSUMER_ID = "consumerId";
    private static final String KEY_EXT_USER_REF = "ext_user_ref";
    private static final String KEY_ACTIVE_NETWORK = "active_network";

    private String mTimestamp;
    private String mSessionId;
    private String mReportingVersion;
    private String mAppId;
    private String mConsumerId;
    private String mExtUserRef;
    private String mNetworkName;
    private HardwareInformation mHardwareInformation;

    /**
     * Creates an instance of {@link com.dorromex.reporting.model.CoreProperties}.
     *
     * @param timestamp           a timestamp of when this {@link com.dorromex.reporting.model.CoreProperties} object was constructed
     * @param sessionId           the currently active session ID
     * @param reportingVersion    the version of the reporting library
     * @param appId               the application ID
     * @param consumerId          the consumer ID
     * @param activeNetworkName   the active network
     * @param hardwareInformation a set of status' of hardware properties
     * @param extUserRef          the external user reference
     * @throws IllegalArgumentException {@code timestamp} is null or empty.
     * @throws IllegalArgumentException {@code sessionId} is null or empty.
     * @throws IllegalArgumentException {@code reportingVersion} is null or empty.
     * @throws IllegalArgumentException {@code activeNetworkName} is null or empty.
     * @throws IllegalArgumentException {@code hardwareInformation} is null.
     */
    public CoreProperties(
            String timestamp,
            String sessionId,
            String reportingVersion,
            String appId,
            String consumerId,
            String activeNetworkName,
            HardwareInformation hardwareInformation,
            String extUserRef) {
        // appId, consumerId and extUserRef may be null. Every other value is required, so the
        // timestamp, session, version and network keys are always present.
        Parameter.isNotNullOrEmpty(timestamp, "Timestamp must not be null or empty");
        Parameter.isNotNullOrEmpty(sessionId, "Session id must not be null or empty");
        Parameter.isNotNullOrEmpty(reportingVersion, "Reporting version must not be null or empty");
        Parameter.isNotNullOrEmpty(activeNetworkName, "Active network must not be null or empty");
        Parameter.isNotNull(hardwareInformation, "Hardware information must not be null");

        mTimestamp = timestamp;
        mSessionId = sessionId;
        mReportingVersion = reportingVersion;
        mAppId = appId;
        mConsumerId = consumerId;
        mExtUserRef = extUserRef;
        mNetworkName = activeNetworkName;
        mHardwareInformation = hardwareInformation;
    }

    /**
     * Constructs the properties into a map.
     *
     * @return the map of properties
     */
    public Map<String, String> getProperties() {
        // A new map is built on each call, so callers can change it without affecting this object.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(KEY_TIMESTAMP, mTimestamp);
        properties.put(KEY_SESSION_ID, mSessionId);
        properties.put(KEY_REPORTING_VERSION, mReportingVersion);
        // Null optional values are left out rather than stored as null entries.
        if (mAppId != null) {
            properties.put(KEY_APP_ID, mAppId);
        }
        if (mConsumerId != null) {
            properties.put(KEY_CONSUMER_ID, mConsumerId);
        }
        if (mExtUserRef != null) {
            properties.put(KEY_EXT_USER_REF, mExtUserRef);
        }
        properties.put(KEY_ACTIVE_NETWORK, mNetworkName);

        // The hardware statuses go into this same map. Their keys (nfc, bluetooth, wifi, cellular,
        // location_services) do not clash with the keys above.
        properties = mHardwareInformation.getHardwareProperties(properties);

        return properties;
    }

}

package com.dorromex.tappoint.internal.component;

import android.content.Context;
import android.content.res.Resources;

import com.dorromex.utility.Parameter;

import java.util.UUID;

/**
 * Provides access to configurable settings for the Tappoint SDK, such as server names. Values are
 * loaded as resources from the application context if exist, otherwise defaults are used instead.
 */
class Config {

    /**
     * Both lookups use the "string" resource type, so the HTTPS flag must be declared as a string
     * resource ("true"/"false"), not a bool resource.
     */
    private static final String STRING_RESOURCE_KEY = "string";

    private static final String SERVER_NAME_KEY = "tappoint_sdk_server_name";
    private static final String USE_HTTPS_KEY = "tappoint_sdk_use_ssl";

    private static final String DEFAULT_SERVER_URL = "connect.sdk-server.example";
    private static final int DEFAULT_SERVER_TIMEOUT = 60000;
    private static final String HTTPS_SCHEME = "https://";
    private static final String HTTP_SCHEME = "http://";

    private static final String DEFAULT_BLE_UUID = "50726f78-616d-4142-8c45-426561636f6e";
    /**
     * Beacon polling interval in ms. Each poll scans for DEFAULT_BLE_SCAN_DURATION ms.
     */
    private static final int DEFAULT_BLE_POLL_INTERVAL = 12000;
    private static final int DEFAULT_BLE_SCAN_DURATION = 2000;

    /**
     * The reporting values below are fixed constants and are never read from resources.
     */
    private static final String DEFAULT_REPORTING_WRITE_KEY = "YOUR_REPORTING_WRITE_KEY";
    private static final int DEFAULT_REPORTING_QUEUE_SIZE = 20;
    private static final boolean DEFAULT_REPORTING_DEBUG_ENABLED = false;

    private final Context mContext;

    /**
     * Creates an instance of Config to load configuration values from the application context.
     *
     * @param context the application context.
     */
    public Config(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        mContext = context;
    }

    /**
     * Retrieves the full http(s) URL for the configured server.
     *
     * @return the full server URL.
     */
    public String getServerUrl() {
        return getScheme() + getServerName();
    }

    /**
     * Retrieves the server connection timeout.
     *
     * @return connection timeout.
     */
    public int getServerTimeout() {
        return DEFAULT_SERVER_TIMEOUT;
    }

    /**
     * Retrieves the BLE UUID for the beacon.
     *
     * @return the BLE UUID.
     */
    public UUID getBleUuid() {
        // Parsed on every call. The constant is a well-formed UUID string, so fromString does not
        // throw here.
        return UUID.fromString(DEFAULT_BLE_UUID);
    }

    /**
     * Retrieves the Bluetooth polling interval in ms.
     *
     * @return the BLE poll interval.
     */
    public int getBlePollInterval() {
        return DEFAULT_BLE_POLL_INTERVAL;
    }

    /**
     * Retrieves the Bluetooth scan duration in ms.
     *
     * @return the BLE scan duration.
     */
    public int getBleScanDuration() {
        return DEFAULT_BLE_SCAN_DURATION;
    }

    /**
     * Returns the scheme to be used for the server connection, based on the value loaded from the
     * https resource. If this value cannot be found, it defaults to HTTPS.
     *
     * @return the configured server scheme.
     */
    private String getScheme() {
        String schemeResult = HTTPS_SCHEME;

        Boolean useSsl = getBoolean(mContext, USE_HTTPS_KEY);
        // Only a flag that is present and parses to false selects HTTP. Boolean.parseBoolean
        // yields false for anything other than "true" (any case), so a value like "yes" also
        // selects HTTP. A missing resource keeps HTTPS.
        if (useSsl != null && !useSsl) {
            schemeResult = HTTP_SCHEME;
        }

        return schemeResult;
    }

    /**
     * Returns the server name to use, based on the value loaded from the SERVER_NAME_KEY resource.
     * If this value cannot be found, it defaults to DEFAULT_SERVER_URL.
     *
     * @return the configured server name.
     */
    private String getServerName() {
        String serverName = getString(mContext, SERVER_NAME_KEY);
        if (serverName == null) {
            serverName = DEFAULT_SERVER_URL;
        }
        return serverName;
    }

    /**
     * Attempts to retrieve a string resource configured for the application using its package name,
     * and returns null if this resource does not exist.
     *
     * @param context the application context.
     * @param key     the resource key to load.
     *
     * @return the resolved resource, or null.
     */
    private String getString(Context context, String key) {
        String resourceString = null;

        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource matches, and real ids are positive, so the
        // check below separates missing from present.
        int resourceId = resources.getIdentifier(key, STRING_RESOURCE_KEY, context.getPackageName());
        if (resourceId > 0) {

            resourceString = resources.getString(resourceId);

        }

        return resourceString;
    }

    /**
     * Attempts to retrieve a boolean resource configured for the application using its package
     * name, and returns null if this resource does not exist.
     *
     * @param context the application context.
     * @param key     the resource key to load.
     *
     * @return the resolved resource, or null.
     */
    private Boolean getBoolean(Context context, String key) {
        Boolean resourceBool = null;

        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(key, STRING_RESOURCE_KEY, context.getPackageName());
        if (resourceId > 0) {

            // The string value is parsed, so the result is non-null whenever the resource exists.
            resourceBool = Boolean.parseBoolean(resources.getString(resourceId));

        }

        return resourceBool;
    }

    public String getReportingWriteKey() {
        return DEFAULT_REPORTING_WRITE_KEY;
    }

    public int getReportingQueueSize() {
        return DEFAULT_REPORTING_QUEUE_SIZE;
    }

    public boolean isReportingDebugEnabled() {
        return DEFAULT_REPORTING_DEBUG_ENABLED;
    }
}

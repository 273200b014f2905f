package com.dorromex.reporting.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorromex.reporting.Version;
import com.dorromex.reporting.queryhelper.interfaces.IAnalyticsSettingsQueryHelper;
import com.dorromex.reporting.util.HardwareInformationGenerator;
import com.dorromex.reporting.util.HardwareInteractionWrapper;
import com.dorromex.utility.Parameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Generates a {@link com.dorromex.reporting.model.CoreProperties} object at a given point in time.
 */
public class CorePropertiesGenerator {
    /**
     * Shared static formatter fixed to UTC and Locale.US, so the output does not depend on device
     * settings, and Z always prints +0000. It is not thread-safe, so it is used under its own lock.
     */
    private static final SimpleDateFormat UTC_ISO_8601_DATETIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    static {
        UTC_ISO_8601_DATETIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Position of the offset's minutes in the formatted text. 10 date characters, T, 8 time
     * characters and .SSS make 23, plus 3 for +00 gives 26. Inserting here turns +0000 into
     * +00:00. This assumes a four-digit year.
     */
    private static final int INDEX_TIMESTAMP_COLON = 26;

    private Context mContext;
    private IAnalyticsSettingsQueryHelper mAnalyticsQueryHelper;
    private HardwareInformationGenerator mHardwareInformationGenerator;
    private HardwareInteractionWrapper mHardwareInteractionWrapper;

    /**
     * Constructs a {@link com.dorromex.reporting.model.CorePropertiesGenerator} object that should be responsible for capturing, storing
     * and returning the core properties.
     *
     * @param context                    the reference to the Context object
     * @param queryHelper                the interface contract to query the settings
     * @param hardwareInformationGenerator generates {@link com.dorromex.reporting.model.HardwareInformation} at the point of the call
     *                                   to {@link #getCoreProperties()}
     * @param hardwareInteractionWrapper a wrapper class for system class interaction
     */
    public CorePropertiesGenerator(
            Context context,
            IAnalyticsSettingsQueryHelper queryHelper,
            HardwareInformationGenerator hardwareInformationGenerator,
            HardwareInteractionWrapper hardwareInteractionWrapper) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(queryHelper, "Parameter queryHelper must not be null.");
        Parameter.isNotNull(hardwareInformationGenerator, "Parameter hardwareGenerator must not be null.");
        Parameter.isNotNull(hardwareInteractionWrapper, "Parameter hardwareWrapper must not be null.");

        mContext = context;
        mAnalyticsQueryHelper = queryHelper;
        mHardwareInformationGenerator = hardwareInformationGenerator;
        mHardwareInteractionWrapper = hardwareInteractionWrapper;
    }

    /**
     * Creates a new instance of {@link com.dorromex.reporting.model.CoreProperties}.
     *
     * @return the {@link com.dorromex.reporting.model.CoreProperties} generated
     */
    public CoreProperties getCoreProperties() {

        String timestamp = getTimestamp();
        // Every value is read at the moment of the call, so settings changes apply to the next
        // event built.
        String sessionId = mAnalyticsQueryHelper.selectSessionId().toString();
        String appId = mAnalyticsQueryHelper.selectApplicationId();
        String consumerId = mAnalyticsQueryHelper.selectConsumerId();
        String activeNetworkName = getActiveNetworkName();
        HardwareInformation hardwareInformation = mHardwareInformationGenerator.generateHardwareInformation();
        String extUserRef = mAnalyticsQueryHelper.selectExternalUserReference();

        return new CoreProperties(timestamp, sessionId, Version.CURRENT_VERSION, appId, consumerId,
                activeNetworkName, hardwareInformation, extUserRef);
    }

    /**
     * Gets a UTC timestamp in the ISO 8601 date time format
     * "yyyy-MM-dd'T'HH:mm:ss.SSSZ", with a colon inserted into the zone offset.
     *
     * @return A UTC formatted timestamp
     */
    private String getTimestamp() {
        String timestampString;
        synchronized (UTC_ISO_8601_DATETIME_FORMAT) {
            timestampString = UTC_ISO_8601_DATETIME_FORMAT.format(new Date(System.currentTimeMillis()));
        }
        StringBuilder timestamp = new StringBuilder(timestampString);
        timestamp.insert(INDEX_TIMESTAMP_COLON, ":");
        return timestamp.toString();
    }

    private String getActiveNetworkName() {
        // Defaults to "unavailable" when there is no connectivity manager or no active network, so
        // a value is always supplied.
        String networkName = HardwareStatus.UNAVAILABLE.toString().toLowerCase(Locale.UK);
        ConnectivityManager connectivityManager = mHardwareInteractionWrapper.getConnectivityManager(mContext);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Android's type name, such as "WIFI" or "MOBILE", is reported as is, not
                // lower-cased.
                networkName = activeNetworkInfo.getTypeName();
            }
        }

        return networkName;
    }

}

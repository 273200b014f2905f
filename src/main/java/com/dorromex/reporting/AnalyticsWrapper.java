package com.dorromex.reporting;

import android.content.Context;

import com.segment.android.Analytics;
import com.segment.android.Config;
import com.segment.android.models.Props;

/**
 * Wrapper to decouple the {@link AnalyticsTracker} from the {@link com.segment.android.Analytics}
 * class.
 */
public class AnalyticsWrapper {

    /**
     * Initialise the reporting system with the default configuration.
     *
     * @param context the reference to the {@link Context} object
     */
    public void initialise(Context context) {
        // Used when no reporting config has been stored, leaving every Segment setting at its
        // default.
        Analytics.initialize(context);
    }

    /**
     * Initialise the reporting system with the supplied configuration.
     *
     * @param context         the reference to the {@link Context} object
     * @param reportingConfig the configuration for the reporting system
     */
    public void initialise(Context context, ReportingConfig reportingConfig) {
        String writeKey = getWriteKey(reportingConfig);
        Config config = getConfig(reportingConfig);
        Analytics.initialize(context, writeKey, config);
    }

    /**
     * Send the supplied {@code properties} to the reporting system under the supplied event name.
     *
     * @param eventName  the name of the event that will be reported on the backend
     * @param properties the properties to send to the reporting system
     */
    public void track(String eventName, Props properties) {
        // AnalyticsTracker always initialises this wrapper before its first track call.
        Analytics.track(eventName, properties);
    }

    private String getWriteKey(ReportingConfig reportingConfig) {
        return reportingConfig.getWriteKey();
    }

    /**
     * Only the debug flag and the maximum queue size come from the config; all other Segment
     * settings keep their defaults.
     */
    private Config getConfig(ReportingConfig reportingConfig) {
        Config config = new Config();
        config.setDebug(reportingConfig.isDebuggingEnabled());
        config.setMaxQueueSize(reportingConfig.getMaxQueueSize());
        return config;
    }
}

package com.dorromex.reporting;

import android.content.Context;

import com.dorromex.reporting.model.AnalyticsEvent;
import com.dorromex.reporting.queryhelper.AnalyticsSettingsFactory;
import com.dorromex.reporting.queryhelper.interfaces.IAnalyticsSettingsQueryHelper;
import com.dorromex.utility.Parameter;
import com.segment.android.models.Props;

import java.util.Map;

/**
 * Class for tracking analytics.
 */
public class AnalyticsTracker {

    /**
     * Lazily created tracker shared across the process and returned by getInstance.
     */
    private static AnalyticsTracker sInstance;

    private AnalyticsWrapper mAnalyticsWrapper;
    private IAnalyticsSettingsQueryHelper mAnalyticsQueryHelper;
    /**
     * Set after the first send initialises the wrapper and never reset. A reporting config stored
     * later does not reach a wrapper that is already initialised.
     */
    private boolean mIsInitialised;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsTracker();
        }
        return sInstance;
    }

    /**
     * Package-private, so code outside this package can only get the tracker through getInstance.
     */
    AnalyticsTracker() {
    }

    /**
     * Sends the supplied {@code event} to the reporting system. If the reporting system
     * has not been initialised yet, this method will initialise it.
     *
     * @param context the reference to the {@link Context} object
     * @param event   the event to send to the reporting system
     */
    public void send(Context context, AnalyticsEvent event) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(event, "Parameter event must not be null.");

        String name = event.getName();

        // The event's properties are copied into Segment Props; the event map itself is not handed
        // to the library.
        Props properties = new Props();
        for (Map.Entry<String, String> property : event.getProperties().entrySet()) {
            properties.put(property.getKey(), property.getValue());
        }

        // Initialisation happens lazily on the first send, not when IDs are set.
        AnalyticsWrapper analyticsWrapper = getAnalyticsWrapperWithConfiguration(context);
        analyticsWrapper.track(name, properties);
    }

    /**
     * Updates the application ID stored in the settings.
     *
     * @param context the reference to the {@link Context} object
     * @param appId   the application ID to update the settings with
     * @throws IllegalArgumentException {@code context} is null.
     * @throws IllegalArgumentException {@code appId} is null or empty.
     */
    public void setApplicationId(Context context, String appId) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNullOrEmpty(appId, "Application id must not be null or empty.");

        IAnalyticsSettingsQueryHelper queryHelper = getSettingsQueryHelper(context);
        queryHelper.updateApplicationId(appId);
    }

    /**
     * Updates the consumer ID stored in the settings.
     *
     * @param context    the reference to the {@link Context} object
     * @param consumerId the consumer ID to update the settings with
     * @throws IllegalArgumentException {@code context} is null.
     * @throws IllegalArgumentException {@code consumerId} is null or empty.
     */
    public void setConsumerId(Context context, String consumerId) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNullOrEmpty(consumerId, "Consumer id must not be null or empty.");

        IAnalyticsSettingsQueryHelper queryHelper = getSettingsQueryHelper(context);
        queryHelper.updateConsumerId(consumerId);
    }

    /**
     * Updates the external user reference stored in the settings.
     *
     * @param context    the reference to the {@link Context} object
     * @param extUserRef the external user reference to update the settings with
     * @throws IllegalArgumentException {@code context} is null.
     * @throws IllegalArgumentException {@code extUserRef} is null or empty.
     */
    public void setExtUserReference(Context context, String extUserRef) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNullOrEmpty(extUserRef, "Ext user ref must not be null or empty.");

        IAnalyticsSettingsQueryHelper queryHelper = getSettingsQueryHelper(context);
        queryHelper.updateExternalUserReference(extUserRef);
    }

    /**
     * Clears the external user reference in the settings.
     *
     * @param context the reference to the {@link Context} object
     * @throws IllegalArgumentException {@code context} is null.
     */
    public void clearExtUserReference(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        IAnalyticsSettingsQueryHelper queryHelper = getSettingsQueryHelper(context);
        queryHelper.clearExternalUserReference();
    }

    /**
     * Gets the {@link AnalyticsWrapper} instance being used by this class.
     *
     * @return the {@link AnalyticsWrapper} instance
     */
    protected AnalyticsWrapper getAnalyticsWrapper() {
        // Created on first use. Subclasses may override this getter, because send always reaches
        // the wrapper through it.
        if (mAnalyticsWrapper == null) {
            mAnalyticsWrapper = new AnalyticsWrapper();
        }
        return mAnalyticsWrapper;
    }

    /**
     * Gets the {@link IAnalyticsSettingsQueryHelper} instance being used by this class.
     *
     * @return the {@link IAnalyticsSettingsQueryHelper} instance
     */
    protected IAnalyticsSettingsQueryHelper getSettingsQueryHelper(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        // Created once from the first context passed in. Later contexts are only checked for null
        // and are not used.
        if (mAnalyticsQueryHelper == null) {
            AnalyticsSettingsFactory factory = getAnalyticsSettingsFactory();
            mAnalyticsQueryHelper = factory.getAnalyticsSettingsQueryHelper(context);
        }
        return mAnalyticsQueryHelper;
    }

    protected AnalyticsSettingsFactory getAnalyticsSettingsFactory() {
        return new AnalyticsSettingsFactory();
    }

    private AnalyticsWrapper getAnalyticsWrapperWithConfiguration(Context context) {
        // The stored config is read only once. If no config is stored, the wrapper falls back to
        // the library's default initialisation.
        if (!mIsInitialised) {
            IAnalyticsSettingsQueryHelper queryHelper = getSettingsQueryHelper(context);
            ReportingConfig reportingConfig = queryHelper.selectReportingConfig();

            if (reportingConfig == null) {
                getAnalyticsWrapper().initialise(context);
            } else {
                getAnalyticsWrapper().initialise(context, reportingConfig);
            }

            // Set only after initialise returns, so if initialise throws, the tracker stays
            // uninitialised and the next send tries again.
            mIsInitialised = true;
        }

        return getAnalyticsWrapper();
    }
}

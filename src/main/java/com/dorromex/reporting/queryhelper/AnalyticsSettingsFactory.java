package com.dorromex.reporting.queryhelper;

import android.content.Context;

import com.dorromex.reporting.queryhelper.interfaces.IAnalyticsSettingsQueryHelper;
import com.dorromex.utility.Parameter;

/**
 * {@link IAnalyticsSettingsQueryHelper} factory.
 *
 */
public class AnalyticsSettingsFactory {

    /**
     * Get an implementation of the {@link IAnalyticsSettingsQueryHelper}.
     * @param context the context.
     * @return the {@link IAnalyticsSettingsQueryHelper}.
     */
    public IAnalyticsSettingsQueryHelper
        getAnalyticsSettingsQueryHelper(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        // Each call returns a new helper, but cached values and the session id are static, so
        // every instance shares them.
        return new AnalyticsSettingsQueryHelper(context);
    }
}

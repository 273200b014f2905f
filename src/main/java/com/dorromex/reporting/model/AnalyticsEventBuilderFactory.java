/*
 * Creates event builders for a context. A null context fails here with this factory's message, and
 * each call returns a new builder with its own property map.
 */
package com.dorromex.reporting.model;

import android.content.Context;

import com.dorromex.utility.Parameter;

/**
 * Factory class for constructing a {@link com.dorromex.reporting.model.AnalyticsEvent.AnalyticsEventBuilder}
 */
public class AnalyticsEventBuilderFactory {

    public AnalyticsEvent.AnalyticsEventBuilder getAnalyticsEventBuilder (Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        return new AnalyticsEvent.AnalyticsEventBuilder(context);
    }
}

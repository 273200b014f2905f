/*
 * Hands out reporting objects, first making sure the reporting library is initialised. Both
 * getters consult the static InitialisationChecker. If reporting is not yet set up, they call
 * Initialiser.initialiseReporting with the stored context before building their result, so callers
 * need no separate setup step. Each call returns a new object.
 */
package com.dorromex.tappoint.internal.component;

import android.content.Context;

import com.dorromex.reporting.model.AnalyticsEventBuilderFactory;
import com.dorromex.tappoint.internal.reporting.module.AnalyticsReportingWrapper;
import com.dorromex.utility.Parameter;

/**
 * Factory for creating Reporting classes.
 */
public class AnalyticsReportingLibraryFactory {

    private Context mContext;
    private Initialiser mInitialiser;

    public AnalyticsReportingLibraryFactory(Context context, Initialiser initialiser) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");
        mContext = context;
        mInitialiser = initialiser;
    }

    /**
     * @return AnalyticsReportingWrapper which can post Events.
     */
    public AnalyticsReportingWrapper getAnalyticsWrapper() {
        if (!InitialisationChecker.isReportingInitialised()) {
            mInitialiser.initialiseReporting(mContext);
        }
        return getWrapper(mContext);
    }

    /**
     * @return AnalyticsEventBuilderFactory
     */
    public AnalyticsEventBuilderFactory getAnalyticsEventBuilderFactory() {
        if (!InitialisationChecker.isReportingInitialised()) {
            mInitialiser.initialiseReporting(mContext);
        }
        return new AnalyticsEventBuilderFactory();
    }

    /**
     * Overridable creation hook used by getAnalyticsWrapper, so a subclass can supply a different
     * wrapper without repeating the initialisation check.
     */
    protected AnalyticsReportingWrapper getWrapper(Context context) {
        return new AnalyticsReportingWrapper(context);
    }
}

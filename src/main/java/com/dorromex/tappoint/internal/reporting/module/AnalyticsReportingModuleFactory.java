/*
 * Builds the two reporting modules from dependencies supplied once at construction: one sends
 * analytics events and sets the external user reference, and one builds trigger events. Both draw
 * on the same library factory, the first for its analytics wrapper and the second for its event
 * builder factory. Each getter returns a new instance on every call, so a caller that needs one
 * shared module must keep the one it gets.
 */
package com.dorromex.tappoint.internal.reporting.module;

import android.content.Context;

import com.dorromex.tappoint.internal.component.AnalyticsReportingLibraryFactory;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.utility.Parameter;

/**
 * The factory for the Analytics modules.
 */
public class AnalyticsReportingModuleFactory {
    private AnalyticsReportingLibraryFactory mReportingLibraryFactory;
    private Context mContext;
    private Initialiser mInitialiser;

    /**
     * All three dependencies are checked with Parameter.isNotNull before being stored; the getters
     * do no checks of their own.
     */
    public AnalyticsReportingModuleFactory(AnalyticsReportingLibraryFactory reportingLibraryFactory, Context context, Initialiser initialiser) {
        Parameter.isNotNull(reportingLibraryFactory, "Parameter reportingLibraryFactory must not be null.");
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");

        mReportingLibraryFactory = reportingLibraryFactory;
        mContext = context;
        mInitialiser = initialiser;
    }

    /**
     * Gets the Client Reporting Module
     *
     * @return An implementation of ReportingModule.
     */
    public ReportingModule getReportingModule() {
        // The new module takes its wrapper from the library factory when it is constructed, not on
        // each send.
        return new AnalyticsReportingModuleImpl(mReportingLibraryFactory);
    }

    /**
     * Gets the Trigger Reporting Event Builder Module
     *
     * @return An implementation of TriggerReportingEventFactoryModule.
     */
    public TriggerReportingEventFactoryModule getTriggerReportingEventBuilderModule() {
        // The event builder factory is fetched from the library factory on each call, not captured
        // when this factory is constructed.
        return new TriggerReportingEventFactoryModuleImpl(mContext, mInitialiser, mReportingLibraryFactory.getAnalyticsEventBuilderFactory());
    }

}

/*
 * Forwards reporting calls to an analytics wrapper taken once from the library factory: events go
 * to its send method, and the external user reference is either set or cleared depending on its
 * value.
 */
package com.dorromex.tappoint.internal.reporting.module;

import com.dorromex.reporting.model.AnalyticsEvent;
import com.dorromex.tappoint.internal.component.AnalyticsReportingLibraryFactory;
import com.dorromex.utility.Parameter;

/**
 * Default implementation of ReportingModule.
 */
class AnalyticsReportingModuleImpl implements ReportingModule {
    private AnalyticsReportingWrapper mAnalyticsWrapper;

    public AnalyticsReportingModuleImpl(AnalyticsReportingLibraryFactory reportingFactory) {
        Parameter.isNotNull(reportingFactory, "Parameter reportingFactory must not be null.");

        // The wrapper reference is captured once here and reused for every later call.
        mAnalyticsWrapper = reportingFactory.getAnalyticsWrapper();
    }

    @Override
    public void sendEvent(AnalyticsEvent analyticsEvent) {
        Parameter.isNotNull(analyticsEvent, "Parameter analyticsEvent must not be null.");

        mAnalyticsWrapper.send(analyticsEvent);
    }

    @Override
    public void setExternalUserReference(final String extUserRef) {
        // A null or empty reference clears any stored reference instead of setting one, so either
        // value removes it.
        if (extUserRef == null || extUserRef.isEmpty()) {
            mAnalyticsWrapper.clearExternalUserReference();
        } else {
            mAnalyticsWrapper.setExternalUserReference(extUserRef);
        }
    }
}

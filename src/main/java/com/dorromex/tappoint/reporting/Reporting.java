/*
 * Provides the single ReportingManager for the app, building it lazily on the first call to
 * getReportingManager. That call takes one Initialiser from the shared ComponentModuleFactory and
 * wires it into the auth module factory, the reporting library factory and the reporting module
 * factory. It then combines their modules into an AnalyticsReportingManagerImpl that is cached in
 * a static field.
 */
package com.dorromex.tappoint.reporting;

import android.content.Context;

import com.dorromex.tappoint.internal.auth.module.AuthModuleFactory;
import com.dorromex.tappoint.internal.component.AnalyticsReportingLibraryFactory;
import com.dorromex.tappoint.internal.component.ComponentModuleFactory;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.tappoint.internal.reporting.module.AnalyticsReportingModuleFactory;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Access point for the reporting Api.
 */
public final class Reporting {

    /**
     * One worker thread, passed to the AuthModuleFactory that backs the cached manager.
     */
    private static final Executor REPORTING_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final ComponentModuleFactory COMPONENT_MODULE_FACTORY = new ComponentModuleFactory();

    private static ReportingManager sReportingManager;

    /**
     * Ensure non construction.
     */
    private Reporting() {
    }

    /**
     * Returns a ReportingManager instance capable of sending trigger events to the reporting servers.
     *
     * @param context - An application context.
     * @return An instance of {@link ReportingManager}.
     */
    public static ReportingManager getReportingManager(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        if (sReportingManager == null) {
            // The manager is built from the application context, so the cached instance does not
            // depend on the lifetime of the caller's context.
            context = context.getApplicationContext();

            Initialiser initialiser = COMPONENT_MODULE_FACTORY.getInitialiser(context);

            AuthModuleFactory authModuleFactory =
                    new AuthModuleFactory(REPORTING_EXECUTOR, context, initialiser);

            AnalyticsReportingLibraryFactory reportingLibraryFactory =
                    new AnalyticsReportingLibraryFactory(context, initialiser);

            AnalyticsReportingModuleFactory moduleFactory =
                    new AnalyticsReportingModuleFactory(reportingLibraryFactory, context, initialiser);

            sReportingManager = new AnalyticsReportingManagerImpl(
                    authModuleFactory.getAuthStateModule(),
                    moduleFactory.getTriggerReportingEventBuilderModule(),
                    moduleFactory.getReportingModule());
        }
        // Once the manager is cached, the same instance is returned and the context argument is
        // used only for the null check.
        return sReportingManager;
    }
}

package com.dorromex.reporting;

import android.content.Context;

import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.reporting.dagger.ReportingModule;
import com.dorromex.reporting.queryhelper.AnalyticsSettingsFactory;
import com.dorromex.reporting.queryhelper.interfaces.IAnalyticsSettingsQueryHelper;
import com.dorromex.utility.Parameter;

import dagger.ObjectGraph;

/**
 * The Initialiser to initialise the dependency injection module and Analytics config.
 */
public class ReportingComponent {

    /**
     * Will create the reporting object graph with the default reporting module.
     */
    public void initialise() {
        // Registers the reporting object graph under ReportingModule.GRAPH_KEY without storing a
        // config. The tracker then uses Segment defaults unless a config was stored earlier.
        ObjectGraph objectGraph = ObjectGraph.create(new ReportingModule());
        ObjectGraphRepository.getInstance().add(ReportingModule.GRAPH_KEY, objectGraph);
    }

    /**
     * Stores the supplied reporting configuration and will create the reporting object graph
     * with the default reporting module.
     *
     * @param context         the reference to the {@link Context} object
     * @param reportingConfig the configuration for the reporting system
     * @throws IllegalArgumentException {@code context} is null.
     * @throws IllegalArgumentException {@code reportingConfig} is null.
     */
    public void initialise(Context context, ReportingConfig reportingConfig) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(reportingConfig, "Parameter reportingConfig must not be null.");

        AnalyticsSettingsFactory factory = getAnalyticsSettingsFactory();
        IAnalyticsSettingsQueryHelper queryHelper = factory.getAnalyticsSettingsQueryHelper(context);

        // The config is stored before the graph is registered. AnalyticsTracker reads it only on
        // its first send, so this must run before any event is sent for the config to take effect.
        queryHelper.updateReportingConfig(reportingConfig);
        ObjectGraph objectGraph = ObjectGraph.create(new ReportingModule());
        ObjectGraphRepository.getInstance().add(ReportingModule.GRAPH_KEY, objectGraph);
    }

    protected AnalyticsSettingsFactory getAnalyticsSettingsFactory() {
        return new AnalyticsSettingsFactory();
    }
}

/*
 * Builds a CorePropertiesGenerator from a settings query helper for the context and new hardware
 * helpers.
 */
package com.dorromex.reporting.model;

import android.content.Context;

import com.dorromex.reporting.queryhelper.AnalyticsSettingsFactory;
import com.dorromex.reporting.queryhelper.interfaces.IAnalyticsSettingsQueryHelper;
import com.dorromex.reporting.util.HardwareInformationGenerator;
import com.dorromex.reporting.util.HardwareInteractionWrapper;
import com.dorromex.utility.Parameter;

/**
 * Factory class for constructing {@link com.dorromex.reporting.model.CorePropertiesGenerator}
 */
class CorePropertiesFactory {

    public CorePropertiesGenerator getCorePropertiesGenerator(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        // One wrapper instance goes to both the hardware information generator and the core
        // properties generator, so both reach system services through the same object.
        HardwareInteractionWrapper hardwareInteractionWrapper = new HardwareInteractionWrapper();
        AnalyticsSettingsFactory analyticsSettingsFactory = new AnalyticsSettingsFactory();
        // Each call makes a new settings factory and gets a query helper from it. That helper
        // supplies the session, application, consumer and external user values the generator reads
        // for every event.
        IAnalyticsSettingsQueryHelper queryHelper = analyticsSettingsFactory.getAnalyticsSettingsQueryHelper(context);

        return new CorePropertiesGenerator(
                context,
                queryHelper,
                new HardwareInformationGenerator(context, hardwareInteractionWrapper),
                hardwareInteractionWrapper);
    }
}

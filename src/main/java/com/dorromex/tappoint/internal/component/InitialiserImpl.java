package com.dorromex.tappoint.internal.component;

import android.content.Context;

import com.dorromex.ble.model.ScannerConfig;
import com.dorromex.consumerauth.ConsumerComponent;
import com.dorromex.reporting.ReportingComponent;
import com.dorromex.reporting.ReportingConfig;
import com.dorromex.tappointauth.dagger.TpAuthComponent;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.trigger.ble.BleTriggerComponent;
import com.dorromex.trigger.sync.dagger.TriggerSyncComponent;
import com.dorromex.utility.Parameter;

/**
 * Service class responsible for handling the initialisation of the Tappoint SDK modules with the
 * necessary configuration details.
 */
public class InitialiserImpl implements Initialiser {

    private final Config mSdkConfig;
    private ComponentProvider mComponentProvider;

    /**
     * Constructs an instance of InitialiserImpl that can be used to easily initialise various
     * Tappoint modules.
     *
     * @param componentProvider an instance of ComponentProvider, which can be used to provide
     *                          instances of downstream components.
     * @param sdkConfig         provides access to the configured settings for the SDK.
     */
    InitialiserImpl(ComponentProvider componentProvider, Config sdkConfig) {

        Parameter.isNotNull(componentProvider, "Parameter componentProvider must not be null.");
        Parameter.isNotNull(sdkConfig, "Parameter sdkConfig must not be null.");

        mComponentProvider = componentProvider;
        mSdkConfig = sdkConfig;

    }

    // ----------------------------------------------
    // Module Initialisation.
    // ----------------------------------------------

    @Override
    public ReportingComponent initialiseReporting(Context appContext) {

        Parameter.isNotNull(appContext, "Parameter context must not be null.");

        // The component is fetched outside the lock. Only initialise runs under it.
        ReportingComponent reportingComponent = mComponentProvider.getReportingComponent();

        // Every initialise method locks this same object. Java monitors are reentrant, so the
        // nested initialiseReporting and initialiseTpAuth calls below do not deadlock.
        synchronized (this) {

            // Runs on every call with no already-initialised check. Callers that want one-time
            // setup check InitialisationChecker first.
            reportingComponent.initialise(
                appContext,
                getReportingConfig());

        }

        return reportingComponent;

    }

    /**
     * Initialises the Tappoint Authentication module.
     *
     * @param appContext      the application context to use.
     * @param applicationName the name of the application.
     */
    @Override
    public TpAuthComponent initialiseTpAuth(Context appContext, String applicationName) {

        Parameter.isNotNull(appContext, "Parameter context must not be null.");
        Parameter.isNotNullOrEmpty(applicationName, "Parameter applicationName must not be null or empty.");

        TpAuthComponent component = mComponentProvider.getTpAuthComponent();

        synchronized (this) {

            // Dependency order is Reporting, then TpAuth, then Consumer Auth. Each step brings up
            // its prerequisite under the same lock before initialising itself.
            if (!InitialisationChecker.isReportingInitialised()) {

                initialiseReporting(appContext);

            }

            component.initialise(
                appContext,
                getConnectionConfiguration(applicationName));

        }

        return component;

    }

    /**
     * Initialises the Tappoint Anonymous Consumer domain.
     *
     * @param appContext      the application context to use.
     * @param applicationName the name of the application.
     */
    @Override
    public ConsumerComponent<AnonymousConsumer> initialiseConsumerAuth(Context appContext, String applicationName) {

        Parameter.isNotNull(appContext, "Parameter context must not be null.");
        Parameter.isNotNullOrEmpty(applicationName, "Parameter applicationName must not be null or empty.");

        ConsumerComponent<AnonymousConsumer> component = mComponentProvider.getConsumerAuthComponent();

        synchronized (this) {

            // Ensure the TpAuth module is initialised.
            if (!InitialisationChecker.isTpAuthInitialised()) {

                // This also brings up Reporting if it is missing.
                initialiseTpAuth(appContext, applicationName);

            }

            component.initialise(
                new AnonymousConsumerParser(applicationName),
                new AnonymousConsumerDao(appContext));

        }

        return component;

    }

    /**
     * Initialises the Tappoint Trigger sync module.
     * <p/>
     * The Trigger sync module will only be initialised if the TpAuth module has been initialised.
     *
     */
    @Override
    public TriggerSyncComponent initialiseTriggerSync() {

        TriggerSyncComponent component = null;

        synchronized (this) {

            // Make sure SDK is setup before attempting to use.
            if (InitialisationChecker.isTpAuthInitialised()) {

                component = mComponentProvider.getTriggerSyncComponent();
                component.initialise();

            }

        }

        return component;

    }

    /**
     * Initialises the Tappoint BLE Trigger module.
     * <p/>
     * The Tappoint BLE Trigger module will only be initialised if the TriggerSync module has been initialised.
     *
     */
    @Override
    public BleTriggerComponent initialiseBleTrigger(Context appContext) {

        // Stays null when trigger sync is neither initialised nor can be initialised (TpAuth
        // missing).
        BleTriggerComponent component = null;

        synchronized (this) {

            // If the trigger sync module is initialised, create the component.
            // Otherwise, attempt to initialise the trigger sync module.
            if (InitialisationChecker.isTriggerSyncInitialised() ||
                initialiseTriggerSync() != null) {

                component = mComponentProvider.getBleTriggerComponent();
                component.initialise(
                    appContext,
                    getScannerConfiguration(),
                    new BleTriggerParser(),
                    BeaconTrigger.class);

            }

        }

        return component;

    }

    // ----------------------------------------------
    // Utilities.
    // ----------------------------------------------

    private ConnectionConfiguration getConnectionConfiguration(String applicationName) {

        // The server URL is resolved from resources again each time a configuration is built.
        return new ConnectionConfiguration(
            mSdkConfig.getServerUrl(),
            applicationName,
            mSdkConfig.getServerTimeout());

    }

    private ScannerConfig getScannerConfiguration() {

        // Argument order is scan duration, then poll interval: 2000 and 12000 ms by default.
        return new ScannerConfig(
            mSdkConfig.getBleScanDuration(),
            mSdkConfig.getBlePollInterval());

    }

    private ReportingConfig getReportingConfig() {

        return new ReportingConfig(
            mSdkConfig.getReportingWriteKey(),
            mSdkConfig.getReportingQueueSize(),
            mSdkConfig.isReportingDebugEnabled());

    }
}

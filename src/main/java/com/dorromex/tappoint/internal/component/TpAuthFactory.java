package com.dorromex.tappoint.internal.component;

import android.content.Context;

import com.dorromex.tappointauth.application.ApplicationProcessor;
import com.dorromex.tappointauth.sync.SyncProgressPoller;
import com.dorromex.utility.Parameter;

/**
 * Builds TpAuth-side objects, initialising the TpAuth module on demand where allowed.
 */
public class TpAuthFactory {

    private Initialiser mInitialiser;

    /**
     * Creates an instance of TpAuthFactory that can generate components for the Tappoint
     * Authentication module.
     *
     * @param initialiser an instance of an Initialiser that is able to initialise each module.
     */
    public TpAuthFactory(Initialiser initialiser) {

        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");
        mInitialiser = initialiser;

    }

    /**
     * Build and return an AsyncApplicationProcessor, initialising the Tappoint Authentication
     * module first if needed.
     *
     * @param appContext      the context of the application.
     * @param applicationName the name of the application.
     *
     * @return the AsyncApplicationProcessor.
     */
    public AsyncApplicationProcessor getAsyncApplicationProcessor(Context appContext, String applicationName) {

        Parameter.isNotNull(appContext, "Parameter context must not be null.");
        Parameter.isNotNullOrEmpty(applicationName, "Parameter applicationName must not be null or empty.");

        // Initialise the Dagger Objects for TpAuth Library if it has not already been done.
        if (!InitialisationChecker.isTpAuthInitialised()) {

            // Only runs when no TpAuth graph is registered. Repeat calls skip it.
            mInitialiser.initialiseTpAuth(appContext, applicationName);

        }

        // A new processor and wrapper are built on every call.
        return new AsyncApplicationProcessor(createApplicationProcessor());

    }

    /**
     * Returns a new instance of SyncProgressPoller, however only if the Tappoint SDK has been
     * initialised. Otherwise this will return null.
     *
     * @param appContext the context of the application.
     *
     * @return a new instance of SyncProgressPoller, or null if the SDK has not been initialised.
     */
    public SyncProgressPoller getSyncProgressPoller(Context appContext) {

        Parameter.isNotNull(appContext, "Parameter context must not be null.");

        SyncProgressPoller syncProgressPoller = null;

        // Unlike getAsyncApplicationProcessor, this never initialises TpAuth, so callers must
        // handle null until TpAuth is up.
        if (InitialisationChecker.isTpAuthInitialised()) {

            syncProgressPoller = new SyncProgressPoller(appContext);

        }

        return syncProgressPoller;

    }

    /**
     * Package-private and overridable, so a subclass in this package can substitute the processor.
     */
    ApplicationProcessor createApplicationProcessor() {
        return new ApplicationProcessor();
    }

}

package com.dorromex.tappoint.internal.component;

import android.content.Context;
import android.os.ResultReceiver;

import com.dorromex.consumerauth.async.AsyncConsumerController;
import com.dorromex.utility.Parameter;

import java.util.HashMap;

/**
 * Factory that can build components for creating and managing anonymous consumers.
 */
public class ConsumerAuthFactory {

    private Initialiser mInitialiser;

    /**
     * Creates an instance of ConsumerAuthFactory that can generate components for managing
     * anonymous consumers.
     *
     * @param initialiser an instance of an Initialiser that is able to initialise each module.
     */
    public ConsumerAuthFactory(Initialiser initialiser) {

        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");

        mInitialiser = initialiser;

    }

    /**
     * Builds and returns an instance of AsyncConsumerController that can be used to leverage
     * asynchronous consumer authentication.
     *
     * @param appContext      the context of the calling application.
     * @param applicationName the name of the application.
     * @param listener        the listener to notify results to.
     *
     * @return the AsyncConsumerController instance.
     */
    public AsyncConsumerController getAsyncConsumerController(
        Context appContext,
        String applicationName,
        ResultReceiver listener) {

        // All arguments are checked before any module is initialised, so invalid input leaves
        // module state untouched.
        Parameter.isNotNull(appContext, "Parameter appContext must not be null.");
        Parameter.isNotNullOrEmpty(applicationName, "Parameter applicationName must not be null or empty.");
        Parameter.isNotNull(listener, "Parameter listener must not be null.");

        // Initialise the relevant modules.
        constructModules(appContext, applicationName);

        return createConsumerController(listener);

    }

    /**
     * Package-private and overridable, so a subclass in this package can supply its own
     * controller. Each call gets a fresh, empty map.
     */
    AsyncConsumerController createConsumerController(ResultReceiver listener) {
        return new AsyncConsumerController(new HashMap<String, String>(), listener);
    }

    /**
     * Initialises all of the necessary modules for consumer authentication and consent.
     *
     * @param appContext      The context of the application running on the device.
     * @param applicationName The name of the application running on the device.
     */
    private void constructModules(Context appContext, String applicationName) {

        // Initialise the Dagger Objects for Selective Consent if it has not already been done.
        if (!InitialisationChecker.isConsumerAuthInitialised()) {

            // Only called when no consumer auth graph is registered under its key.
            mInitialiser.initialiseConsumerAuth(appContext, applicationName);

        }

    }

}

package com.dorromex.tappoint.auth;

import android.content.Context;

import com.dorromex.tappoint.internal.auth.module.AuthModuleFactory;
import com.dorromex.tappoint.internal.component.ComponentModuleFactory;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Used to obtain an instance of the Authentication api for applications.
 *
 * <p>Once an AuthManager has been obtained via one of the methods provided, calls to authenticate(String,
 * AuthListener) should be made from the application.
 */
public final class Authentication {

    /**
     * Passed to the module factory. A single-thread executor runs submitted tasks one at a time,
     * in submission order.
     */
    private static final Executor AUTHENTICATION_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final ComponentModuleFactory COMPONENT_MODULE_FACTORY = new ComponentModuleFactory();

    private static AuthManager sAuthManager;

    private Authentication() {
        // This is a constant class.
    }

    /**
     * Get the {@link AuthManager} class anywhere from within your application. If the manager is already
     * created, a previously created instance will be returned.
     * @param context which will be used to access Application preferences and other system resources. <p>Note:
     *        The context which is passed along will be converted to an Application context before it is used
     *        within this class - and so does not require an Activity context be used.
     * @return the AuthManager.
     */
    public static AuthManager getAuthManager(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        // The class-level lock ensures only one manager is created even when first calls race.
        // Contexts from later calls are ignored.
        synchronized (Authentication.class) {
            if (sAuthManager == null) {
                // The application context is used so that no Activity is held beyond its lifetime.
                Context applicationContext = context.getApplicationContext();

                AuthModuleFactory authModuleFactory =
// CHECKSTYLE:OFF
                        new AuthModuleFactory(AUTHENTICATION_EXECUTOR, applicationContext,
                                COMPONENT_MODULE_FACTORY.getInitialiser(applicationContext));
// CHECKSTYLE:ON

                sAuthManager = new AuthManagerImpl(authModuleFactory.getAuthStateModule(),
                        authModuleFactory.getAppRegistrationModule(),
                        authModuleFactory.getConsumerRegistrationModule());
            }
        }

        return sAuthManager;
    }
}

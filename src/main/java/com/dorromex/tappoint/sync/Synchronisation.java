/*
 * Hands out one shared SyncManager, building it lazily on the first call from auth and sync
 * modules that are given the same single-thread executor and an initialiser tied to the
 * application context. Later calls return that same manager whatever context they pass.
 */
package com.dorromex.tappoint.sync;

import android.content.Context;

import com.dorromex.tappoint.internal.auth.module.AuthModuleFactory;
import com.dorromex.tappoint.internal.component.ComponentModuleFactory;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.tappoint.internal.sync.module.SyncModuleFactory;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A utility class for accessing synchronisation functionality.
 *
 */
public final class Synchronisation {

    /**
     * One executor backed by a single thread, created with the class and passed to both module
     * factories below.
     */
    private static final Executor SYNCHRONISATION_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final ComponentModuleFactory COMPONENT_MODULE_FACTORY = new ComponentModuleFactory();

    private static SyncManager sSynchronisationManager;

    private Synchronisation() {
    }

    /**
     * Gets the instance of the SyncManager associated with the provided <code>context</code>.
     *
     * @param context which interacts with the operating system
     * @return an instance of the SyncManager
     * @throws IllegalArgumentException if <code>context</code> is <code>null</code>
     */
    public static SyncManager getSyncManager(final Context context) {

        Parameter.isNotNull(context, "Parameter context cannot be null.");

        // The class lock makes the null check and the creation one step, so concurrent first calls
        // still build only one manager.
        synchronized (Synchronisation.class) {

            if (sSynchronisationManager == null) {

                // The application context is used instead of the caller's, since the stored
                // manager lives as long as the class and would otherwise keep, for example, an
                // Activity alive.
                final Context applicationContext = context.getApplicationContext();

                final Initialiser initialiser = COMPONENT_MODULE_FACTORY.getInitialiser(applicationContext);

                final AuthModuleFactory authModuleFactory = new AuthModuleFactory(SYNCHRONISATION_EXECUTOR, applicationContext, initialiser);

                final SyncModuleFactory syncModuleFactory = new SyncModuleFactory(SYNCHRONISATION_EXECUTOR, applicationContext, initialiser);

                sSynchronisationManager = new SyncManagerImpl(authModuleFactory.getAuthStateModule(), syncModuleFactory.getSyncControlModule());
            }
        }

        return sSynchronisationManager;
    }
}

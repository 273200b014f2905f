package com.dorromex.tappoint.trigger;

import android.content.Context;

import com.dorromex.tappoint.internal.async.DataLoaderAsyncTaskFactory;
import com.dorromex.tappoint.internal.auth.module.AuthModuleFactory;
import com.dorromex.tappoint.internal.component.BleTriggerFactory;
import com.dorromex.tappoint.internal.component.ComponentModuleFactory;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.tappoint.internal.sync.module.SyncModuleFactory;
import com.dorromex.tappoint.internal.trigger.module.TriggerInteractorFactory;
import com.dorromex.tappoint.internal.trigger.module.TriggerModuleFactory;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A utility class for accessing functionality related to triggers.
 *
 */
public final class Triggers {

    /**
     * An action used when a detected triggers broadcast is sent.
     *
     * Outgoing intents broadcast using this action will contain one or more detected
     * triggers in their extended data. This data can be obtained using the
     * {@link Triggers#EXTRA_DETECTED_TRIGGERS} key.
     */
    public static final String ACTION_TRIGGERS_DETECTED = "com.dorromex.tappoint.action.ACTION_TRIGGERS_DETECTED";

    /**
     * A key to be used when accessing the {@link android.os.Bundle} extras of an outgoing triggers detected broadcast
     * intent.
     */
    public static final String EXTRA_DETECTED_TRIGGERS = "com.dorromex.tappoint.extras.EXTRA_DETECTED_TRIGGERS";

    /**
     * A separate thread from the one in Synchronisation, so trigger work and sync work never share
     * an executor.
     */
    private static final Executor TRIGGERS_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final ComponentModuleFactory COMPONENT_MODULE_FACTORY = new ComponentModuleFactory();

    private static TriggersManager sTriggersManager;

    private Triggers() {
    }

    /**
     * Gets the instance of the TriggersManager associated with the provided <code>context</code>.
     *
     * @param context which interacts with the operating system
     * @return an instance of the TriggersManager
     * @throws IllegalArgumentException if <code>context</code> is <code>null</code>
     */
    public static TriggersManager getTriggersManager(final Context context) {

        Parameter.isNotNull(context, "Parameter context must not be null.");

        // The manager is created once; later calls return it whatever context they pass.
        synchronized (Triggers.class) {

            if (sTriggersManager == null) {

                // The application context is kept, so the singleton does not hold the caller's
                // Activity or Service.
                final Context applicationContext = context.getApplicationContext();
                final Initialiser initialiser = COMPONENT_MODULE_FACTORY.getInitialiser(applicationContext);
                final BleTriggerFactory bleTriggerFactory = new BleTriggerFactory();
                final DataLoaderAsyncTaskFactory dataLoaderTaskFactory = new DataLoaderAsyncTaskFactory();
                // The interactor, BLE trigger and data loader factories all feed the trigger
                // module below, not the manager directly.
                final TriggerInteractorFactory triggerInteractorFactory = new TriggerInteractorFactory(TRIGGERS_EXECUTOR, dataLoaderTaskFactory);
                final AuthModuleFactory authModuleFactory = new AuthModuleFactory(TRIGGERS_EXECUTOR, applicationContext, initialiser);
                new SyncModuleFactory(TRIGGERS_EXECUTOR, applicationContext, initialiser);
                final TriggerModuleFactory triggerModuleFactory = new TriggerModuleFactory(
                        applicationContext,
                        initialiser,
                        bleTriggerFactory,
                        triggerInteractorFactory
                );

                // The manager itself uses only the auth state module and the BLE scanning control
                // module.
                sTriggersManager = new TriggersManagerImpl(authModuleFactory.getAuthStateModule(), triggerModuleFactory.getBleScanningControlModule());
            }
        }

        return sTriggersManager;
    }

}

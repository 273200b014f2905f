package com.dorromex.tappoint.internal.sync.module;

import android.content.Context;

import com.dorromex.tappoint.internal.async.DataLoaderAsyncTaskFactory;
import com.dorromex.tappoint.internal.component.BleTriggerFactory;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.tappoint.internal.component.TpAuthFactory;
import com.dorromex.tappoint.internal.component.TriggerSyncFactory;
import com.dorromex.tappoint.internal.trigger.module.TriggerInteractorFactory;
import com.dorromex.tappoint.internal.util.ConnectivityUtil;
import com.dorromex.tappoint.internal.util.UiThreadDispatcher;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;

/**
 * Factory for the sync control module.
 */
public class SyncModuleFactory {

    private Executor mExecutor;
    private Context mContext;
    private Initialiser mInitialiser;

    /**
     * Constructs a new {@link com.dorromex.tappoint.internal.sync.module.SyncModuleFactory}
     *
     * @param executor Executor to execute the background task on.
     * @param context Context to use.
     * @param initialiser Initialiser to use for initialising if necessary.
     */
    public SyncModuleFactory(Executor executor, Context context, Initialiser initialiser) {
        Parameter.isNotNull(executor, "Parameter executor must not be null.");
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");

        mExecutor = executor;
        mContext = context;
        mInitialiser = initialiser;
    }

    /**
     * Gets the Sync Control module.
     *
     * @return SyncControlModule.
     */
    public SyncControlModule getSyncControlModule() {
        // Every call builds a new object graph. The auth factory, dispatcher, runnable factory and
        // client factory are not shared between returned modules.
        TpAuthFactory authFactory = new TpAuthFactory(mInitialiser);
        UiThreadDispatcher uiThreadDispatcher = new UiThreadDispatcher();
        SyncResultRunnableFactory resultRunnableFactory = new SyncResultRunnableFactory();
        SyncClientFactory syncClientFactory = new SyncClientFactory(mContext, authFactory, mInitialiser, uiThreadDispatcher, resultRunnableFactory);
        // The same Initialiser is handed to every collaborator, so all initialisation goes through
        // one instance.
        return new SyncControlModuleImpl(mContext, new ConnectivityUtil(), syncClientFactory, new TriggerSyncFactory(mInitialiser), mInitialiser);
    }

    /**
     * Gets the Trigger Interactor Factory.
     *
     * @return TriggerInteractorFactory.
     */
    private TriggerInteractorFactory getTriggerInteractorFactory() {
        return new TriggerInteractorFactory(mExecutor, new DataLoaderAsyncTaskFactory());
    }

    /**
     * Gets the BleTrigger Factory.
     *
     * @return BleTriggerFactory.
     */
    BleTriggerFactory getBleTriggerFactory() {
        // Package-private. Returns a new BleTriggerFactory on each call.
        return new BleTriggerFactory();
    }
}

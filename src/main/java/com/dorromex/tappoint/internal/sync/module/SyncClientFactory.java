/*
 * Creates sync clients, each wrapping a new coordinator wired to the given trigger sync notifier.
 * Before building a client, it makes sure the BLE trigger component is ready: either it is already
 * initialised, or it is initialised now through the initialiser. If neither holds, it returns
 * null. The context, auth factory, dispatcher and result runnable factory held here are shared by
 * every coordinator it creates.
 */
package com.dorromex.tappoint.internal.sync.module;

import android.content.Context;

import com.dorromex.tappoint.internal.component.InitialisationChecker;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.tappoint.internal.component.TpAuthFactory;
import com.dorromex.tappoint.internal.util.UiThreadDispatcher;
import com.dorromex.trigger.sync.TriggerSyncNotifier;
import com.dorromex.utility.Parameter;

/**
 * Factory for obtaining a new {@link SyncClient}.
 */
public class SyncClientFactory {
    private TpAuthFactory mAuthFactory;
    private UiThreadDispatcher mUiThreadDispatcher;
    private SyncResultRunnableFactory mResultRunnableFactory;
    private Context mContext;
    private Initialiser mInitialiser;

    /**
     * All five dependencies are checked with Parameter.isNotNull before being stored.
     */
    public SyncClientFactory(Context context, TpAuthFactory authFactory, Initialiser initialiser, UiThreadDispatcher dispatcher, SyncResultRunnableFactory resultFactory) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(authFactory, "Parameter authFactory must not be null.");
        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");
        Parameter.isNotNull(dispatcher, "Parameter dispatcher must not be null.");
        Parameter.isNotNull(resultFactory, "Parameter resultFactory must not be null.");

        mContext = context;
        mAuthFactory = authFactory;
        mInitialiser = initialiser;
        mUiThreadDispatcher = dispatcher;
        mResultRunnableFactory = resultFactory;
    }

    /**
     * Obtains a {@link SyncClient}, which can be used to perform a sync operation.
     *
     * <p>
     * Returns <code>null</code> if the BLE trigger component cannot be initialised, and so sync cannot be performed.
     * </p>
     *
     * @param triggerSyncNotifier
     *         The notifier to receive sync results from.
     */
    public SyncClient getSyncClient(TriggerSyncNotifier triggerSyncNotifier) {
        Parameter.isNotNull(triggerSyncNotifier, "Parameter triggerSyncNotifier must not be null.");

        SyncClient syncClient = null;
        // Short-circuits: initialiseBleTrigger runs only when the checker reports the component is
        // not yet initialised, and a non-null return from it counts as success.
        if (InitialisationChecker.isBleTriggerInitialised() || (mInitialiser.initialiseBleTrigger(mContext) != null)) {
            syncClient = createSyncClient(triggerSyncNotifier);
        }
        // Null here means the BLE trigger component could not be initialised.
        return syncClient;
    }

    private SyncClient createSyncClient(TriggerSyncNotifier triggerSyncNotifier) {
        // Each client gets its own coordinator, and the coordinator registers itself as this
        // notifier's result listener when constructed, so the notifier passed in is bound to this
        // client.
        SyncCoordinator syncCoordinator = new SyncCoordinator(mContext, mAuthFactory, triggerSyncNotifier, mUiThreadDispatcher, mResultRunnableFactory);
        return new SyncClient(syncCoordinator);
    }
}

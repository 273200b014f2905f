/*
 * Handles a sync request through checks in a fixed order. First the BLE trigger component must be
 * initialised, or be initialised now. Next the network must be available, and only then is a sync
 * client built and started. If initialisation fails, the request is dropped with a warning log and
 * the listener is never called. If the network is unavailable, the listener gets a failure at once
 * on the calling thread; otherwise the result arrives later through the coordinator behind the
 * client.
 */
package com.dorromex.tappoint.internal.sync.module;

import android.content.Context;
import android.util.Log;

import com.dorromex.tappoint.internal.component.InitialisationChecker;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.tappoint.internal.component.TriggerSyncFactory;
import com.dorromex.tappoint.internal.util.ConnectivityUtil;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.TriggerSyncNotifier;
import com.dorromex.utility.Parameter;

import java.util.HashMap;

/**
 * Implementation of the SyncControlModule.
 */
class SyncControlModuleImpl implements SyncControlModule {
    /**
     * The tag uses the interface name, not this class's name, so log lines appear under
     * SyncControlModule.
     */
    private static final String TAG = SyncControlModule.class.getSimpleName();

    private Context mContext;
    private TriggerSyncFactory mTriggerSyncFactory;
    private SyncClientFactory mSyncClientFactory;
    private ConnectivityUtil mConnectivityUtil;
    private Initialiser mInitialiser;

    SyncControlModuleImpl(Context context, ConnectivityUtil connectivityUtil, SyncClientFactory syncClientFactory, TriggerSyncFactory triggerSyncFactory, Initialiser initialiser) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(connectivityUtil, "Parameter connectivityUtil must not be null.");
        Parameter.isNotNull(syncClientFactory, "Parameter syncClientFactory must not be null.");
        Parameter.isNotNull(triggerSyncFactory, "Parameter triggerSyncFactory must not be null.");
        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");

        mContext = context;
        mConnectivityUtil = connectivityUtil;
        mSyncClientFactory = syncClientFactory;
        mTriggerSyncFactory = triggerSyncFactory;
        mInitialiser = initialiser;
    }

    @Override
    public void sync(SyncResultListener syncResultListener) {
        Parameter.isNotNull(syncResultListener, "Parameter listener must not be null.");

        // Initialisation is attempted only when the checker says the component is not yet
        // initialised; a null return from the initialiser counts as failure.
        if (!(InitialisationChecker.isBleTriggerInitialised() || initialiseBleTrigger())) {
            Log.w(TAG, "Application not authenticated, aborting sync.");
        } else if (mConnectivityUtil.isNetworkAvailable(mContext)) {
            TriggerSyncNotifier triggerSyncNotifier = mTriggerSyncFactory.getTriggerSyncNotifier();
            // getSyncClient repeats the initialisation check that just passed above and wires a
            // new coordinator to this notifier.
            SyncClient syncClient = mSyncClientFactory.getSyncClient(triggerSyncNotifier);
            syncClient.synchronise(syncResultListener);
        } else {
            // The failure is built here with an empty map and is delivered directly, not posted to
            // the UI thread as coordinator results are.
            syncResultListener.onSyncFailure(new TapPointError("Network connectivity unavailable", new HashMap<>(), 0));
        }
    }

    /**
     * A non-null return from the initialiser is taken as success.
     */
    private boolean initialiseBleTrigger() {
        return mInitialiser.initialiseBleTrigger(mContext) != null;
    }
}

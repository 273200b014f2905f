/*
 * Drives one sync for one listener: synchronise stores the listener and starts the sync service
 * with the sync action. The coordinator also receives callbacks from two sides. As the transaction
 * progress listener, it restarts the service with the transaction id when a transaction completes
 * and reports failure when one fails. As the notifier's result listener, it receives the final
 * success or failure. Each result is wrapped in a runnable from the result factory and posted to
 * the UI thread, so the listener is called there.
 */
package com.dorromex.tappoint.internal.sync.module;

import android.content.Context;
import android.content.Intent;

import com.dorromex.tappoint.internal.component.TpAuthFactory;
import com.dorromex.tappoint.internal.util.UiThreadDispatcher;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.tappointauth.sync.ISyncTransactionProgressListener;
import com.dorromex.tappointauth.sync.SyncService;
import com.dorromex.trigger.sync.ISyncResultListener;
import com.dorromex.trigger.sync.TriggerSyncNotifier;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.IntentActionBuilder;
import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * Coordinator for the sync transaction, starting the sync service and delivering results on the UI thread.
 */
public class SyncCoordinator implements ISyncTransactionProgressListener, ISyncResultListener {
    /**
     * Context used to build every service intent and to start the sync service.
     */
    private Context mContext;
    private TpAuthFactory mAuthFactory;
    private UiThreadDispatcher mUiThreadDispatcher;
    /**
     * Builds the runnables that carry each result, together with the current listener, to the UI
     * thread.
     */
    private SyncResultRunnableFactory mResultFactory;

    // Notifies this coordinator of sync results.
    private TriggerSyncNotifier mSyncNotifier;

    // To be notified of the result of a sync.
    private SyncResultListener mListener;

    /**
     * All five dependencies are checked with Parameter.isNotNull, and the notifier is bound to
     * this instance before the constructor returns.
     */
    public SyncCoordinator(Context context, TpAuthFactory authFactory, TriggerSyncNotifier triggerSyncNotifier, UiThreadDispatcher dispatcher, SyncResultRunnableFactory resultFactory) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(authFactory, "Parameter authFactory must not be null.");
        Parameter.isNotNull(triggerSyncNotifier, "Parameter triggerSyncNotifier must not be null.");
        Parameter.isNotNull(dispatcher, "Parameter dispatcher must not be null.");
        Parameter.isNotNull(resultFactory, "Parameter resultFactory must not be null.");

        mContext = context;
        mAuthFactory = authFactory;
        mSyncNotifier = triggerSyncNotifier;
        mUiThreadDispatcher = dispatcher;
        mResultFactory = resultFactory;

        // Set this class as the listener for sync results.
        mSyncNotifier.setResultListener(this);
    }

    /**
     * Actions the sync to TAP Point
     *
     * @param listener
     *         Where the result of the sync should be delivered.
     */
    public void synchronise(SyncResultListener listener) {
        Parameter.isNotNull(listener, "Parameter listener must not be null.");

        // The listener is stored before the service starts, so callbacks from the service find it
        // set; a second call replaces it, and later results go only to the newer listener.
        mListener = listener;

        Intent syncIntent = new Intent(mContext, SyncService.class);
        // The action is built from the context and the sync action name; onTransactionComplete
        // builds the same action, so both starts carry it.
        syncIntent.setAction(IntentActionBuilder.buildAction(mContext, SyncService.ACTION_NAME_SYNC));
        // startService returns without waiting for the sync; results come back later through the
        // callbacks below.
        mContext.startService(syncIntent);
    }

    /*------------------------------------------------------------------------------------------------------------
     * ISyncTransactionProgressListener Implementation
     *------------------------------------------------------------------------------------------------------------*/

    @Override
    public void onTransactionComplete(String transactionId) {
        // Restart the sync service with the completed transaction id.
        Intent syncIntent = new Intent(mContext, SyncService.class);
        // The restart differs from the first start only in carrying the completed transaction id
        // as an extra.
        syncIntent.setAction(IntentActionBuilder.buildAction(mContext, SyncService.ACTION_NAME_SYNC));
        // For example, completion of transaction abc starts the service again with
        // EXTRA_TRANSACTION_ID set to abc.
        syncIntent.putExtra(SyncService.EXTRA_TRANSACTION_ID, transactionId);
        mContext.startService(syncIntent);
    }

    @Override
    public void onTransactionFailed(String transactionId, TapPointError error) {
        // A failed transaction is reported to the listener the same way as a sync failure, and the
        // transaction id is not passed on.
        mUiThreadDispatcher.postToUiThread(mResultFactory.getFailureRunnable(error, mListener));
    }

    /*------------------------------------------------------------------------------------------------------------
     * ISyncResultListener Implementation
     *------------------------------------------------------------------------------------------------------------*/

    @Override
    public void onSyncSuccess(List<TriggerModel> triggerModels) {
        // The runnable is built now, capturing the models and the current listener, and runs later
        // on the UI thread; SyncSuccessRunnable checks both for null when it is constructed.
        mUiThreadDispatcher.postToUiThread(mResultFactory.getSuccessRunnable(triggerModels, mListener));
    }

    @Override
    public void onSyncFailure(TapPointError tapPointError) {
        // Takes the same path as a failed transaction: the error is wrapped in a failure runnable
        // and posted to the UI thread.
        mUiThreadDispatcher.postToUiThread(mResultFactory.getFailureRunnable(tapPointError, mListener));
    }
}

/*
 * Handles three kinds of sync intents on an IntentService worker thread: prepare-for-sync, sync,
 * and progress polling. onCreate fills the injected fields from the object graph. onHandleIntent
 * then holds a partial wake lock while it matches the intent's action against the three action
 * names expanded by IntentActionBuilder, and routes to prepareForSync, processSync or
 * pollSyncProgress. Prepare and poll results go back to callers through a ResultReceiver taken
 * from the intent extras, using the result codes and extra keys declared here.
 */
package com.dorromex.tappointauth.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.util.Log;

import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.tappointauth.dagger.TpAuthModule;
import com.dorromex.utility.IntentActionBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Service to handle prepare-for-sync, synchronisation and sync progress polling requests
 */
public class SyncService extends IntentService {

    private static final String TAG = SyncService.class.getSimpleName();

    /**
     * Action suffixes: senders and this service both pass them through
     * IntentActionBuilder.buildAction with a context, and the two resulting strings must match for
     * an intent to be routed.
     */
    public static final String ACTION_NAME_PREPARE_SYNC = ".dorromex.sdk.sync.PREPARE_SYNC";
    public static final String ACTION_NAME_SYNC = ".dorromex.sdk.sync.SYNC";
    public static final String ACTION_NAME_POLL = ".dorromex.sdk.sync.POLL";

    public static final String EXTRA_SYNC_TYPE = "sync_type";
    public static final String EXTRA_RESULT_RECEIVER = "result_receiver";
    public static final String EXTRA_TRANSACTION_ID = "transaction_id";
    public static final String EXTRA_TAPPOINT_ERROR = "tappoint_error";

    /**
     * The poller's receiver ignores any code other than these two.
     */
    public static final int RESULT_CODE_SUCCESS = 1;
    public static final int RESULT_CODE_FAILURE = 2;

    private static final String WAKELOCK_TAG = "sync_wakelock";

    @Inject Context mContext;
    @Inject SyncRequester mSyncRequester;
    @Inject SyncProcessorContainer mSyncProcessorContainer;
    @Inject Provider<SyncPollingScheduler> mPollingProvider;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Initialise the Sync service
     */
    public SyncService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection must finish here, before any intent is handled, because onHandleIntent reads
        // mContext to build the action names.
        ObjectGraphRepository
                .getInstance()
                .get(TpAuthModule.GRAPH_KEY)
                .inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Intent received");
        // The wake lock keeps the CPU running during the synchronous work below; it is acquired
        // for each intent and released at the end of this method.
        acquireWakelock();

        // Check whether the intent is a prepare for sync request
        if (IntentActionBuilder.buildAction(mContext, ACTION_NAME_PREPARE_SYNC).equals(intent.getAction())) {
            Log.d(TAG, "Prepare sync action received");
            prepareForSync(intent);
        } else if (IntentActionBuilder.buildAction(mContext, ACTION_NAME_SYNC).equals(intent.getAction())) {
            // Check whether the intent is a sync action
            Log.d(TAG, "Sync action received");
            processSync(intent);
        } else if (IntentActionBuilder.buildAction(mContext, ACTION_NAME_POLL).equals(intent.getAction())) {
            pollSyncProgress(intent);
        } else {
            // An unmatched or null action is only logged, and the wake lock is still released
            // afterwards.
            Log.e(TAG, "Intent does not contain a correct action; processing aborted");
        }
        releaseWakelock();
    }

    private void processSync(Intent intent) {
        String transactionId = null;
        String syncType = null;

        // Both extras are optional: a missing transaction id is passed to the processors as null,
        // and a missing sync type means every stored processor runs.
        if (intent.hasExtra(SyncService.EXTRA_TRANSACTION_ID)) {
           transactionId = intent.getExtras().getString(SyncService.EXTRA_TRANSACTION_ID);
        }
        // Check whether syncType is provided as an intent extra
        if (intent.hasExtra(SyncService.EXTRA_SYNC_TYPE)) {
            syncType = intent.getExtras().getString(SyncService.EXTRA_SYNC_TYPE);
        }

        List<ISyncProcessor> syncProcessors = getSyncProcessors(syncType);
        for (ISyncProcessor syncProcessor : syncProcessors) {
            syncProcessor.synchronise(transactionId);
            Log.d(TAG, "Synchronisation delegated to the processor with type: " + syncProcessor.getSyncType());
        }
    }

    private List<ISyncProcessor> getSyncProcessors(String syncType) {
        // A known type yields a one-element list; an unknown type, or a null list from the
        // container, yields an empty list, so processSync then does nothing.
        List<ISyncProcessor> syncProcessors = new ArrayList<ISyncProcessor>();

        // If sync type is specified invoke only the sync processor of that type
        if (syncType != null) {
            ISyncProcessor storedSyncProcessor = mSyncProcessorContainer.getProcessorByType(syncType);

            // If there is a sync processor with the specified type, invoke it to perform the
            // synchronisation.
            if (storedSyncProcessor != null) {
                syncProcessors.add(storedSyncProcessor);
            } else {
                Log.d(TAG, "SyncProcessor with the specified type does not exist; processing aborted");
            }
        } else {
            List<ISyncProcessor> storedSyncProcessors = mSyncProcessorContainer.getProcessors();
            if (storedSyncProcessors != null){
                syncProcessors.addAll(storedSyncProcessors);
            } else {
                Log.d(TAG, "No syncProcessors in the container; processing aborted");
            }
        }

        return syncProcessors;
    }

    /**
     * Send a request to the TapPoint server indicating that the SDK is preparing for sync.
     * @param intent
     *      The intent that contains the result receiver
     */
    private void prepareForSync(Intent intent) {
        if (intent.hasExtra(SyncService.EXTRA_RESULT_RECEIVER)) {
            ResultReceiver receiver = intent.getExtras().getParcelable(SyncService.EXTRA_RESULT_RECEIVER);
            // A receiver extra that is present but null is skipped without logging.
            if (receiver != null) {
                mSyncRequester.prepareForSync(receiver);
                Log.d(TAG, "Request for preparing sync sent successfully");
            }
        } else {
            Log.e(TAG, "Intent does not contain the result receiver; processing aborted");
        }
    }

    /**
     * Complete a synchronisation update poll.
     * @param intent
     *      The intent that contains the transaction ID and result receiver
     */
    private void pollSyncProgress(Intent intent) {
        // Polling needs both extras and a non-empty id; otherwise the intent is dropped silently
        // and no result is sent, so the caller's receiver never fires.
        if (intent.hasExtra(EXTRA_TRANSACTION_ID) && intent.hasExtra(EXTRA_RESULT_RECEIVER)) {
            String transactionId = intent.getExtras().getString(EXTRA_TRANSACTION_ID);
            ResultReceiver receiver = intent.getExtras().getParcelable(EXTRA_RESULT_RECEIVER);
            if (transactionId != null && !transactionId.isEmpty() && receiver != null) {
                // A scheduler is fetched from the provider for each poll, and the receiver is
                // wrapped in a PollingNotifier before being handed over.
                mPollingProvider.get().pollForTransactionId(transactionId, new PollingNotifier(receiver));
            }
        }
    }

    private void acquireWakelock () {
        PowerManager powerManager = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Each intent creates a new wake lock stored in mWakeLock; IntentService handles intents
        // one at a time, so releaseWakelock sees the lock acquired for the same intent.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
        mWakeLock.acquire();
    }

    private void releaseWakelock (){
        // The isHeld check avoids releasing a lock that was never acquired or has already been
        // released.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}

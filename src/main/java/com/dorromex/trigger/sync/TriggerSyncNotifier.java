package com.dorromex.trigger.sync;

import android.content.Context;
import android.content.Intent;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.IntentActionBuilder;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Notifies the success or failure of a trigger sync attempt to any interested entities.
 */
@Singleton
public class TriggerSyncNotifier {
    /**
     * The name of the extra containing the SyncError in the notification.
     */
    public static final String EXTRA_SYNC_ERROR = "sync_error";

    /**
     * The name of the extra containing the list of triggers in the notification.
     */
    public static final String EXTRA_SYNC_TRIGGERS = "sync_triggers";

    /**
     * The suffix of the action that SyncCompleteNotifier is registered to.
     */
    public static final String ACTION_SUFFIX = ".sync.TRIGGER_SYNC_COMPLETE";

    /**
     * The android context. Injected.
     */
    @Inject
    Context mContext;

    /**
     * Listener that should be informed of a sync result, if set.
     */
    private ISyncResultListener mResultListener;

    /**
     * Notifies the success or failure of a trigger sync attempt to any listener.
     *
     * @param syncResult Container class encapsulating the result of the sync request.
     */
    public void notify(final TriggerSyncResultContainer syncResult) {
        Parameter.isNotNull(syncResult, "Parameter syncResult cannot be null");

        // The per-type map is flattened into one list. On a failed sync the container holds an
        // empty map, so this list is empty.
        ArrayList<TriggerModel> successfullyProcessedTriggers = getAllTriggers(syncResult.getTriggers());
        TapPointError tapPointError = syncResult.getError();

        // The listener is told first. The broadcast is then always sent, whatever the outcome.
        informListener(successfullyProcessedTriggers, tapPointError);
        sendSyncCompleteBroadcast(successfullyProcessedTriggers, tapPointError);
    }

    /**
     * Inform the result listener of the result, if set.
     *
     * @param triggerList error List of triggers.
     * @param error Error message or null if the sync was successful.
     */
    private void informListener(final ArrayList<TriggerModel> triggerList, final TapPointError error) {
        if (mResultListener != null) {
            // A non-null error always means failure, and the listener does not receive the trigger
            // list.
            if (error != null) {
                mResultListener.onSyncFailure(error);
            } else {
                mResultListener.onSyncSuccess(triggerList);
            }
        }
    }

    /**
     * Sends a broadcast to notify listeners of a sync attempt completing.
     *
     * @param triggerList error List of triggers.
     * @param error Error message or null if the sync was successful.
     */
    private void sendSyncCompleteBroadcast(final ArrayList<TriggerModel> triggerList, final TapPointError error) {
        // Receivers must register for the action from getTriggerSyncCompleteAction, which builds
        // it from the same suffix.
        Intent syncIntent = new Intent(getTriggerSyncCompleteAction(mContext));
        // The error extra is null on success, so receivers check it to tell the outcome. On
        // failure the trigger list is empty.
        syncIntent.putExtra(EXTRA_SYNC_ERROR, error);
        syncIntent.putParcelableArrayListExtra(EXTRA_SYNC_TRIGGERS, triggerList);
        mContext.sendBroadcast(syncIntent);
    }

    /**
     * Returns an ArrayList of all trigger models.
     *
     * @param results Sync result
     * @return ArrayList of TriggerModels
     */
    private ArrayList<TriggerModel> getAllTriggers(final Map<String, List<TriggerModel>> results) {
        ArrayList<TriggerModel> triggers = new ArrayList<>();

        // A null map gives an empty list. Triggers are ordered by the map's iteration over types.
        if (results != null) {
            for (Map.Entry<String, List<TriggerModel>> entry : results.entrySet()) {
                triggers.addAll(entry.getValue());
            }
        }

        return triggers;
    }

    /**
     * Sets the listener that should be notified of whether a sync attempt was successful or not.
     *
     * If set previously then the previous listener will be replaced with the new one.
     *
     * @param resultListener Listener that should be informed of sync result.
     */
    public void setResultListener(final ISyncResultListener resultListener) {
        // Only one listener is kept. Null is rejected, so this method cannot clear the listener.
        Parameter.isNotNull(resultListener, "Parameter resultListener cannot be null");
        mResultListener = resultListener;
    }

    /**
     * Get action to receive the trigger sync complete intent.
     *
     * @param context The Android context
     * @return the action
     */
    public static String getTriggerSyncCompleteAction(final Context context) {
        return IntentActionBuilder.buildAction(context, ACTION_SUFFIX);
    }
}

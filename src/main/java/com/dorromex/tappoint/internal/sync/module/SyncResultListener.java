package com.dorromex.tappoint.internal.sync.module;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.model.TriggerModel;

import java.util.List;

/**
 * Listener to be notified when the sync completes with success or failure.
 */
public interface SyncResultListener {

    /**
     * Trigger models have been synced successfully.
     *
     * @param triggerModels Trigger models synced.
     */
    void onSyncSuccess(List<TriggerModel> triggerModels);

    /**
     * Error occurred, unable to sync trigger models.
     *
     * @param error Error code to indicate what went wrong.
     */
    void onSyncFailure(TapPointError error);
}

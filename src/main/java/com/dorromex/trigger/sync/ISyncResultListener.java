package com.dorromex.trigger.sync;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.model.TriggerModel;

import java.util.List;

/**
 * When implemented, informs the implementation about the
 * result of a trigger sync attempt.
 */
public interface ISyncResultListener {
    /**
     * Triggers have been successfully synced.
     * @param triggers List of triggers.
     */
    void onSyncSuccess(List<TriggerModel> triggers);

    /**
     * A sync failure occurred.
     * @param error Error message.
     */
    void onSyncFailure(TapPointError error);
}

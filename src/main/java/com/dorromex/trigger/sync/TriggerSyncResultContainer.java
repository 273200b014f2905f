package com.dorromex.trigger.sync;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.Parameter;

import java.util.List;
import java.util.Map;

/**
 * Container providing encapsulation for the trigger sync result.
 */
class TriggerSyncResultContainer {
    /**
     * Map for storing the results of a sync request.
     */
    private Map<String, List<TriggerModel>> mResult;

    /**
     * Error returned from the trigger sync attempt.
     */
    private TapPointError mError;

    /**
     * Create a new instance of the trigger result container.
     * @param syncResult Sync result to store in the container.
     * @param error Error to store in the container.
     */
    public TriggerSyncResultContainer(final Map<String, List<TriggerModel>> syncResult,
                                      final TapPointError error) {
        // The map must not be null, so getTriggers callers can look up types without a null check.
        // The error may be null.
        Parameter.isNotNull(syncResult, "Parameter syncResult cannot be null.");
        mResult = syncResult;
        mError = error;
    }

    /**
     * Get the error returned from the trigger sync attempt.
     * @return The error returned from the trigger sync attempt.
     */
    public TapPointError getError() {
        return mError;
    }

    /**
     * Was the sync attempt successfully.
     * @return True if the sync attempt was successful else false.
     */
    public boolean isSuccessful() {
        // Success depends only on the error being absent. An empty trigger map with no error still
        // counts as success.
        return (mError == null);
    }

    /**
     * Returns the triggers synced from the central server.
     * @return A map keyed by trigger type with
     * a list of triggers as values.
     */
    public Map<String, List<TriggerModel>> getTriggers() {
        return mResult;
    }
}

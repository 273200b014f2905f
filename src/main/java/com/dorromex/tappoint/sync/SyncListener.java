package com.dorromex.tappoint.sync;

import com.dorromex.tappoint.error.ApiError;

/**
 * A listener for sync results.
 *
 */
public interface SyncListener {

    /**
     * This callback is called when the sync operation has completed successfully.
     *
     * @param result information about the triggers that changed in the last synchronisation.
     */
    void onSyncSuccess(final SyncResult result);

    /**
     * This callback is called when an error occurs during the sync operation.
     *
     * @param error a code describing the type of error that occurred.
     */
    void onSyncFailure(final ApiError error);

}

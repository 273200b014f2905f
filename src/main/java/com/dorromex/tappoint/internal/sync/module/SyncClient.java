package com.dorromex.tappoint.internal.sync.module;

import com.dorromex.utility.Parameter;

/**
 * Client for the sync action, wrapping around a {@link SyncCoordinator}.
 */
public class SyncClient {
    private SyncCoordinator mSyncCoordinator;

    public SyncClient(SyncCoordinator syncCoordinator) {
        Parameter.isNotNull(syncCoordinator, "Parameter syncCoordinator must not be null.");

        mSyncCoordinator = syncCoordinator;
    }

    /**
     * Performs a sync operation.
     *
     * @param listener
     *         The objects to get notified of the result with.
     */
    public void synchronise(SyncResultListener listener) {
        Parameter.isNotNull(listener, "Parameter listener must not be null.");

        // Delegates directly. The coordinator keeps the listener and posts the result to it later
        // on the UI thread.
        mSyncCoordinator.synchronise(listener);
    }
}

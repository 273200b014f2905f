/*
 * Records the SyncListener outcome, result or error, so a test can wait for done(); volatile
 * fields make a write on a callback thread visible to the polling thread.
 */
package com.dorromex.testing;

import com.dorromex.tappoint.error.ApiError;
import com.dorromex.tappoint.sync.SyncListener;
import com.dorromex.tappoint.sync.SyncResult;

/**
 * Keeps the outcome a SyncListener was told.
 */
public class RecordingSyncListener implements SyncListener {

    public volatile SyncResult result;
    public volatile ApiError error;

    @Override
    public void onSyncSuccess(SyncResult syncResult) {
        result = syncResult;
    }

    @Override
    public void onSyncFailure(ApiError apiError) {
        error = apiError;
    }

    public boolean done() {
        // A null argument to either callback leaves done() false.
        return result != null || error != null;
    }
}

package com.dorromex.tappoint.internal.sync.module;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * Factory class to have runnables in order to run on UI thread.
 */
public class SyncResultRunnableFactory {
    /**
     * Factory method to get a runnable that will handle the success callback.
     *
     * @param triggerModels Trigger Models synced.
     * @param listener SyncResultListener.
     * @return Runnable.
     */
    protected Runnable getSuccessRunnable(List<TriggerModel> triggerModels, SyncResultListener listener) {
        // The runnable captures the list and listener now. Running it later notifies that listener
        // even if the coordinator's listener has changed.
        return new SyncSuccessRunnable(triggerModels, listener);
    }

    /**
     * Factory method to get a runnable that will handle the failure callback.
     *
     * @param syncError TapPointError.
     * @param listener SyncResultListener.
     * @return Runnable.
     */
    protected Runnable getFailureRunnable(TapPointError syncError, SyncResultListener listener) {
        return new SyncFailureRunnable(syncError, listener);
    }

    /**
     * Sync Success Runnable implementation.
     */
    static class SyncSuccessRunnable implements Runnable {

        private List<TriggerModel> mTriggers;
        private SyncResultListener mListener;

        /**
         * Constructor.
         *
         * @param triggerModels Trigger Models synced.
         * @param listener SyncResultListener.
         */
        SyncSuccessRunnable(List<TriggerModel> triggerModels, SyncResultListener listener) {
            // Only null is checked. An empty list is passed to the listener as a successful sync.
            Parameter.isNotNull(triggerModels, "Parameter triggerModels must not be null.");
            Parameter.isNotNull(listener, "Parameter listener must not be null.");

            mTriggers = triggerModels;
            mListener = listener;
        }

        @Override
        public void run() {
            // Runs on whichever thread executes the runnable. SyncCoordinator posts it to the UI
            // thread.
            mListener.onSyncSuccess(mTriggers);
        }
    }

    /**
     * Sync Failure Runnable implementation.
     */
    static class SyncFailureRunnable implements Runnable {

        private TapPointError mSyncError;
        private SyncResultListener mListener;

        /**
         * Constructor.
         *
         * @param syncError TapPointError.
         * @param listener SyncResultListener.
         */
        SyncFailureRunnable(TapPointError syncError, SyncResultListener listener) {
            // The error must be non-null, so every failure path has to supply a TapPointError.
            Parameter.isNotNull(syncError, "Parameter syncError must not be null.");
            Parameter.isNotNull(listener, "Parameter listener must not be null.");

            mSyncError = syncError;
            mListener = listener;
        }

        @Override
        public void run() {
            mListener.onSyncFailure(mSyncError);
        }
    }
}

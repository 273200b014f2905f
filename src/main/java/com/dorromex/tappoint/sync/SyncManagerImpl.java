/*
 * Runs at most one trigger sync at a time. synchronise claims a shared in-progress flag under the
 * object's lock, then asks the auth state module for the current state, handing it a Synchroniser.
 * That Synchroniser is the callback both for the auth lookup and for the sync itself. It fails
 * early when the user is not authenticated or else starts the sync, and on every outcome it clears
 * the flag before reporting to the caller's listener, with a SyncResultInterpreter turning raw
 * trigger models and errors into public results.
 */
package com.dorromex.tappoint.sync;

import com.dorromex.tappoint.error.ApiError;
import com.dorromex.tappoint.internal.auth.module.AuthDetails;
import com.dorromex.tappoint.internal.auth.module.AuthState;
import com.dorromex.tappoint.internal.auth.module.AuthStateListener;
import com.dorromex.tappoint.internal.auth.module.AuthStateModule;
import com.dorromex.tappoint.internal.sync.module.SyncControlModule;
import com.dorromex.tappoint.internal.sync.module.SyncResultListener;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.Parameter;

import java.util.List;

import org.json.JSONException;

/**
 * Responsible for running the synchronisation operation.
 *
 */
class SyncManagerImpl implements SyncManager {

    private AuthStateModule mAuthState;
    private SyncControlModule mSyncControl;
    /**
     * Set only inside the synchronized check in synchronise but cleared from Synchroniser
     * callbacks outside that lock, so volatile makes the clearing visible to the next caller.
     */
    private volatile boolean mIsSyncInProgress;

    /**
     * Creates a SyncManagerImpl.
     *
     * @param authState a means of accessing the authentication state
     * @param syncControl a means of accessing the synchronisation operation
     * @throws IllegalArgumentException if the <code>authState</code> is <code>null</code>
     * @throws IllegalArgumentException if the <code>syncControl</code> is <code>null</code>
     */
    SyncManagerImpl(final AuthStateModule authState, final SyncControlModule syncControl) {

        Parameter.isNotNull(authState, "Parameter authState must not be null.");
        Parameter.isNotNull(syncControl, "Parameter syncControl must not be null.");

        mAuthState = authState;
        mSyncControl = syncControl;
    }

    @Override
    public void synchronise(final SyncListener listener) {

        Parameter.isNotNull(listener, "Parameter listener must not be null.");

        synchronized (this) {

            // A second call while one is running is rejected at once through its own listener, and
            // the running sync is left untouched.
            if (mIsSyncInProgress) {

                listener.onSyncFailure(ApiError.SYNC_ALREADY_IN_PROGRESS);

            } else {

                mIsSyncInProgress = true;

                // A fresh Synchroniser per call keeps each caller's listener separate; it is an
                // inner class so it can clear this manager's flag.
                final Synchroniser synchroniser = new Synchroniser(mSyncControl, listener, new SyncResultInterpreter());
                mAuthState.getAuthState(synchroniser);
            }
        }
    }

    /**
     * Responsible for coordinating the synchronisation operation.
     *
     */
    class Synchroniser implements AuthStateListener, SyncResultListener {

        private SyncControlModule mSyncControl;
        private SyncListener mListener;
        private SyncResultInterpreter mSyncResultInterpreter;

        Synchroniser(final SyncControlModule syncControl, final SyncListener listener, final SyncResultInterpreter resultInterpreter) {

            mSyncControl = syncControl;
            mListener = listener;
            mSyncResultInterpreter = resultInterpreter;
        }

        @Override
        public void onAuthenticationStateLoaded(final AuthDetails authDetails) {

            // Only NOT_AUTHENTICATED stops here; any other auth state goes on to the sync.
            if (AuthState.NOT_AUTHENTICATED == authDetails.getAuthState()) {

                mIsSyncInProgress = false;

                mListener.onSyncFailure(ApiError.NOT_AUTHENTICATED);

            } else {

                mSyncControl.sync(this);
            }
        }

        @Override
        public void onSyncSuccess(final List<TriggerModel> triggersChanged) {

            // The flag is cleared before the listener runs, so a listener may start another sync
            // from inside its callback.
            mIsSyncInProgress = false;

            try {

                final SyncResult syncResult = mSyncResultInterpreter.interpretResult(triggersChanged);
                mListener.onSyncSuccess(syncResult);

            } catch (final JSONException ex) {

                mListener.onSyncFailure(ApiError.INVALID_SERVER_RESPONSE);
            }
        }

        @Override
        public void onSyncFailure(final TapPointError error) {

            mIsSyncInProgress = false;

            mListener.onSyncFailure(mSyncResultInterpreter.interpretError(error));
        }
    }
}

package com.dorromex.tappoint.trigger;

import android.util.Log;

import com.dorromex.tappoint.internal.auth.module.AuthDetails;
import com.dorromex.tappoint.internal.auth.module.AuthState;
import com.dorromex.tappoint.internal.auth.module.AuthStateListener;
import com.dorromex.tappoint.internal.auth.module.AuthStateModule;
import com.dorromex.tappoint.internal.trigger.module.BleScanningControlModule;
import com.dorromex.utility.Parameter;

/**
 * Responsible for running the functionality for monitoring nearby triggers.
 *
 */
class TriggersManagerImpl implements TriggersManager {

    private AuthStateModule mAuthStateModule;
    private BleScanningControlModule mScanningControlModule;

    /**
     * Creates a TriggersManagerImpl.
     *
     * @param authStateModule access to the authentication module
     * @param scanningModule access to the scanning module
     * @throws IllegalArgumentException if <code>authStateModule</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>scanningModule</code> is <code>null</code>
     */
    TriggersManagerImpl(final AuthStateModule authStateModule, final BleScanningControlModule scanningModule) {

        Parameter.isNotNull(authStateModule, "Parameter authStateModule must not be null.");
        Parameter.isNotNull(scanningModule, "Parameter scanningModule must not be null.");

        mAuthStateModule = authStateModule;
        mScanningControlModule = scanningModule;
    }

    @Override
    public void startMonitoring() {

        // Each call makes a new ScanInitiator, and nothing here stops repeated starts. Scanning
        // begins only once the auth state has loaded.
        mAuthStateModule.getAuthState(new ScanInitiator(mScanningControlModule));
    }

    @Override
    public void stopMonitoring() {

        // Stopping also waits for the auth state, but stops scanning whatever it is, so a scan
        // started before the user signed out or the authentication lapsed does not run on.
        mAuthStateModule.getAuthState(new ScanTerminator(mScanningControlModule));
    }

    /**
     * Responsible for coordinating the initiation of triggers scanning.
     *
     */
    static class ScanInitiator implements AuthStateListener {

        private static final String TAG = ScanInitiator.class.getSimpleName();

        private BleScanningControlModule mScanningControlModule;

        /**
         * Creates a ScanInitiator.
         *
         * @param scanningModule access to the scanning module
         * @throws IllegalArgumentException if <code>scanningModule</code> is <code>null</code>
         */
        public ScanInitiator(final BleScanningControlModule scanningModule) {

            // Checked again here because this class can be constructed without going through
            // TriggersManagerImpl.
            Parameter.isNotNull(scanningModule, "Parameter scanningModule must not be null.");

            mScanningControlModule = scanningModule;
        }

        @Override
        public void onAuthenticationStateLoaded(final AuthDetails details) {

            // Needs exactly AUTHENTICATED, which is stricter than the sync path, where any state
            // other than NOT_AUTHENTICATED goes ahead.
            if (AuthState.AUTHENTICATED == details.getAuthState()) {

                mScanningControlModule.startScanning();

            } else {

                // The caller is not notified; the refusal only appears in the log.
                Log.w(TAG, "Not authenticated, cannot start scanning.");
            }
        }
    }

    /**
     * Responsible for coordinating the termination of triggers scanning.
     *
     */
    static class ScanTerminator implements AuthStateListener {

        private static final String TAG = ScanTerminator.class.getSimpleName();

        private BleScanningControlModule mScanningControlModule;

        /**
         * Creates a ScanTerminator.
         *
         * @param scanningModule access to the scanning module
         * @throws IllegalArgumentException if <code>scanningModule</code> is <code>null</code>
         */
        public ScanTerminator(final BleScanningControlModule scanningModule) {

            Parameter.isNotNull(scanningModule, "Parameter scanningModule must not be null.");

            mScanningControlModule = scanningModule;
        }

        @Override
        public void onAuthenticationStateLoaded(final AuthDetails details) {

            if (AuthState.AUTHENTICATED != details.getAuthState()) {

                Log.w(TAG, "Not authenticated, stopping scanning all the same.");
            }

            mScanningControlModule.stopScanning();
        }
    }
}

/*
 * Runs one authentication attempt at a time against three modules: auth state, application
 * registration and consumer registration. authenticate sets a busy flag under a lock and starts an
 * Authenticator. The Authenticator receives callbacks from those modules and moves through them as
 * a small state machine: load the auth state, then register the application if needed, then
 * register an anonymous consumer. Every path that ends the attempt clears the busy flag before
 * calling the listener. A call made while an attempt is in progress fails at once with
 * AUTHENTICATION_ALREADY_IN_PROGRESS.
 */
package com.dorromex.tappoint.auth;

import com.dorromex.tappoint.error.ApiError;
import com.dorromex.tappoint.internal.auth.module.ApplicationRegistrationListener;
import com.dorromex.tappoint.internal.auth.module.ApplicationRegistrationModule;
import com.dorromex.tappoint.internal.auth.module.AuthDetails;
import com.dorromex.tappoint.internal.auth.module.AuthState;
import com.dorromex.tappoint.internal.auth.module.AuthStateListener;
import com.dorromex.tappoint.internal.auth.module.AuthStateModule;
import com.dorromex.tappoint.internal.auth.module.ConsumerRegistrationListener;
import com.dorromex.tappoint.internal.auth.module.ConsumerRegistrationModule;
import com.dorromex.utility.Parameter;

/**
 * This class manages explicit authentication calls.
 */
class AuthManagerImpl implements AuthManager {

    private ApplicationRegistrationModule mAppRegModule;
    private ConsumerRegistrationModule mConsumerRegModule;

    private AuthStateModule mAuthState;

    /**
     * Set only inside the synchronized block and cleared by the Authenticator on each terminal
     * callback. If some path left it set, every later authenticate call would fail as already in
     * progress.
     */
    private boolean mIsAuthenticating;

    AuthManagerImpl(AuthStateModule authState, ApplicationRegistrationModule appReg,
            ConsumerRegistrationModule consumerReg) {
        Parameter.isNotNull(authState, "Parameter authState must not be null.");
        Parameter.isNotNull(appReg, "Parameter appReg must not be null.");
        Parameter.isNotNull(consumerReg, "Parameter consumerReg must not be null.");

        mAuthState = authState;
        mAppRegModule = appReg;
        mConsumerRegModule = consumerReg;
    }

    @Override
    public void authenticate(String appName, AuthListener listener) {
        Parameter.isNotNullOrEmpty(appName, "Parameter appName must not be null or empty.");
        Parameter.isNotNull(listener, "Parameter listener must not be null.");

        // The lock makes the check and the set of the flag one step, so two concurrent calls
        // cannot both start an attempt.
        synchronized (this) {
            // Only authenticate if not already authenticating; otherwise report the call as a failure.
            if (mIsAuthenticating) {
                // The rejected caller is notified straight away; the attempt already running
                // continues and reports to its own listener.
                listener.onAuthFailure(ApiError.AUTHENTICATION_ALREADY_IN_PROGRESS);
            } else {
                mIsAuthenticating = true;
                // A new Authenticator is made for each attempt and carries that call's app name
                // and listener. The state module answers through onAuthenticationStateLoaded.
                mAuthState.getAuthState(appName, new Authenticator(mAppRegModule, mConsumerRegModule, appName,
                        listener));
            }
        }
    }

    /**
     * Carries out the authentication process.
     */
    class Authenticator implements AuthStateListener, ApplicationRegistrationListener,
            ConsumerRegistrationListener {

        /**
         * These fields share names with the outer class's fields and hide them here; the
         * Authenticator uses the modules passed to its constructor.
         */
        private ApplicationRegistrationModule mAppRegModule;
        private ConsumerRegistrationModule mConsumerRegModule;

        private String mAppName;

        private AuthListener mListener;

        /**
         * Instantiates the authenticator.
         * @param appReg the application registration module.
         * @param consumerReg the consumer registration module.
         * @param appName the application name.
         * @param listener the listener.
         */
        Authenticator(ApplicationRegistrationModule appReg, ConsumerRegistrationModule consumerReg,
                String appName, AuthListener listener) {
            mAppRegModule = appReg;
            mConsumerRegModule = consumerReg;
            mAppName = appName;
            mListener = listener;
        }

        @Override
        public void onAuthenticationStateLoaded(AuthDetails authDetails) {
            // Only NOT_AUTHENTICATED leads to network registration. The other two states end the
            // attempt at once.
            AuthState authState = authDetails.getAuthState();
            // At this point, we determine which authentication process to go through.
            if (authState == AuthState.NOT_AUTHENTICATED) {
                // Authenticate with application name provided by the app developer.
                mAppRegModule.registerApplication(mAppName, this);
            } else if (authState == AuthState.AUTHENTICATED_WITH_DIFFERENT_APP_NAME) {
                // Already authenticated under another application name.
                mIsAuthenticating = false;
                // The flag is cleared before the listener runs, so a listener that calls
                // authenticate again from this callback is not rejected.
                mListener.onAuthFailure(ApiError.ALREADY_AUTHENTICATED);
            } else {
                // Authenticated already with provided app name.
                mIsAuthenticating = false;
                // Any state other than the two checked above counts as already authenticated under
                // this app name, so success is reported without any registration.
                mListener.onAuthSuccess();
            }
        }

        @Override
        public void onApplicationRegistrationSuccess() {
            // Application registration is the first of two steps. The flag stays set while the
            // anonymous consumer is registered under the same app name.
            mConsumerRegModule.registerAnonymousConsumer(mAppName, this);
        }

        @Override
        public void onApplicationRegistrationFailure(ApiError error) {
            mIsAuthenticating = false;
            // A failed application registration ends the attempt, and the consumer step never
            // runs.
            mListener.onAuthFailure(error);
        }

        @Override
        public void onConsumerRegistrationSuccess() {
            mIsAuthenticating = false;
            // This is the end of the full registration path: both registrations have succeeded.
            mListener.onAuthSuccess();
        }

        @Override
        public void onConsumerRegistrationFailure(ApiError error) {
            mIsAuthenticating = false;
            // The error from consumer registration is passed to the listener unchanged.
            mListener.onAuthFailure(error);
        }
    }
}

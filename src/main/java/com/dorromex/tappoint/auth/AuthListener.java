package com.dorromex.tappoint.auth;

import com.dorromex.tappoint.error.ApiError;

/**
 * Callback for the Authentication process.
 */
public interface AuthListener {

    /**
     * Called when the authentication process has completed successfully.
     */
    void onAuthSuccess();

    /**
     * Called when the authentication process has failed in some way.
     * @param error details of the error.
     */
    void onAuthFailure(ApiError error);
}

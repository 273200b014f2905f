/*
 * Records which AuthListener callback fired, so a test can wait for done() and then check
 * succeeded or error.
 */
package com.dorromex.testing;

import com.dorromex.tappoint.auth.AuthListener;
import com.dorromex.tappoint.error.ApiError;

/**
 * Keeps the outcome an AuthListener was told.
 */
public class RecordingAuthListener implements AuthListener {

    public volatile boolean succeeded;
    public volatile ApiError error;

    @Override
    public void onAuthSuccess() {
        succeeded = true;
    }

    @Override
    public void onAuthFailure(ApiError apiError) {
        error = apiError;
    }

    public boolean done() {
        // A failure passed a null ApiError leaves done() false.
        return succeeded || error != null;
    }
}

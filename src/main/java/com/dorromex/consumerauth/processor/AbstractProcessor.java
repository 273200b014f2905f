/*
 * Base for response processors. Subclasses turn a response string into a result sent through a
 * ResultReceiver. processFailure maps exceptions onto the shared result codes and puts a
 * TapPointError in the bundle under EXTRA_ERROR_DETAIL.
 */
package com.dorromex.consumerauth.processor;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.dorromex.tappointauth.connect.HttpRequesterException;
import com.dorromex.tappointauth.connect.TapPointError;

import org.json.JSONException;

/**
 * Common abstract processor, all processors should extend this class
 */
public abstract class AbstractProcessor {
    /**
     * These values are sent as the ResultReceiver result code; 0 is not among them and is sent
     * only for exceptions processFailure does not recognise.
     */
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_PARTIAL_SUCCESS = 2;
    public static final int STATE_ERROR_SERVER = 3;
    public static final int STATE_ERROR_PARSING = 4;
    public static final String EXTRA_ERROR_DETAIL = "error";

    public abstract void process(String response,
                                 final ResultReceiver listener);

    public void processFailure(final Exception exception,
                               final ResultReceiver listener) {
        // Stays 0 for exceptions that are neither JSONException nor HttpRequesterException, and in
        // that case an empty bundle is sent.
        int errorState = 0;
        final Bundle errorDetail = new Bundle();

        if (exception instanceof JSONException) {
            errorState = STATE_ERROR_PARSING;
            // Parsing failures have no HTTP response code, so 0 is passed as the code.
            errorDetail.putParcelable(EXTRA_ERROR_DETAIL, new TapPointError(exception.getMessage(),
                    null,0));
        } else if (exception instanceof HttpRequesterException) {
            errorState = STATE_ERROR_SERVER;
            errorDetail.putParcelable(EXTRA_ERROR_DETAIL, new TapPointError(exception.getMessage(),
                    null,
                    ((HttpRequesterException) exception).getErrorResponseCode()));
        }

        // listener is not null-checked here, so a null listener throws NullPointerException.
        listener.send(errorState,
                errorDetail);
    }
}

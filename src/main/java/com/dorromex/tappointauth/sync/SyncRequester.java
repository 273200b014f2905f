package com.dorromex.tappointauth.sync;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.dorromex.tappointauth.connect.HttpRequesterException;
import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.utility.Parameter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Requester for synchronisation operations with the TapPoint server
 */
public class SyncRequester {

    private static final String TAG = SyncRequester.class.getSimpleName();

    private static final String PREPARE_FOR_SYNC_URI = "/api/reward/v1/prepare_for_sync.json";

    /**
     * These fields are filled by members injection. An instance created with new outside the
     * object graph has null dependencies.
     */
    @Inject RequesterWrapper mRequesterWrapper;
    @Inject PrepareSyncResultProcessor mResultProcessor;
    @Inject ConnectionConfiguration mConnectionConfiguration;

    /**
     * Send the prepare to sync request. If an error occurs, send a failure result to the result
     * receiver.
     *
     * @param callbackReceiver   Callback to be notified by the asynchronous response
     */
    public void prepareForSync(ResultReceiver callbackReceiver) {
        Parameter.isNotNull(callbackReceiver, "Callback receiver must not be null");

        try {
            // The prepare request is posted with an empty parameter map and blocks until the
            // server responds or throws.
            String syncResponse = mRequesterWrapper.post(mConnectionConfiguration.getTargetHost() + PREPARE_FOR_SYNC_URI, new HashMap<String, String>());
            Log.d(TAG, "Prepare to sync response received, forwarding to processor");

            // Forward the response to the result processor
            mResultProcessor.processResult(syncResponse, callbackReceiver);
        } catch (HttpRequesterException ex) {
            Log.e(TAG, "There was an error sending the prepare to sync request", ex);

            Bundle resultData = new Bundle();
            // The field map is null here, so consumers of this error must not assume it is
            // present.
            resultData.putParcelable(SyncService.EXTRA_TAPPOINT_ERROR, new TapPointError(ex.getMessage(), null, ex.getErrorResponseCode()));

            // Only an HttpRequesterException produces a failure result here. Every other outcome
            // is left to the result processor to report.
            callbackReceiver.send(SyncService.RESULT_CODE_FAILURE, resultData);
        }
    }
}

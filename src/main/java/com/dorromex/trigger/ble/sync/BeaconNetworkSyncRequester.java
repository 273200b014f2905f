/*
 * Fetches beacon networks with a GET to the configured host plus a fixed path, and hands the
 * response text to the result processor for parsing. HTTP failures and JSON parse failures are
 * both caught and turned into a container holding an empty list and an error. Callers therefore
 * check isSuccessful on the container instead of catching these exceptions.
 */
package com.dorromex.trigger.ble.sync;

import android.util.Log;

import com.dorromex.tappointauth.connect.HttpRequesterException;
import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.trigger.ble.model.BeaconNetwork;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Class used to issue request to backend server to retrieve beacon network profiles.
 */
public class BeaconNetworkSyncRequester {
    private static final String TAG = BeaconNetworkSyncRequester.class.getSimpleName();
    private static final String BEACON_NETWORK_SYNC_URI = "/api/reward/v1/networks.json";

    @Inject
    ConnectionConfiguration mServerConfiguration;

    @Inject
    RequesterWrapper mRequesterWrapper;

    @Inject
    BeaconNetworkSyncResultProcessor mResultProcessor;

    /**
     * Request sending a synchronisation request to the Server.
     *
     * @return results from a sync request.
     */
    public BeaconNetworkSyncResultContainer syncBeaconNetwork() {
        BeaconNetworkSyncResultContainer resultContainer = null;
        String result = null;

        try {
            result = mRequesterWrapper.get(getUri(), new HashMap<String, String>());

            // The error is null here, which is what makes the container report success.
            resultContainer = new BeaconNetworkSyncResultContainer(
                    mResultProcessor.processResult(result), null);
        } catch (HttpRequesterException exception) {
            Log.e(TAG, "Sync request failed: " + exception.getLocalizedMessage(), exception);

            // The error carries the HTTP response code taken from the exception.
            resultContainer = new BeaconNetworkSyncResultContainer(
                    new ArrayList<BeaconNetwork>(),
                    new TapPointError("Sync request failed: " + exception.getLocalizedMessage(),
                            null, exception.getErrorResponseCode()));

        } catch (JSONException exception) {
            Log.e(TAG, "Error parsing JSON: " + result, exception);

            // No response code exists for a parse failure, so 0 is passed, and the raw response
            // text goes into both the message and the log.
            resultContainer = new BeaconNetworkSyncResultContainer(
                    new ArrayList<BeaconNetwork>(),
                    new TapPointError("Failed parsing JSON: " + result, null, 0));
        }

        return resultContainer;
    }

    /**
     * @return the target uri.
     */
    private String getUri() {
        StringBuilder uri = new StringBuilder();

        // Plain concatenation with no separator handling, so a host ending in a slash gives a
        // double slash before the path.
        uri.append(mServerConfiguration.getTargetHost()).append(BEACON_NETWORK_SYNC_URI);

        return uri.toString();
    }

}

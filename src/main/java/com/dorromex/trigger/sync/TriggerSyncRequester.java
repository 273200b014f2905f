package com.dorromex.trigger.sync;

import android.util.Log;

import com.dorromex.tappointauth.connect.HttpRequesterException;
import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.trigger.sync.dao.TriggerTimestampDao;
import com.dorromex.trigger.sync.model.TriggerModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Performs the sync requests between the mobile and central server.
 * 
 *
 */
public class TriggerSyncRequester {
    /**
     * Name of this class, used for debugging.
     */
    private static final String TAG = TriggerSyncRequester.class.getSimpleName();
    /**
     * URI of the central server triggers resource.
     */
    private static final String TRIGGER_SYNC_URI = "/api/reward/v1/triggers.json";
    /**
     * Name of the parameter send to the central server indicating the last sync time.
     */
    private static final String PARAMETER_UPDATED_AFTER = "updated_after"; 

    /**
     * The connection configuration, injected.
     */
    @Inject
    ConnectionConfiguration mServerConfiguration;
    /**
     * The requester wrapper, injected.
     */
    @Inject
    RequesterWrapper mRequesterWrapper;
    /**
     * The sync result processor, injected.
     */
    @Inject
    TriggerSyncResultProcessor mResultProcessor;
    /**
     * The trigger timestamp Dao, injected.
     */
    @Inject
    TriggerTimestampDao mTimestampDao;

    /**
     * TriggerSyncRequester constructor.
     */
    public TriggerSyncRequester() { }

    /**
     * Sends a request to the central server to retrieve all triggers that have a timestamp newer
     * than the store synchronisation timestamp.
     * @return A trigger result container encapsulating the result of the sync request.
     */
    public TriggerSyncResultContainer syncTriggers() {
        TriggerSyncResultContainer resultContainer = null;
        //Retrieve the triggers
        try {
            // The last saved server time is sent as updated_after, so only triggers changed since
            // then are returned. TriggerSyncResultProcessor writes this value after a successful
            // parse.
            final long updatedAfterTimestamp = mTimestampDao.getTimestamp();
            final Map<String, String> syncParams = new HashMap<String, String>();
            syncParams.put(PARAMETER_UPDATED_AFTER, String.valueOf(updatedAfterTimestamp));
            // The full URL is the target host followed by the fixed triggers path. Query
            // parameters are passed separately.
            String result = mRequesterWrapper.get(mServerConfiguration.getTargetHost() + TRIGGER_SYNC_URI, syncParams);
            Log.d(TAG, "Trigger sync response received, forwarding to processor");
            // Parsing and the timestamp update happen in the result processor. A JSON error comes
            // back as a failed container, not as an exception.
            resultContainer = mResultProcessor.processResult(result);
        } catch (HttpRequesterException e) {
            Log.e(TAG, "Sync request failed: " + e.getLocalizedMessage(), e);
            // An HTTP failure becomes a failed container with an empty trigger map, keeping the
            // message and response code. Callers get a result instead of the exception.
            resultContainer = new TriggerSyncResultContainer(new HashMap<String, List<TriggerModel>>(), new TapPointError(e.getLocalizedMessage(), null, e.getErrorResponseCode()));
        }
        return resultContainer;
    }
}

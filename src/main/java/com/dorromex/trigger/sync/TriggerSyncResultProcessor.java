package com.dorromex.trigger.sync;

import android.util.Log;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.dao.TriggerTimestampDao;
import com.dorromex.trigger.sync.model.ITriggerParser;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes the response from the central server sync triggers request.
 */
public class TriggerSyncResultProcessor {
    /**
     * Name of this class, used for debugging.
     */
    private static final String TAG = TriggerSyncResultProcessor.class.getSimpleName();
    /**
     * Constant for the timestamp key in the json response
     */
    private static final String JSON_KEY_TIME_STAMP = "current_time";
    /**
     * The error key.
     */
    private static final String JSON_KEY_ERROR = "error";
    /**
     * The triggers key.
     */
    private static final String JSON_KEY_TRIGGERS = "triggers";

    /**
     * Parser to parse the JSON response from the sync containing all triggers, injected.
     */
    @Inject
    ITriggerParser mParser;

    /**
     * The time stamp DAO to save the server current time, injected.
     */
    @Inject
    TriggerTimestampDao mTimestampDao;

    /**
     * Process the trigger sync server response.
     *
     * @param serverResponse Server sync response.
     * @return TriggerSyncResultContainer containing the processed sync request
     */
    public TriggerSyncResultContainer processResult(final String serverResponse) {
        // A null or empty response is rejected before parsing instead of becoming a JSON error
        // result.
        Parameter.isNotNullOrEmpty(serverResponse, "Server response must not be null or empty");
        TriggerSyncResultContainer resultContainer = null;

        try {
            JSONObject json = new JSONObject(serverResponse);
            // An error key wins over any triggers in the same response. Its text becomes a
            // TapPointError with response code 0 and an empty trigger map.
            if (json.has(JSON_KEY_ERROR)) {
                TapPointError error = new TapPointError(json.getString(JSON_KEY_ERROR), null, 0);
                resultContainer = new TriggerSyncResultContainer(new HashMap<String, List<TriggerModel>>(), error);
            } else {
                JSONArray triggerArray = json.getJSONArray(JSON_KEY_TRIGGERS);
                // The container is built before the timestamp is read. If current_time is missing,
                // getLong throws and the catch replaces this container with an error result, so
                // the parsed triggers are dropped.
                resultContainer = new TriggerSyncResultContainer(buildTriggerMap(triggerArray), null);

                //Save the current server time to the time stamp DAO after a successful parse
                long serverTimestamp = json.getLong(JSON_KEY_TIME_STAMP);
                // Saved only after both the triggers and the timestamp have parsed. Any parse
                // failure keeps the previous updated_after value, and the next sync asks from that
                // point again.
                mTimestampDao.save(serverTimestamp);
            }
        } catch (JSONException e) {
            // The whole response body is included in both the error message and the log line.
            String errorMessage = "Error parsing JSON string: " + serverResponse;
            Log.e(TAG, errorMessage + ": " + e.getMessage());
            resultContainer = new TriggerSyncResultContainer(new HashMap<String, List<TriggerModel>>(),
                    new TapPointError(errorMessage, null, 0));
        }
        
        return resultContainer;
    }

    /**
     * Build a map of trigger lists from the Json trigger array.
     */
    private Map<String, List<TriggerModel>> buildTriggerMap(final JSONArray triggerArray) throws JSONException {
        Map<String, List<TriggerModel>> triggersToReturn = new HashMap<String, List<TriggerModel>>();

        int arrayLength = triggerArray.length();
        for (int i = 0; i < arrayLength; ++i) {
            JSONObject currentElement = triggerArray.getJSONObject(i);
            // An element that is not a JSON object makes getJSONObject throw, which fails the
            // whole response rather than skipping that element.
            TriggerModel trigger = mParser.parse(currentElement);
            String triggerType = trigger.getType();

            // Triggers are grouped by type string, keeping server order within each type. For
            // example, types A, B, A give A with the first and third triggers and B with the
            // second.
            List<TriggerModel> currentList = triggersToReturn.get(triggerType);
            if (currentList == null) {
                currentList = new ArrayList<>();
                triggersToReturn.put(triggerType, currentList);
            }
            currentList.add(trigger);
        }

        return triggersToReturn;
    }
}

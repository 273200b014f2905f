package com.dorromex.trigger.sync.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TriggerSyncModule binds this to TriggerParser as a singleton.
 */
public interface ITriggerParser
{
    /**
     * Parses a JSON object and creates a TriggerModel
     * @param jsonObject that you want to parse
     * @throws JSONException if the JSON object does not contain the expected properties
     * @return TriggerModel that has been parsed
     */
    TriggerModel parse(JSONObject jsonObject) throws JSONException;
}

/*
 * Turns a JSON object into a TriggerModel. The five required keys are read as strings and passed
 * to the model's constructor in its parameter order. rate_control_id is optional and is set on the
 * model after it is built.
 */
package com.dorromex.trigger.sync.model;

import com.dorromex.utility.Parameter;

import org.json.JSONException;
import org.json.JSONObject;

public class TriggerParser implements ITriggerParser
{
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_STATUS = "status";
    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_PAYLOAD = "payload";
    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_RATE_CONTROL_ID = "rate_control_id";

    @Override
    public TriggerModel parse(JSONObject jsonObject) throws JSONException
    {
        Parameter.isNotNull(jsonObject, "JSON object should not be null");

        // getString throws JSONException when a key is missing and coerces non-string values to
        // text, so a nested "data" object arrives as its JSON string.
        String id = jsonObject.getString(JSON_KEY_ID);
        String status = jsonObject.getString(JSON_KEY_STATUS);
        String type = jsonObject.getString(JSON_KEY_TYPE);
        String data = jsonObject.getString(JSON_KEY_DATA);
        String payload = jsonObject.getString(JSON_KEY_PAYLOAD);

        TriggerModel triggerModel = new TriggerModel(id, status, type, data, payload);
        // Optional: "" when the key is absent or null, keeping the id non-null (optString would
        // give the text "null" for a JSON null).
        triggerModel.setRateControlId(jsonObject.isNull(JSON_KEY_RATE_CONTROL_ID) ? ""
                : jsonObject.optString(JSON_KEY_RATE_CONTROL_ID));

        return triggerModel;
    }
}

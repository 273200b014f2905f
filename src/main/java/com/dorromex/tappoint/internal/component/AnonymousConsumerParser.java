package com.dorromex.tappoint.internal.component;

import android.util.Log;

import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.consumerauth.model.parser.IConsumerModelParser;
import com.dorromex.utility.Parameter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser to convert JSON into an {@link AnonymousConsumer}.
 */
class AnonymousConsumerParser implements IConsumerModelParser<AbstractConsumerModel> {

    private static final String TAG = AnonymousConsumerParser.class.getSimpleName();

    private String mAppName;

    /**
     * @param appName the application name.
     */
    AnonymousConsumerParser(String appName) {
        Parameter.isNotNullOrEmpty(appName, "Parameter appName must not be null or empty.");
        mAppName = appName;
    }

    /**
     * Parse an anonymous consumer from the given JSON.
     *
     * @param data the JSON retrieved from the server, representing this Consumer
     * @return an instance of an anon Consumer, or null if the JSON could not be parsed.
     */
    @Override
    public AnonymousConsumer parse(JSONObject data) {
        AnonymousConsumer consumer = null;

        // Null JSON and a JSONException both give null with a warning log rather than an
        // exception, so callers must handle a null result.
        if (data == null) {
            Log.w(TAG, "Error parsing consumer from JSON - JSON was null");
        } else {
            try {
                consumer = new AnonymousConsumer(data);
            } catch (JSONException e) {
                Log.w(TAG, "Error parsing consumer from JSON", e);
            }
        }
        return consumer;
    }
}

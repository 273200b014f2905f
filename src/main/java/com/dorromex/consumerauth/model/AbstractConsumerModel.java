/*
 * Base consumer model holding one required consumer id, which can come from a plain value, a JSON
 * object or a Parcel. Subclasses add their own fields through the two abstract hooks. Parcel
 * writing puts the id first and then calls populateParcel, so a subclass parcel constructor must
 * call the parcel super constructor first and then read its own fields in the same order that
 * populateParcel wrote them.
 */
package com.dorromex.consumerauth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorromex.reporting.model.IReportable;
import com.dorromex.utility.Parameter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractConsumerModel implements Parcelable, IReportable {

    private static final String JSON_KEY_CONSUMER_ID = "id";

    private final String mConsumerId;

    public AbstractConsumerModel(final String consumerId) {
        // Only this constructor rejects null or empty ids; the JSON and Parcel constructors take
        // whatever value they read.
        Parameter.isNotNullOrEmpty(consumerId,
                "Consumer id must not be null or empty");
        mConsumerId = consumerId;
    }

    public AbstractConsumerModel(final JSONObject json) throws JSONException {
        Parameter.isNotNull(json, "JSON object can't be null");

        // getString throws JSONException when the id key is absent, so a JSON object without it
        // yields no model.
        mConsumerId = json.getString(JSON_KEY_CONSUMER_ID);
    }

    public AbstractConsumerModel(final Parcel parcel) {

        Parameter.isNotNull(parcel, "Parcel must not be null");
        mConsumerId = parcel.readString();
    }

    public String getConsumerId() {
        return mConsumerId;
    }

    public abstract void populateParcel(final Parcel parcel);

    public abstract void populateReportingProperties(Map<String, String> properties);

    @Override
    public Map<String, String> getProperties() {
        // A new map is built on every call and filled by the subclass hook, so each caller gets
        // its own map.
        final HashMap<String, String> properties = new HashMap<>();
        populateReportingProperties(properties);
        return properties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        dest.writeString(mConsumerId);
        populateParcel(dest);
    }
}

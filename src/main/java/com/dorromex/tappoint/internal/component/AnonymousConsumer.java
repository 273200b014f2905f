/*
 * Represents a consumer that has not logged in and keeps only what the base model stores, such as
 * the consumer id. It can be built from an id, from server JSON, or from a Parcel, and CREATOR
 * lets Android rebuild it from a Parcel. It adds no fields of its own, so both populate hooks
 * write nothing.
 */
package com.dorromex.tappoint.internal.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorromex.consumerauth.model.AbstractConsumerModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link AbstractConsumerModel} subclass for a consumer which has not logged in.
 */
class AnonymousConsumer extends AbstractConsumerModel {

    public static final Parcelable.Creator<AnonymousConsumer> CREATOR =
            new Parcelable.Creator<AnonymousConsumer>() {
                @Override
                public AnonymousConsumer[] newArray(int size) {
                    return new AnonymousConsumer[size];
                }

                @Override
                public AnonymousConsumer createFromParcel(Parcel source) {
                    return new AnonymousConsumer(source);
                }
            };

    AnonymousConsumer(String consumerId) {
        super(consumerId);
    }

    /**
     * Throws JSONException when the base class cannot read the JSON; AnonymousConsumerParser
     * catches it and returns null instead.
     */
    AnonymousConsumer(final JSONObject json) throws JSONException {
        super(json);
    }

    AnonymousConsumer(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void populateParcel(Parcel parcel) {

    }

    @Override
    public void populateReportingProperties(Map<String, String> outMap) {

    }
}

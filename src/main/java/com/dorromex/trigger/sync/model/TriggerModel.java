/*
 * Holds one trigger as plain strings: id, status, type, data JSON, payload JSON and a rate control
 * id. It can travel through Android Parcels. The main constructor passes each of the five required
 * values to Parameter.isNotNullOrEmpty. The rate control id starts as "" and is set afterwards.
 * The Parcel constructor reads the fields back in the order writeToParcel writes them and runs no
 * such checks.
 */
package com.dorromex.trigger.sync.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorromex.utility.Parameter;

/**
 * Data model class representing trigger object containing relevant data
 */
public class TriggerModel implements Parcelable
{
    public static final String TRIGGER_STATUS_LIVE = "live";
    public static final String TRIGGER_STATUS_DELETED = "deleted";

    private String mId;
    private String mStatus;
    private String mType;
    private String mPayloadJson;
    private String mDataJson;
    private String mRateControlId;

    public TriggerModel(String id, String status, String type, String dataJson, String payloadJson)
    {
        Parameter.isNotNullOrEmpty(id, "Parameter id cannot be null or empty.");
        Parameter.isNotNullOrEmpty(status, "Parameter status cannot be null or empty.");
        Parameter.isNotNullOrEmpty(type, "Parameter type cannot be null or empty.");
        Parameter.isNotNullOrEmpty(dataJson, "Parameter dataJson cannot be null or empty.");
        Parameter.isNotNullOrEmpty(payloadJson, "Parameter payloadJson cannot be null or empty.");

        mId = id;
        mStatus = status;
        mType = type;
        mDataJson = dataJson;
        mPayloadJson = payloadJson;
        // Starts as "" rather than null, so getRateControlId returns a non-null value until
        // setRateControlId is called.
        mRateControlId = "";
    }


    public TriggerModel(Parcel in)
    {
        Parameter.isNotNull(in, "Parcel must not be null");

        // Reads must keep the order id, status, type, data, payload, rate control id to match
        // writeToParcel; a swap silently moves values between fields.
        mId = in.readString();
        mStatus = in.readString();
        mType = in.readString();
        mDataJson = in.readString();
        mPayloadJson = in.readString();
        mRateControlId = in.readString();
    }

    public String getPayloadJson()
    {
        return mPayloadJson;
    }

    public String getDataJson()
    {
        return mDataJson;
    }

    public String getType()
    {
        return mType;
    }

    public String getStatus()
    {
        return mStatus;
    }

    public String getId()
    {
        return mId;
    }

    public String getRateControlId()
    {
        return mRateControlId;
    }

    public void setRateControlId(String id)
    {
        // Unlike the constructor, this setter runs no check, so null or "" can be stored.
        mRateControlId = id;
    }

    @Override
    public int describeContents()
    {
        // 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mId);
        dest.writeString(mStatus);
        dest.writeString(mType);
        dest.writeString(mDataJson);
        dest.writeString(mPayloadJson);
        dest.writeString(mRateControlId);
    }

    /**
     * Parcelable requires this field so Android can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<TriggerModel> CREATOR = new Creator<TriggerModel>()
    {
        @Override
        public TriggerModel createFromParcel(Parcel source)
        {
            return new TriggerModel(source);
        }

        @Override
        public TriggerModel[] newArray(int size)
        {
            return new TriggerModel[size];
        }
    };
}

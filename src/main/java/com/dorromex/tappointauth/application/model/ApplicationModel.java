package com.dorromex.tappointauth.application.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorromex.utility.Parameter;

/**
 * The ApplicationModel represents an Application Instance which is responsible for maintaining an authenticated network token that is valid only for that
 * instance.
 * 
 */
public class ApplicationModel implements Parcelable {

    // --------------------------------------------------------------------------------------------
    // Constants and Enumerations
    // --------------------------------------------------------------------------------------------

    /**
     * Parcelable requires a CREATOR object.
     */
    public static final Parcelable.Creator<ApplicationModel> CREATOR = new Parcelable.Creator<ApplicationModel>() {

        /**
         * Instantiate an array of new objects.
         * 
         * @return array of ApplicationModel
         */
        public ApplicationModel[] newArray(int size) {

            return new ApplicationModel[size];
        }

        /**
         * Instantiate a ApplicationModel from a Parcel.
         * 
         * @return ApplicationModel instance
         */
        public ApplicationModel createFromParcel(Parcel source) {

            // This path reads the id and token as written to the parcel. The empty checks of the
            // (id, token) constructor do not run here.
            return new ApplicationModel(source);
        }
    };

    // --------------------------------------------------------------------------------------------
    // Instance Variables
    // --------------------------------------------------------------------------------------------

    /**
     * Unique present identifier for this instance.
     */
    private final String mId;

    /**
     * Auth token specific to this instance that has been authenticated by the network.
     */
    private final String mToken;

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    /**
     * Creates an Application Instance model.
     * 
     * @param id the application identifier
     * @param token the application authentication token
     */
    public ApplicationModel(String id, String token) {

        // validation
        Parameter.isNotNullOrEmpty(id, "Id must not be null or empty");
        // Both values are checked before assignment. The DAO's load() calls this constructor only
        // after both stored keys are found.
        Parameter.isNotNullOrEmpty(token, "Token must not be null or empty");

        mId = id;
        mToken = token;
    }

    /**
     * Creates the application model from a Parcel.
     * 
     * @param parcel parcel to construct from
     */
    public ApplicationModel(final Parcel parcel) {

        // validation
        Parameter.isNotNull(parcel, "Parcel must not be null");
        // Read order must match writeToParcel: id first, then token. Swapping one side only would
        // silently exchange the two values.
        mId = parcel.readString();
        mToken = parcel.readString();
    }

    // --------------------------------------------------------------------------------------------
    // ApplicationModel Methods
    // --------------------------------------------------------------------------------------------

    /**
     * Gets the application instance identifier.
     * 
     * @return instance id
     */
    public String getId() {

        return mId;
    }

    /**
     * Returns the application instance authentication token.
     * 
     * @return token
     */
    public String getToken() {

        return mToken;
    }

    // --------------------------------------------------------------------------------------------
    // Object Methods
    // --------------------------------------------------------------------------------------------

    /**
     * The hash code value for this application model.
     * 
     * @return A hash code value for this object.
     */
    @Override
    public int hashCode() {

        // Combines the same two fields that equals() compares, so equal models get equal hashes.
        // Example: with an id hash of 5 and a token hash of 7, the result is 31 * (31 * 1 + 5) + 7
        // = 1123.
        final int prime = 31;
        int result = 1;

        // A null field hashes as 0 rather than throwing.
        result = prime * result + ((mId == null) ? 0 : mId.hashCode());
        result = prime * result + ((mToken == null) ? 0 : mToken.hashCode());

        return result;
    }

    /**
     * Determines whether the specified application model is equal to this instance.
     * 
     * @param object The application model to compare with this instance.
     * @return true if the application model is equal to this instance; otherwise, false.
     */
    @Override
    public boolean equals(Object object) {

        boolean result = false;

        // Two models are equal only when both id and token match. Null or an object of another
        // type is never equal.
        if ((object != null) && (object instanceof ApplicationModel)) {
            ApplicationModel toMatch = (ApplicationModel) object;

            if (toMatch.getId().equals(mId) && toMatch.getToken().equals(mToken)) {

                result = true;
            }
        }

        return result;
    }

    // --------------------------------------------------------------------------------------------
    // Parcelable Methods
    // --------------------------------------------------------------------------------------------

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     * 
     * @return 0, no special objects are contained
     */
    public int describeContents() {

        // No file descriptors are written, so no CONTENTS_FILE_DESCRIPTOR flag is reported.
        return 0;
    }

    /**
     * Flatten this object into a Parcel.
     * 
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    public void writeToParcel(Parcel dest, int flags) {

        // This write order is the contract the Parcel constructor reads back. Any new field must
        // be added at the same position on both sides.
        dest.writeString(mId);
        dest.writeString(mToken);
    }
}

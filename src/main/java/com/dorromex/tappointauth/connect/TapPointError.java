package com.dorromex.tappointauth.connect;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorromex.utility.Parameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Container class which holds error responses from TapPoint back ends
 */
public class TapPointError implements Parcelable {
	
	private final String mErrorMessage;
	private final Map<String, String> mErrorFields;
	private int mResponseCode;

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written to the parcel.
		return 0;
	}

	/**
	 * Construct a TapPoint error
	 * @param errorMessage General message if no specific error fields exist or if validation errors are combined
	 * @param errorFields Target fields to be linked to errors
	 * @param responseCode The status code of the response
	 */
	public TapPointError(String errorMessage, Map<String, String> errorFields, int responseCode) {
		// Only this constructor checks the message. The parcel constructor accepts whatever string
		// was written.
		Parameter.isNotNullOrEmpty(errorMessage, "Error message must not be null or empty");
		mErrorMessage = errorMessage;
		// The map is stored by reference and may be null.
		mErrorFields = errorFields;
		mResponseCode = responseCode;
	}
	
	/**
	 * Helper constructor to build from a parcel
	 * @param parcel The TapPoint error as a parcel
	 */
	public TapPointError(Parcel parcel){
        // The read order must match writeToParcel exactly: message, response code, map size, then
        // key and value pairs.
        mErrorMessage = parcel.readString();
        mResponseCode = parcel.readInt();
        
        // A null map is written as size 0, so after parcelling it comes back as an empty map,
        // never null.
        mErrorFields = new HashMap<String, String>();
        int mapSize = parcel.readInt();
        for (int i=0; i<mapSize; i++) {
	        String key = parcel.readString();
	        String value = parcel.readString();
	        mErrorFields.put(key, value);
        }
	}

	/**
	 * Get the error message
	 * @return The error message for this TapPoint error
	 */
	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 * The individual error fields for this TapPoint error
	 * @return The error fields, may be null
	 */
	public Map<String, String> getErrorFields() {
		return mErrorFields;
	}
	
	/**
	 * The StatusCode of the response
	 * @return The response code
	 */
	public int getResponseCode() {
		return mResponseCode;
	}
	
	/**
	 * Helper method to allow the object to be flattened to a parcel
	 * @param dest The parcel which the object will be written to
	 * @param flags The write flags set on the object
	 */
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mErrorMessage);
        dest.writeInt(mResponseCode);
        
        if (mErrorFields != null) {
	        int mapSize = mErrorFields.size();
	        dest.writeInt(mapSize);
	        // With size 0 only the count is written, which the reader pairs with zero loop
	        // iterations.
	        if (mapSize > 0) {
	            for (Map.Entry<String, String> entry : mErrorFields
	                    .entrySet()) {
	            	dest.writeString(entry.getKey());
	            	dest.writeString(entry.getValue());
	            }
	        }
        } else {
            // The parcel constructor always reads a map size
            dest.writeInt(0);
        }
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<TapPointError> CREATOR = new Parcelable.Creator<TapPointError>() {
        public TapPointError createFromParcel(Parcel source) {
            return new TapPointError(source);
        }

        public TapPointError[] newArray(int size) {
            return new TapPointError[size];
        }
    };
}

package com.dorromex.tappointauth.connect;

import com.dorromex.utility.Parameter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container class for request parameters
 */
public class RequestDetailContainer {

    private final String mUri;
    private final Map<String, String> mParameters;

    /**
     * Construct a collection of request details ready to be made up into
     * post or get parameters
     * @param uri Destination URI for the request
     * @param parameters The map of parameters to be added to the request (may be null)
     */
    public RequestDetailContainer(final String uri, final Map<String, String> parameters) {
        Parameter.isNotNullOrEmpty(uri, "URI must not be null or empty");
        mUri = uri;
        // The map is kept by reference, not copied, so later changes to the caller's map show up
        // in both getters.
        mParameters = parameters;
    }
    
    /**
     * @return The destination URI of this request
     */
    public String getUri() {
    	return mUri;
    }
    
    /**
     * Get the parameters as a key value map. 
     * Map may be null if no parameters were originally set 
     * @return All the parameters for this request as a map (may be null)
     */
    public Map<String, String> getParameters() {
        return mParameters;
    }

    /**
     * Get the parameters as a JSON object.
     * JSON object will be empty if no parameters were originally set 
     * @return All the parameters for this request as a JSON object
     * @throws JSONException
     *             Thrown if a parameter cannot be put into the JSON object
     */
    public JSONObject getParametersAsJson() throws JSONException {
        JSONObject parametersJson = new JSONObject();
        // A null map gives an empty JSON object rather than null, so callers can always send the
        // result.
        if (mParameters != null) {
	        for (String key : mParameters.keySet()) {
	            // Keys and values are copied one by one as strings. A null value leaves that key
	            // out of the object.
	            parametersJson.put(key, mParameters.get(key));
	        }
        }
        return parametersJson;
    }
}

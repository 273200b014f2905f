package com.dorromex.tappointauth.connect;

import android.util.Log;

import com.dorromex.tappointauth.application.dao.ApplicationSharedPreferencesDao;
import com.dorromex.tappointauth.application.model.ApplicationModel;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.utility.Parameter;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Class which wraps the more general HttpRequester adding TpAuth authentication to every call
 * Overloads each of the combinations of get/ post/ put to allow for all input and output parameter types
 */
@Singleton
public class RequesterWrapper {

    private static final String TAG = RequesterWrapper.class.getSimpleName();

    // Injected members
    @Inject
    HttpRequester mRequester;
    @Inject
    ConnectionConfiguration mServerConfiguration;
    @Inject
    ApplicationSharedPreferencesDao mApplicationDao;

    /**
     * Dagger needs this annotated no-argument constructor. The injected fields are still null
     * while it runs, so it must not use them. The fields are package-private because the generated
     * adapter assigns them directly.
     */
    @Inject
    public RequesterWrapper() {
    }

    /**
     * Call the passed in URI with these GET parameters, wait for the response and return it
     *
     * @param uri        The URI to send the request to
     * @param parameters The GET parameters to send to the input URI as a map
     * @return The string response from the server
     * @throws HttpRequesterException     Thrown if the request fails
     */
    public String get(final String uri, final Map<String, String> parameters) throws HttpRequesterException {
        // The URI is checked before the application is loaded or anything is logged, so a bad URI
        // fails fast.
        Parameter.isNotNullOrEmpty(uri, "Uri must not be null or empty");
        Log.d(TAG, "Get request made with uri: " + uri);
        // The header may be null when no application is stored. The four-argument overload
        // documents null as "no headers", so the request then goes out without TP-AUTH.
        return mRequester.get(uri, parameters, createHeader(), mServerConfiguration.getTimeout());
    }

    /**
     * Call the passed in URI with the input parameters, wait for the response and return it
     *
     * @param uri        The URI to send the request to
     * @param parameters The JSON parameters to send to the input URI
     * @return The string response from the server
     * @throws HttpRequesterException     Thrown if the request fails
     */
    public String post(final String uri, final JSONObject parameters) throws HttpRequesterException {
        // Same URI check and per-call header as get.
        Parameter.isNotNullOrEmpty(uri, "Uri must not be null or empty");
        Log.d(TAG, "Post request made with uri: " + uri);
        return mRequester.post(uri, parameters, createHeader(), mServerConfiguration.getTimeout());
    }

    /**
     * Call the passed in URI with these POST parameters, wait for the response and return it
     *
     * @param uri        The URI to send the request to
     * @param parameters The POST parameters to send to the input URI as a map
     * @return The string response from the server
     * @throws HttpRequesterException     Thrown if the request fails
     */
    public String post(final String uri, final Map<String, String> parameters) throws HttpRequesterException {
        Parameter.isNotNullOrEmpty(uri, "Uri must not be null or empty");
        Log.d(TAG, "Post request made with uri: " + uri);
        return mRequester.post(uri, parameters, createHeader(), mServerConfiguration.getTimeout());
    }

    /**
     * Call the passed in URI with the input parameters, wait for the response and return it
     *
     * @param uri        The URI to send the request to
     * @param parameters The parameters to send to the input URI as a map
     * @return The string response from the server
     * @throws HttpRequesterException     Thrown if the request fails
     */
    public String put(final String uri, final Map<String, String> parameters) throws HttpRequesterException {
        Parameter.isNotNullOrEmpty(uri, "Uri must not be null or empty");
        Log.d(TAG, "Put request made with uri: " + uri);
        return mRequester.put(uri, parameters, createHeader(), mServerConfiguration.getTimeout());
    }

    /**
     * Call the passed in URI with the input parameters, wait for the response and return it
     *
     * @param uri        The URI to send the request to
     * @param parameters The parameters to send to the input URI as a JSON object
     * @return The string response from the server
     * @throws HttpRequesterException     Thrown if the request fails
     */
    public String put(final String uri, final JSONObject parameters) throws HttpRequesterException {
        Parameter.isNotNullOrEmpty(uri, "Uri must not be null or empty");
        Log.d(TAG, "Put request made with uri: " + uri);
        return mRequester.put(uri, parameters, createHeader(), mServerConfiguration.getTimeout());
    }

    /**
     * Helper to create a tp auth header from the stored application details
     *
     * @return A header object, null if no application is stored
     */
    private TpAuthHeader createHeader() {
        TpAuthHeader header = null;
        // The application is loaded on every call, not cached, so the header reflects whatever the
        // DAO returns at request time.
        ApplicationModel appModel = mApplicationDao.load();
        if (appModel != null) {
            // A new header is built for every request, giving a fresh timestamp and nonce. Reusing
            // one would repeat both values.
            header = new TpAuthHeader(appModel.getId(), appModel.getToken());
        }
        return header;
    }
}

package com.dorromex.tappointauth.connect;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorromex.utility.Parameter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * This class is responsible for making the http requests to a server.
 * 
 */
public class HttpRequester implements IHttpRequester {

    // --------------------------------------------------------------------------------------------
    // Constants and Enumerations
    // --------------------------------------------------------------------------------------------

    /**
     * Tag for application specific log messages.
     */
    private static final String TAG = HttpRequester.class.getSimpleName();

    /**
     * URL protocol for secure connections.
     */
    private static final String HTTPS = "https";

    /**
     * HTTP request METHOD_PUT.
     */
    private static final String METHOD_PUT = "PUT";

    /**
     * HTTP request method post.
     */
    private static final String METHOD_POST = "POST";

    /**
     * HTTP request method get.
     */
    private static final String METHOD_GET = "GET";

    /**
     * Parameter delimiter.
     */
    private static final String PARAMETER_EQUALS = "=";

    /**
     * Parameter delimiter.
     */
    private static final String PARAMETER_AMPERSAND = "&";

    /**
     * Parameter delimiter.
     */
    private static final String PARAMETER_QUESTION_MARK = "?";

    /**
     * Suffix of the broadcast action sent when a request is rejected as unauthorised.
     */
    public static final String APPLICATION_UNAUTHORISED_ACTION = ".APPLICATION_UNAUTHORISED";

    // --------------------------------------------------------------------------------------------
    // Instance Variables
    // --------------------------------------------------------------------------------------------

    /**
     * Creates connection to server ({@code URLConnection} or {@code HttpURLConnection} or {@code HttpsURLConnection}).
     */
    private final IConnectionFactory mConnectionFactory;

    /**
     * Android context.
     */
    private final Context mContext;

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param connectionFactory factory that knows how to create connections to the server
     * @param context Android context 
     */
    @Inject
    public HttpRequester(IConnectionFactory connectionFactory, Context context) {

        mConnectionFactory = connectionFactory;
        mContext = context;
    }

    // --------------------------------------------------------------------------------------------
    // IHttpRequester Methods
    // --------------------------------------------------------------------------------------------

    @Override
    public String post(String uri, Map<String, String> postParameters, IHttpHeader header, int timeoutMilliseconds)
            throws HttpRequesterException {

        // The map is URL-encoded into key=value pairs and sent as a form body.
        return query(uri, parseParameterMap(postParameters), header, timeoutMilliseconds, METHOD_POST);
    }

    @Override
    public String post(String uri, JSONObject jsonObject, IHttpHeader header, int timeoutMilliseconds)
            throws HttpRequesterException {

        // JSON payloads go through queryJson, which always writes a body and sets a JSON content
        // type.
        return queryJson(uri, jsonObject.toString(), header, timeoutMilliseconds, METHOD_POST);
    }

    @Override
    public String post(String uri, Map<String, String> parameters, int timeoutMilliseconds) throws HttpRequesterException {

        // Overloads without a header pass null, and prepareConnection then adds no custom headers.
        return query(uri, parseParameterMap(parameters), null, timeoutMilliseconds, METHOD_POST);
    }

    @Override
    public String post(String uri, JSONObject jsonObject, int timeoutMilliseconds) throws HttpRequesterException {

        return queryJson(uri, jsonObject.toString(), null, timeoutMilliseconds, METHOD_POST);
    }

    @Override
    public String put(String uri, Map<String, String> parameters, IHttpHeader header, int timeoutMilliseconds)
            throws HttpRequesterException {

        return query(uri, parseParameterMap(parameters), header, timeoutMilliseconds, METHOD_PUT);
    }

    @Override
    public String put(String uri, JSONObject jsonObject, IHttpHeader header, int timeoutMilliseconds)
            throws HttpRequesterException {

        return queryJson(uri, jsonObject.toString(), header, timeoutMilliseconds, METHOD_PUT);
    }

    @Override
    public String get(String uri, String parameters, IHttpHeader header, int timeoutMilliseconds)
            throws HttpRequesterException {

        // The string is used as the raw query string and is not encoded here.
        return query(uri, parameters, header, timeoutMilliseconds, METHOD_GET);
    }

    @Override
    public String get(String uri, Map<String, String> parameters, IHttpHeader header, int timeoutMilliseconds)
            throws HttpRequesterException {

        return get(uri, parseParameterMap(parameters), header, timeoutMilliseconds);
    }

    @Override
    public String get(String uri, String parameters, int timeoutMilliseconds) throws HttpRequesterException {

        return get(uri, parameters, null, timeoutMilliseconds);
    }

    @Override
    public String get(String uri, Map<String, String> parameters, int timeoutMilliseconds) throws HttpRequesterException {

        return get(uri, parameters, null, timeoutMilliseconds);
    }

    // --------------------------------------------------------------------------------------------
    // HttpRequester Methods
    // --------------------------------------------------------------------------------------------

    /**
     * Makes an HTTP (get|post|put) request/response to an external resource.
     * 
     * @param uri Destination to make a request/response to.
     * @param query Parameters to be sent to the endpoint. (used to build query string)
     * @param header Header building that is required inclusive of basic auth information.
     * @param timeoutMilliseconds Time to wait before prematurely stopping the connection.
     * @param method Must be either "GET", "POST" or "PUT", this maps to a RESTful standard calling protocol.
     * @return String representing the output from the endpoint.
     */
    private String query(String uri, String query, IHttpHeader header, int timeoutMilliseconds, String method)
            throws HttpRequesterException {

        Parameter.isNotNullOrEmpty(method, "HTTP method cannot be null or empty");
        Parameter.isNotNullOrEmpty(uri, "HTTP_" + method + " URI cannot be null or empty");

        // Only GET, POST and PUT are accepted. Anything else fails before a connection is opened.
        if (!METHOD_GET.equals(method) && !METHOD_POST.equals(method) && !METHOD_PUT.equals(method)) {
            throw new IllegalArgumentException("Unsupported HTTP request method '" + method + "'");
        }

        Log.d(TAG, "Performing HTTP " + method + ", uri: " + uri + ", query string: " + query);

        // build the URL object
        URL url = null;

        try {
            if ((query != null) && METHOD_GET.equals(method)) {
                url = new URL(uri + PARAMETER_QUESTION_MARK + query);
            } else {
                url = new URL(uri);
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, uri + " request failed. Invalid URL: " + e.getMessage());
            // The cause is logged but not chained into the thrown exception.
            throw new HttpRequesterException("Request failed. Invalid URL " + uri);
        }

        // establish an HttpURLConnection/HttpsURLConnection using the URL object
        HttpURLConnection conn = null;
        OutputStream output = null;
        String response = null;

        try {
            conn = prepareConnection(header, timeoutMilliseconds, url, method);

            // A body is written only for POST or PUT with a non-null query. A POST with a null map
            // sends no body.
            if (!METHOD_GET.equals(method) && (query != null)) {
                // setDoOutput(true) must precede getOutputStream(), otherwise HttpURLConnection
                // refuses to hand out an output stream.
                conn.setDoOutput(true);

                try {
                    output = conn.getOutputStream();
                    // Encoded as UTF-8 to match the charset named in the Content-Type header.
                    output.write(query.getBytes("UTF-8"));

                } finally {
                    if (null != output) {
                        try {
                            // A failure while closing is ignored so that it does not replace the
                            // outcome of the request itself.
                            output.close();
                        } catch (IOException e) {
                            // swallow
                        }
                    }
                }
            }

            // A non-200 status becomes an HttpRequesterException inside checkResponse. It passes
            // straight through the catches below because it is not an IOException.
            response = checkResponse(conn);

        } catch (ConnectTimeoutException e) {
            // Both timeout catches must stay ahead of the IOException catch. They are subclasses
            // of it, and a broader catch placed first would not compile.
            Log.e(TAG, uri + " connection timed out: " + e.getMessage());
            throwHttpException("Connection timed out", e);
        } catch (SocketTimeoutException e) {
            Log.e(TAG, uri + " request timed out: " + e.getMessage());
            throwHttpException("Request timed out", e);
        } catch (IOException e) {
            Log.e(TAG, uri + " request failed: " + e.getMessage());
            // Other I/O failures are rethrown carrying whatever status code the connection can
            // still report.
            interrogateErrorResponse(conn);
        }

        return response;
    }

    /**
     * Makes an HTTP (post|put) request/response to an external resource using JSON.
     * 
     * @param uri Destination to make a request/response to.
     * @param jsonData JSON Object to be sent to the endpoint.
     * @param header Header building that is required inclusive of basic auth information.
     * @param timeoutMilliseconds Time to wait before prematurely stopping the connection.
     * @param method Must be either "POST" or "PUT", this maps to a RESTful standard calling protocol.
     * @return String representing the output from the endpoint.
     */
    private String queryJson(String uri, String jsonData, IHttpHeader header, int timeoutMilliseconds, String method)
            throws HttpRequesterException {

        Parameter.isNotNullOrEmpty(method, "HTTP method cannot be null or empty");
        Parameter.isNotNullOrEmpty(uri, "HTTP_" + method + " URI cannot be null or empty");
        // The JSON must be non-null. An empty string is sent as an empty body.
        Parameter.isNotNull(jsonData, "JSON cannot be null");

        // GET is not accepted here, because the JSON is always sent as a request body.
        if (!METHOD_POST.equals(method) && !METHOD_PUT.equals(method)) {
            throw new IllegalArgumentException("Unsupported HTTP request method '" + method + "'");
        }

        Log.d(TAG, "Performing HTTP " + method + ", uri: " + uri + ", JSON: " + jsonData);

        // build the URL object
        URL url = null;

        try {
            url = new URL(uri);
        } catch (MalformedURLException e) {
            Log.e(TAG, uri + " request failed. Invalid URL: " + e.getMessage());
            throw new HttpRequesterException("Request failed. Invalid URL " + uri);
        }

        // establish an HttpURLConnection/HttpsURLConnection using the URL object
        HttpURLConnection conn = null;
        OutputStream output = null;
        String response = null;

        try {
            conn = prepareConnection(header, timeoutMilliseconds, url, method, "application/json; charset=UTF-8");

            // Unlike query(), the body is always written, even when it is empty.
            conn.setDoOutput(true);

            try {
                output = conn.getOutputStream();
                output.write(jsonData.getBytes("UTF-8"));

            } finally {
                if (null != output) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        // swallow
                    }
                }
            }

            response = checkResponse(conn);

        } catch (ConnectTimeoutException e) {
            Log.e(TAG, uri + " connection timed out: " + e.getMessage());
            throwHttpException("Connection timed out", e);
        } catch (SocketTimeoutException e) {
            Log.e(TAG, uri + " request timed out: " + e.getMessage());
            throwHttpException("Request timed out", e);
        } catch (IOException e) {
            Log.e(TAG, uri + " request failed: " + e.getMessage());
            interrogateErrorResponse(conn);
        }

        return response;
    }

    /**
     * Creates an HTTPURLConnection to a desired endpoint.
     * 
     * @param header to be added into the http request
     * @param timeoutMilliseconds time to wait before timing out
     * @param url destination
     * @param method accessor method
     * @return HttpURLConnection configured to access a URI resource
     * @throws IOException thrown if the connection could not be established or configured
     */
    private HttpURLConnection prepareConnection(IHttpHeader header, int timeoutMilliseconds, URL url, String method) throws IOException {

        // The form content type matches the key=value&key=value text built by parseParameterMap.
        return prepareConnection(header, timeoutMilliseconds, url, method, "application/x-www-form-urlencoded;charset=UTF-8");
    }

    /**
     * Creates an HTTPURLConnection to a desired endpoint.
     * 
     * @param header to be added into the http request
     * @param timeoutMilliseconds time to wait before timing out
     * @param url destination
     * @param method accessor method
     * @param contentType content type ("application/x-www-form-urlencoded;charset=UTF-8", "application/json; charset=UTF-8" etc)
     * @return HttpURLConnection configured to access a URI resource
     * @throws IOException thrown if the connection could not be established or configured
     */
    private HttpURLConnection prepareConnection(IHttpHeader header, int timeoutMilliseconds, URL url, String method, String contentType)
            throws IOException {

        HttpURLConnection conn = null;

        // The factory must return an HttpsURLConnection for https URLs, or this cast throws
        // ClassCastException.
        if (HTTPS.equals(url.getProtocol())) {
            conn = (HttpsURLConnection) mConnectionFactory.openConnection(url);
        } else {
            conn = (HttpURLConnection) mConnectionFactory.openConnection(url);
        }

        // These properties are set before header.addHeaders, so a header object can replace them
        // with setRequestProperty.
        conn.setRequestProperty("Accept-Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", contentType);

        if (null != header) {
            header.addHeaders(conn);
        }

        // The same value bounds both connecting and each read, so one request can take well over
        // the given time. Per HttpURLConnection, 0 means wait indefinitely.
        conn.setConnectTimeout(timeoutMilliseconds);
        conn.setReadTimeout(timeoutMilliseconds);

        // setRequestMethod throws ProtocolException for unknown methods. The method checks in the
        // callers keep that from being reached.
        conn.setRequestMethod(method);

        return conn;
    }

    /**
     * Method retrieves the response and converts it to a string.
     * 
     * @param conn connection holding the input stream
     * @return response represented as a string
     * @throws IOException thrown if the response could not be read from the input stream
     * @throws HttpRequesterException when the status code is not 200
     */
    private String checkResponse(HttpURLConnection conn) throws IOException, HttpRequesterException {

        String checkedResponse = null;
        // getResponseCode sends the request if it has not been sent yet, and blocks until the
        // status line arrives.
        int responseCode = conn.getResponseCode();
        Log.d(TAG, "URL: " + conn.getURL() + ". Response: " + responseCode);

        // Only 200 counts as success. 201, 204 and every other code take the failure branch.
        if (HttpURLConnection.HTTP_OK == responseCode) {

            StringBuilder responseBuilder = new StringBuilder();
            BufferedReader reader = null;

            try {
                // No charset is given, so the platform default is used, which is UTF-8 on Android.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String line = null;

                // readLine drops line terminators, so a multi-line body is joined without
                // newlines: "a\nb" becomes "ab".
                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // swallow
                    }
                }
            }

            checkedResponse = responseBuilder.toString();
        } else {
            String message = responseCode + " " + conn.getResponseMessage();
            Log.e(TAG, conn.getURL() + " request failed. " + message);
            // Notify the application that it is no longer authorised.
            if(HttpURLConnection.HTTP_UNAUTHORIZED == responseCode){
                // For package "a.b" the action is "a.b.APPLICATION_UNAUTHORISED". The broadcast
                // goes out before the exception, so listeners hear of a 401 even if the caller
                // swallows the error.
                String action = mContext.getPackageName() + APPLICATION_UNAUTHORISED_ACTION;
                Intent unauthorisedIntent = new Intent(action);
                mContext.sendBroadcast(unauthorisedIntent);
            }
            // The status code travels in the exception and is read through getErrorResponseCode().
            throwHttpException("Request failed. " + message, null, responseCode);
        }

        return checkedResponse;
    }

    /**
     * Parses a data structure containing key/value pairs for insertion into POST or GET requests.
     * 
     * @param parameters key/value pair containing data to build the request with
     * @return String representing the parameters with the request
     */
    private String parseParameterMap(Map<String, String> parameters) {

        StringBuilder parameterBuilder = new StringBuilder();
        String parsedParameters = null;

        // A null map yields null, so GET uses the bare URI and POST or PUT send no body. An empty
        // map yields "", which for GET leaves a trailing '?'. UTF-8 support is required on every
        // Java platform, so the encoding catch is not expected to fire.
        try {

            if (null != parameters) {

                for (Iterator<String> it = parameters.keySet().iterator(); it.hasNext();) {

                    String rawKey = it.next();
                    String key = URLEncoder.encode(rawKey, "UTF-8");
                    // Example: {a="1 2", b="&"} gives "a=1+2&b=%26". Pair order follows the map's
                    // iteration order.
                    String value = URLEncoder.encode(parameters.get(rawKey), "UTF-8");
                    parameterBuilder.append(key).append(PARAMETER_EQUALS).append(value);

                    // An ampersand goes only between pairs, never after the last one.
                    if (it.hasNext()) {
                        parameterBuilder.append(PARAMETER_AMPERSAND);
                    }
                }

                parsedParameters = parameterBuilder.toString();
            }
        } catch (UnsupportedEncodingException e) {
            // swallow
        }

        return parsedParameters;
    }

    /**
     * This method is called when the response is suspected of never being returned from the GET or POST request.
     * 
     * @param conn the connection to interrogate for the response code, can be null causing the interrogation to be ignored
     * @throws HttpRequesterException always reports a exception with a description
     */
    private void interrogateErrorResponse(HttpURLConnection conn) throws HttpRequesterException {

        if (null != conn) {
            try {
                // Asking a failed connection for its status may itself throw, which is handled
                // below.
                int responseCode = conn.getResponseCode();
                Log.e(TAG, "Error code reported by connection. URL: " + conn.getURL() + ". Response: " + responseCode);
                // The code may be -1 when the connection could not read a valid HTTP status line.
                throwHttpException("Error code reported by connection", null, responseCode);
            } catch (IOException ex) {
                Log.e(TAG, "Error attempting to retrieve response code", ex);
                throwHttpException("Error attempting to retrieve response code", ex);
            }
        }
    }

    /**
     * Convenience method for throwing an HttpRequesterException.
     * 
     * @param message to append to the exception
     * @param exception Exception that should triggered the exception to be thrown
     * @throws HttpRequesterException always reports a exception with a description
     */
    private void throwHttpException(String message, Exception exception) throws HttpRequesterException {

        throw new HttpRequesterException(message, exception);
    }

    /**
     * Convenience method for throwing an HttpRequesterException.
     * 
     * @param message to append to the exception
     * @param exception Exception that should triggered the exception to be thrown
     * @param errorCode the http error code indicating the reason for the failure
     * @throws HttpRequesterException always reports a exception with a description
     */
    private void throwHttpException(String message, Exception exception, int errorCode) throws HttpRequesterException {

        throw new HttpRequesterException(message, exception, errorCode);
    }
}

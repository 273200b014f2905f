package com.dorromex.tappointauth.sync;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.utility.Parameter;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes the response of the Prepare Sync call
 */
public class PrepareSyncResultProcessor
{
    private static final String TAG = PrepareSyncResultProcessor.class.getSimpleName();

    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_TRANSACTION_ID = "transaction_id";

    /**
     * Default constructor to initiate the processor as a injectable object
     */
    @Inject
    public PrepareSyncResultProcessor()
    {
    }

    /**
     * Processes the JSON response from the server in order to recover the transaction ID and inform the callback receiver of the success
     * 
     * @param serverResponse
     *            The server response JSON
     * @param callbackReceiver
     *            The receiver of success or error responses
     */
    public void processResult( final String serverResponse, final ResultReceiver callbackReceiver )
    {
        Parameter.isNotNullOrEmpty( serverResponse, "Server response must not be null or empty" );
        Parameter.isNotNull( callbackReceiver, "Callback receiver must not be null or empty" );

        try
        {
            // Expects {"data": {"transaction_id": "..."}}. A response that is not JSON or lacks
            // either key throws JSONException and is reported as an error below.
            final JSONObject jsonResponse = ( new JSONObject( serverResponse ) ).getJSONObject( JSON_KEY_DATA );
            final String transactionId = jsonResponse.getString( JSON_KEY_TRANSACTION_ID );
            Log.d( TAG, "Transaction ID found: " + transactionId );

            final Bundle resultBundle = new Bundle();
            resultBundle.putString( SyncService.EXTRA_TRANSACTION_ID, transactionId );
            // The same success contract PollingNotifier uses.
            callbackReceiver.send( SyncService.RESULT_CODE_SUCCESS, resultBundle );
        }
        catch( final JSONException jex )
        {
            Log.e( TAG, "Error recovering transaction ID from the response JSON", jex );
            final Bundle resultData = new Bundle();
            // The message is the JSONException text; the other TapPointError fields are left as
            // null and 0.
            resultData.putParcelable( SyncService.EXTRA_TAPPOINT_ERROR, new TapPointError( jex.toString(), null, 0 ) );
            callbackReceiver.send( SyncService.RESULT_CODE_FAILURE, resultData );
        }
    }
}

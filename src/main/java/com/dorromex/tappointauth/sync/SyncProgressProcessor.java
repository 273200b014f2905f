/*
 * Turns a sync progress JSON response into SyncTransaction objects. processResult reads the
 * top-level data array and maps each element, in order, through getSyncTransactionFromJson, which
 * reads the id and then derives a status from completed_at and the nested data object. A schema
 * mismatch in any element surfaces to the caller as a JSONException rather than being skipped, so
 * one bad element fails the whole response.
 */
package com.dorromex.tappointauth.sync;

import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses synchronisation progress responses into sync transactions.
 */
public class SyncProgressProcessor {

    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_COMPLETED_AT = "completed_at";
    private static final String JSON_KEY_TRANSACTION_ID = "transaction_id";
    private static final String JSON_KEY_TRANSACTION_TYPE = "type";

    private static final String TRANSACTION_TYPE_ERROR = "error";

    /***
     * Construct a new instance of SyncProgressProcessor
     */
    @Inject
    public SyncProgressProcessor() {}

    /***
     * Process the response from a request for synchronisation status
     * @param serverResponse    The response from TapPoint being sent in
     * @return                  A list of synchronisation transaction information
     * @throws JSONException    The JSON in the server response cannot be processed
     */
    public List<SyncTransaction> processResult(String serverResponse) throws JSONException {
        Parameter.isNotNullOrEmpty(serverResponse, "Parameter serverResponse must not be null or empty");

        // Expects an object such as {"data":[...]}; a missing data key or a non-array value throws
        // JSONException, and an empty array yields an empty list.
        JSONArray responseJson = new JSONObject(serverResponse).getJSONArray(JSON_KEY_DATA);
        List<SyncTransaction> transactions = new ArrayList<SyncTransaction>();

        for(int i = 0; i < responseJson.length(); i++) {
            JSONObject transactionJson = responseJson.getJSONObject(i);
            SyncTransaction syncTransaction = getSyncTransactionFromJson(transactionJson);
            transactions.add(syncTransaction);
        }

        return transactions;
    }

    private SyncTransaction getSyncTransactionFromJson(JSONObject transactionJson) throws JSONException {
        // The id is read first, so an element with an empty id is rejected before its status
        // fields are examined.
        String transactionId = getTransactionId(transactionJson);
        SyncTransactionStatus transactionStatus = getTransactionStatus(transactionJson);

        return new SyncTransaction(transactionId, transactionStatus);
    }

    private SyncTransactionStatus getTransactionStatus(JSONObject transactionJson) throws JSONException {
        SyncTransactionStatus transactionStatus = SyncTransactionStatus.TRANSACTION_COMPLETE;

        // completed_at must be present (get throws otherwise), and a JSON null there means still
        // running. Once completed, the nested data key must also exist; for example completed_at
        // "x" with data {"type":"error"} gives TRANSACTION_FAILED, while data null or any other
        // type gives TRANSACTION_COMPLETE.
        if (transactionJson.get(JSON_KEY_COMPLETED_AT) == JSONObject.NULL) {
            transactionStatus = SyncTransactionStatus.TRANSACTION_IN_PROGRESS;
        } else if (transactionJson.get(JSON_KEY_DATA) != JSONObject.NULL) {
            JSONObject transactionData = transactionJson.getJSONObject(JSON_KEY_DATA);
            if (TRANSACTION_TYPE_ERROR.equals(transactionData.optString(JSON_KEY_TRANSACTION_TYPE))) {
                transactionStatus = SyncTransactionStatus.TRANSACTION_FAILED;
            }
        }

        return transactionStatus;
    }

    private String getTransactionId(JSONObject transactionJson) throws JSONException {
        String transactionId = transactionJson.getString(JSON_KEY_TRANSACTION_ID);
        if (transactionId.isEmpty()) {
            throw new JSONException("Transaction ID provided is empty and does not meet the schema");
        }
        return transactionId;
    }
}

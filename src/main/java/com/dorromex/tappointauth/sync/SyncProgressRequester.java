/*
 * Asks the server for the progress of one sync transaction and reports the outcome to a listener.
 * requestProgress calls the requester wrapper's get for the consumer task endpoint, filtered by
 * transaction id, then parses the body with SyncProgressProcessor and checks that exactly one
 * transaction with the requested id came back. Each handled outcome reaches the listener before
 * requestProgress returns: onRequestSuccess with the parsed transaction, or onRequestFailed with a
 * TapPointError built by notifyOfFailure.
 */
package com.dorromex.tappointauth.sync;

import com.dorromex.tappointauth.connect.HttpRequesterException;
import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.utility.Parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Requester for the progress of sync transactions
 */
public class SyncProgressRequester {

    private static final String CONSUMER_TASK_URL = "/api/connect/v1/consumer_task.json";
    /**
     * Query parameter carrying the single requested id; the response is still parsed as a list,
     * hence the size check in requestProgress.
     */
    private static final String PARAMETER_TRANSACTION_ID = "transaction_id__in";

    private RequesterWrapper mRequesterWrapper;
    private ConnectionConfiguration mConnectionConfiguration;
    private SyncProgressProcessor mResultProcessor;

    /**
     * Construct a new instance of SyncProgressRequester
     * @param requesterWrapper          The requester for making HTTP requests
     * @param connectionConfiguration   The configuration for the connection e.g. TapPoint host
     * @param resultProcessor           The processor to parse the HTTP response
     */
    @Inject
    public SyncProgressRequester(RequesterWrapper requesterWrapper,
                                 ConnectionConfiguration connectionConfiguration,
                                 SyncProgressProcessor resultProcessor) {
        Parameter.isNotNull(requesterWrapper, "Parameter requesterWrapper must not be null.");
        Parameter.isNotNull(connectionConfiguration, "Parameter connectionConfiguration must not be null.");
        Parameter.isNotNull(resultProcessor, "Parameter resultProcessor must not be null.");

        mRequesterWrapper = requesterWrapper;
        mConnectionConfiguration = connectionConfiguration;
        mResultProcessor = resultProcessor;
    }

    /**
     * Request that SyncProgressRequester check the transaction progress
     * @param transactionId     The transaction ID for which progress is being inquired
     * @param listener          The listener to be notified by the asynchronous response
     */
    public void requestProgress(String transactionId, ISyncProgressRequestListener listener) {
        Parameter.isNotNullOrEmpty(transactionId, "Parameter transactionId must not be null or empty.");
        Parameter.isNotNull(listener, "Parameter listener must not be null.");

        // The configured host is joined directly to the path with no separator added, so the host
        // value must end without a trailing slash.
        String url = mConnectionConfiguration.getTargetHost() + CONSUMER_TASK_URL;
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(PARAMETER_TRANSACTION_ID, transactionId);

        try {
            String response = mRequesterWrapper.get(url, parameters);
            List<SyncTransaction> transactions = mResultProcessor.processResult(response);

            // Zero or several transactions both count as failures with error code 0; for example
            // two results give a message ending "but received 2".
            if (transactions.size() == 1) {
                processTransaction(listener, transactionId, transactions.get(0));
            } else {
                notifyOfFailure(listener, transactionId, "Expected single transaction for transaction ID " + transactionId + " but received " + transactions.size(), 0);
            }

        } catch (JSONException ex) {
            // Parse failures use error code 0, while HTTP failures pass the response code through,
            // so listeners can tell them apart. Other exception types are not caught and reach the
            // caller.
            notifyOfFailure(listener, transactionId, JSONException.class.getSimpleName() + ": " + ex.getMessage(), 0);
        } catch (HttpRequesterException ex) {
            notifyOfFailure(listener, transactionId, HttpRequesterException.class.getSimpleName() + ": " + ex.getMessage(), ex.getErrorResponseCode());
        }
    }

    private void processTransaction (ISyncProgressRequestListener listener, String requestedTransactionId, SyncTransaction receivedTransaction) {
        String receivedTransactionId = receivedTransaction.getTransactionId();
        // Rejects a response holding a transaction other than the one asked for; the mismatch is
        // reported against the requested id, not the received one.
        if (requestedTransactionId.equals(receivedTransactionId)) {
            listener.onRequestSuccess(receivedTransaction);
        } else {
            notifyOfFailure(listener, requestedTransactionId, "Expected transaction for transaction ID " + requestedTransactionId + " but received transaction with ID " + receivedTransactionId, 0);
        }
    }

    private void notifyOfFailure (ISyncProgressRequestListener listener, String requestedTransactionId, String errorMessage, int errorCode) {
        // Each error carries an empty map as its second argument, and the listener receives the
        // requested id rather than any id from the response.
        TapPointError error = new TapPointError(errorMessage, new HashMap<String, String>(), errorCode);
        listener.onRequestFailed(requestedTransactionId, error);
    }
}

package com.dorromex.tappointauth.sync;

import com.dorromex.tappointauth.connect.TapPointError;

/**
 * Interface which is used as the callback from the synchronisation progress receiver on the result of progress requests
 */
public interface ISyncTransactionProgressListener
{
    /**
     * Callback method informing the client that the transaction with the provided ID has completed successfully
     * 
     * @param transactionId
     *            The identifier of the completed transaction
     */
    void onTransactionComplete( String transactionId );

    /**
     * Callback method informing the client that the progress request has failed and the reason for this failure
     * 
     * @param transactionId
     *            The transaction with which this error is associated
     * @param error
     *            The error response
     */
    void onTransactionFailed( String transactionId, TapPointError error );
}

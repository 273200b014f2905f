package com.dorromex.tappointauth.sync;

import com.dorromex.tappointauth.connect.TapPointError;

/**
 * Callback interface for progress polling
 */
public interface ISyncProgressRequestListener
{
    /**
     * Progress request success method to inform SDK client of request outcome
     * 
     * @param transaction
     *            The transaction object containing the transaction state
     */
    void onRequestSuccess( SyncTransaction transaction );

    /**
     * Progress request failure method to inform SDK client of request outcome
     * 
     * @param transactionId
     *            The transaction with which this error is associated
     * @param error
     *            The error response
     */
    void onRequestFailed( String transactionId, TapPointError error );
}

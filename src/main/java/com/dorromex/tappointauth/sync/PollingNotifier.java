package com.dorromex.tappointauth.sync;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.utility.Parameter;

/**
 * Informs the callback receiver of polling events
 */
public class PollingNotifier implements IPollingResultListener
{
    /**
     * The result codes and bundle keys used below match those in PrepareSyncResultProcessor, so
     * one receiver can handle both.
     */
    private ResultReceiver mReceiver;

    /**
     * Constructor
     * 
     * @param receiver
     *            The receiver of the polling results
     */
    public PollingNotifier( final ResultReceiver receiver )
    {
        Parameter.isNotNull( receiver, "Parameter receiver must not be null" );
        mReceiver = receiver;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dorromex.tappointauth.sync.IPollingResultListener#onPollingSuccess(com.dorromex.tappointauth.sync.SyncTransaction)
     */
    @Override
    public void onPollingSuccess( final SyncTransaction transaction )
    {
        final Bundle toSend = new Bundle();
        toSend.putString( "transaction_id", transaction.getTransactionId() );
        // Code 1 means success; the receiver reads the id from "transaction_id".
        mReceiver.send( 1, toSend );
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.dorromex.tappointauth.sync.IPollingResultListener#onPollingError(com.dorromex.tappointauth.sync.SyncTransaction,
     * com.dorromex.tappointauth.connect.TapPointError)
     */
    @Override
    public void onPollingError( final SyncTransaction transaction, final TapPointError error )
    {
        final Bundle toSend = new Bundle();
        toSend.putString( "transaction_id", transaction.getTransactionId() );
        toSend.putParcelable( "tappoint_error", error );
        // Code 2 means failure; the error travels as a Parcelable under "tappoint_error" alongside
        // the transaction id.
        mReceiver.send( 2, toSend );
    }
}

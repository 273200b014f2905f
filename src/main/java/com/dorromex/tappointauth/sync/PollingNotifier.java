/*
 * Turns polling outcomes into ResultReceiver messages. Success sends RESULT_CODE_SUCCESS with the
 * transaction id, and failure sends RESULT_CODE_FAILURE with the id plus the TapPointError. These
 * are the same extras and codes PrepareSyncResultProcessor uses, so one receiver can handle both.
 */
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
     * Set once in the constructor; every callback sends through it.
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
        // Only the id is sent, not the transaction status, so the receiver tells success from
        // failure by the result code alone.
        toSend.putString( SyncService.EXTRA_TRANSACTION_ID, transaction.getTransactionId() );
        mReceiver.send( SyncService.RESULT_CODE_SUCCESS, toSend );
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
        // Only the id is read from the transaction, whatever its status, whether
        // SyncPollingScheduler built it as failed or passed on the server's.
        toSend.putString( SyncService.EXTRA_TRANSACTION_ID, transaction.getTransactionId() );
        // The error travels as a Parcelable alongside the transaction id.
        toSend.putParcelable( SyncService.EXTRA_TAPPOINT_ERROR, error );
        mReceiver.send( SyncService.RESULT_CODE_FAILURE, toSend );
    }
}

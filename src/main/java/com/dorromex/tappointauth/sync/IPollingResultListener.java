package com.dorromex.tappointauth.sync;

import com.dorromex.tappointauth.connect.TapPointError;

/**
 * Callback for polling request results
 */
public interface IPollingResultListener
{
    /**
     * Polling success callback
     * 
     * @param transaction
     *            The completed transaction object
     */
    void onPollingSuccess( SyncTransaction transaction );

    /**
     * Polling failure callback
     * 
     * @param transaction
     *            The transaction object at failure point
     * @param error
     *            The error due to polling failing
     */
    void onPollingError( SyncTransaction transaction, TapPointError error );
}

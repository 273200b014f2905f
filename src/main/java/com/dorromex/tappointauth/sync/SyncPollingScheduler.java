package com.dorromex.tappointauth.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.utility.Parameter;

import javax.inject.Inject;

/**
 * Calls the progress receiver at a delay which increases exponentially with attempts
 */
public class SyncPollingScheduler implements ISyncProgressRequestListener
{
    /**
     * Returned message on polling time-out
     */
    public static final String POLLING_TIMEOUT_MESSAGE = "Status polling has timed out.";

    /**
     * Returned message when the server reports the transaction in any other status, such as failed
     */
    public static final String TRANSACTION_NOT_COMPLETED_MESSAGE = "Sync transaction did not complete.";

    /**
     * Delays double from 1 s to 32 s: requests go out after 1, 2, 4, 8, 16 and 32 s, six at most
     * (63 s in total). The next doubling, 64 s, exceeds the maximum and ends polling with a
     * timeout.
     */
    private static final long MIN_DELAY_IN_MILLIS = 1000L;
    private static final long MAX_DELAY_IN_MILLIS = 32000L;
    private static final long DELAY_EXPONENT = 2L;

    private SyncProgressRequester mProgressRequester;
    private long mCurrentDelay;
    private IPollingResultListener mListener;

    /**
     * Public constructor to enable injection via the DI library
     * 
     * @param requester
     *            The instance of {@link SyncProgressRequester} to perform the polling
     */
    @Inject
    public SyncPollingScheduler( final SyncProgressRequester requester )
    {
        Parameter.isNotNull( requester, "Requester must not be null" );
        mProgressRequester = requester;
    }

    /**
     * Entry call to start or continue polling for the transaction id provided
     * 
     * @param transactionId
     *            The transaction id to poll for
     * @param listener
     *            Listener informed of polling outcomes
     */
    public void pollForTransactionId( final String transactionId, final IPollingResultListener listener )
    {
        Parameter.isNotNullOrEmpty( transactionId, "Transaction id must not be null or empty" );
        Parameter.isNotNull( listener, "Listener must not be null" );

        // Starting a poll restarts the back-off and replaces the listener, so one scheduler
        // follows one transaction at a time.
        mCurrentDelay = MIN_DELAY_IN_MILLIS;
        mListener = listener;
        scheduleRequest( transactionId );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dorromex.tappointauth.sync.ISyncProgressRequestListener#onRequestSuccess(com.dorromex.tappointauth.sync.SyncTransaction)
     */
    @Override
    public void onRequestSuccess( final SyncTransaction transaction )
    {
        final SyncTransactionStatus transactionStatus = transaction.getTransactionStatus();
        // Still running: poll again after the next, longer delay.
        if( SyncTransactionStatus.TRANSACTION_IN_PROGRESS == transactionStatus )
        {
            scheduleRequest( transaction.getTransactionId() );
        }
        else
            if( SyncTransactionStatus.TRANSACTION_COMPLETE == transactionStatus )
            {
                // A complete status is the only one reported to the listener as success.
                mListener.onPollingSuccess( transaction );
            }
            else
            {
                // Any other status, such as failed, ends polling with an error.
                mListener.onPollingError( transaction, new TapPointError( TRANSACTION_NOT_COMPLETED_MESSAGE, null, 0 ) );
            }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dorromex.tappointauth.sync.ISyncProgressRequestListener#onRequestFailed(java.lang.String,
     * com.dorromex.tappointauth.connect.TapPointError)
     */
    @Override
    public void onRequestFailed( final String transactionId, final TapPointError error )
    {
        // A single failed request ends polling with no retry; the client sees a TRANSACTION_FAILED
        // transaction.
        mListener.onPollingError( createFailedTransaction( transactionId ), error );
    }

    /**
     * Schedule the request for sometime in the future. This allows multiple transactions to be requested with a simple call
     * 
     * @param transactionId
     *            The transaction identifier in order to gather progress of a transaction from the server
     */
    private void scheduleRequest( final String transactionId )
    {
        if( mCurrentDelay <= MAX_DELAY_IN_MILLIS )
        {
            final Handler handler = getHandler();
            final SyncProgressJob job = new SyncProgressJob( transactionId );
            handler.postDelayed( job, mCurrentDelay );
            // Doubling happens after posting, so the job just posted waits the value before
            // doubling.
            mCurrentDelay = mCurrentDelay * DELAY_EXPONENT;
        }
        else
        {
            // The delay now exceeds 32 s: report a timeout instead of posting another request.
            mListener.onPollingError( createFailedTransaction( transactionId ), createTimeoutError() );
        }
    }

    /**
     * Generator method for the handler - to enable mocking
     * 
     * @return A new {@link Handler}
     */
    Handler getHandler()
    {
        // A new HandlerThread is started on every call, so each request runs on its own background
        // looper rather than the caller's thread; the job ends that looper once it has run.
        // Package-private so tests can substitute a handler.
        final HandlerThread handlerThread = new HandlerThread( "SyncProgressHandlerThread" );
        handlerThread.start();
        return new Handler( handlerThread.getLooper() );
    }

    /**
     * Create a new failed transaction object in order to return a failure to the client
     * 
     * @param transactionId
     *            The transaction identifier
     * @return A new {@link SyncTransaction} of transaction state {@link SyncTransactionStatus#TRANSACTION_FAILED}
     */
    private SyncTransaction createFailedTransaction( final String transactionId )
    {
        return new SyncTransaction( transactionId, SyncTransactionStatus.TRANSACTION_FAILED );
    }

    /**
     * Create the timeout error informing the SDK client of a time out having occurred in polling
     * 
     * @return A {@link TapPointError} modelling the time out
     */
    private TapPointError createTimeoutError()
    {
        return new TapPointError( POLLING_TIMEOUT_MESSAGE, null, 0 );
    }

    /**
     * Job which is run from the handler for the Progress Request
     */
    class SyncProgressJob implements Runnable
    {
        private String mTransactionId;

        /**
         * Constructor for the Sync Progress Job
         * 
         * @param transactionId
         *            The transaction ID to be passed into the Progress Requester call
         */
        public SyncProgressJob( final String transactionId )
        {
            Parameter.isNotNullOrEmpty( transactionId, "Transaction id must not be null or empty" );
            mTransactionId = transactionId;
        }

        @Override
        public void run()
        {
            // Passes this scheduler as the listener, so the requester's outcome returns to
            // onRequestSuccess or onRequestFailed and drives the next step.
            mProgressRequester.requestProgress( mTransactionId, SyncPollingScheduler.this );
            // The next request, if any, has its own thread, so this one's looper is done.
            Looper.myLooper().quitSafely();
        }
    }
}

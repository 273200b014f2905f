package com.dorromex.tappointauth.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.utility.IntentActionBuilder;
import com.dorromex.utility.Parameter;

import javax.inject.Inject;

/**
 * Provider for ad-hoc requests for sync progress updates.
 */
public class SyncProgressPoller {

    private Context mContext;

    /**
     * Constructor to initialise a new instance of the SyncProgressPoller class
     * @param context    The Android context for the application
     */
    @Inject
    public SyncProgressPoller(Context context) {
        Parameter.isNotNull(context, "Context must not be null");
        mContext = context;
    }

    /**
     * Request a transaction complete update for the specified transaction
     * @param transactionId     The transaction ID for which updates are being requested
     * @param listener          The listener to be notified when the transaction has updated
     */
    public void requestProgressForTransaction(String transactionId, ISyncTransactionProgressListener listener) {
        Parameter.isNotNullOrEmpty(transactionId, "Transaction id must not be null or empty");
        Parameter.isNotNull(listener, "Listener must not be null");

        // The request goes to SyncService as an intent. The listener is reached only through the
        // result receiver in the extras, never by a return value.
        Intent pollingIntent = new Intent(mContext, SyncService.class);
        // The action is built from the context so it matches the form SyncService compares against
        // in onHandleIntent. A bare ACTION_NAME_POLL would not match it.
        pollingIntent.setAction(IntentActionBuilder.buildAction(mContext, SyncService.ACTION_NAME_POLL));
        pollingIntent.putExtra(SyncService.EXTRA_TRANSACTION_ID, transactionId);
        pollingIntent.putExtra(SyncService.EXTRA_RESULT_RECEIVER, new SyncTransactionProgressReceiver(listener));
        mContext.startService(pollingIntent);
    }

    /**
     * Pass through class to route progress update information to a listener
     */
    class SyncTransactionProgressReceiver extends ResultReceiver {

        private ISyncTransactionProgressListener mListener;

        /**
         * Create a new instance of the result receiver
         * @param listener    The listener to be notified of the transaction result
         */
        public SyncTransactionProgressReceiver(ISyncTransactionProgressListener listener) {
            // A Handler created here binds to the calling thread's looper, so results arrive on
            // that thread. The calling thread must have a looper.
            super(new Handler());
            mListener = listener;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Any other result code, or a null bundle, is dropped without notifying the listener.
            if (resultCode == SyncService.RESULT_CODE_SUCCESS && resultData != null) {
                mListener.onTransactionComplete(getTransactionId(resultData));
            } else if (resultCode == SyncService.RESULT_CODE_FAILURE && resultData != null) {
                mListener.onTransactionFailed(getTransactionId(resultData), getTapPointError(resultData));
            }
        }

        private String getTransactionId(Bundle resultData) {
            return resultData.getString(SyncService.EXTRA_TRANSACTION_ID);
        }

        private TapPointError getTapPointError(Bundle resultData) {
            return resultData.getParcelable(SyncService.EXTRA_TAPPOINT_ERROR);
        }
    }

}

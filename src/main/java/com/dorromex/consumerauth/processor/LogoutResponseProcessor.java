/*
 * Handles a logout response by clearing stored consumer data and reporting the outcome; the
 * response text is only checked for null and logged, never parsed.
 */
package com.dorromex.consumerauth.processor;

import android.os.ResultReceiver;
import android.util.Log;

import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.utility.Parameter;

import javax.inject.Inject;

/**
 * Algorithm to process logout result
 */
public class LogoutResponseProcessor extends AbstractProcessor {

    private static final String TAG = LogoutResponseProcessor.class.getSimpleName();

    @Inject IConsumerDao<AbstractConsumerModel> mConsumerDao;

    @Override
    public void process(final String response,
                        final ResultReceiver listener) {
        Parameter.isNotNull(response,
                "Response string must not be null");
        Parameter.isNotNull(listener,
                "ResultReceiver must not be null");

        Log.d(TAG, "Received response: " + response);
        // A failed clear is reported as partial success rather than as an error. Both outcomes
        // send a null bundle, so receivers must not expect result data.
        if (mConsumerDao.clear()) {
            listener.send(AbstractProcessor.STATE_SUCCESS,
                    null);
        } else {
            listener.send(AbstractProcessor.STATE_PARTIAL_SUCCESS,
                    null);
        }
    }
}

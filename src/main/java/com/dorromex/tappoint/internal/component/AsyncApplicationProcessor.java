/*
 * Runs ApplicationProcessor.processAppInstance on a background thread. It passes the processor the
 * ResultReceiver given to execute, and results come back through that receiver.
 */
package com.dorromex.tappoint.internal.component;

import android.os.AsyncTask;
import android.os.ResultReceiver;

import com.dorromex.tappointauth.application.ApplicationProcessor;
import com.dorromex.utility.Parameter;

/**
 * AsyncTask to process instances of a TP Application.
 */
public class AsyncApplicationProcessor extends AsyncTask<ResultReceiver, Void, Void> {

    private ApplicationProcessor mProcessor;

    /**
     * @param processor to delegate processing to.
     */
    AsyncApplicationProcessor(ApplicationProcessor processor) {
        Parameter.isNotNull(processor, "Parameter processor must not be null.");
        mProcessor = processor;
    }

    @Override
    protected Void doInBackground(ResultReceiver... params) {
        // Nothing is processed unless the first receiver is non-null; any receivers after the
        // first are ignored.
        if (params != null && params.length > 0 && params[0] != null) {
            ResultReceiver listener = params[0];
            mProcessor.processAppInstance(listener);
        }
        return null;
    }
}

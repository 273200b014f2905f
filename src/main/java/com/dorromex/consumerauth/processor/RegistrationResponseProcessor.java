/*
 * Handles a registration response by letting ConsumerResultProcessor parse it, save the consumer
 * and notify the listener, then reporting a registration event for the returned consumer.
 */
package com.dorromex.consumerauth.processor;

import android.os.ResultReceiver;

import com.dorromex.consumerauth.ConsumerEventWrapper;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.utility.Parameter;

import javax.inject.Inject;

/**
 * Algorithm to process registration result
 */
public class RegistrationResponseProcessor extends AbstractProcessor {

    @Inject ConsumerResultProcessor mConsumerResultProcessor;
    @Inject ConsumerEventWrapper mConsumerEventWrapper;

    @Override
    public void process(final String response,
                        final ResultReceiver listener) {
        Parameter.isNotNull(listener,
                "ResultReceiver must not be null");
        final AbstractConsumerModel consumer = mConsumerResultProcessor.process(response,
                listener);

        // Null comes back for error responses, for responses without data and for JSON failures; a
        // consumer whose save failed is still returned, so it is reported too.
        if (consumer != null) {
            mConsumerEventWrapper.reportRegistrationEvent(consumer);
        }
    }
}

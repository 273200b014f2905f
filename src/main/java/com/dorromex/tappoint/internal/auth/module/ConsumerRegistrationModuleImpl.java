/*
 * Starts anonymous consumer registration and turns its outcome into listener callbacks.
 * registerAnonymousConsumer checks its arguments and network availability. With no network it
 * reports NO_INTERNET at once. Otherwise it gets an AsyncConsumerController from the injected
 * factory, gives it a ConsumerRegistrationReceiver wrapping the listener, and runs it in register
 * mode. The controller later sends a result code to that receiver, which runs on the main looper
 * and maps the code to success or an ApiError.
 */
package com.dorromex.tappoint.internal.auth.module;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.dorromex.consumerauth.async.AsyncConsumerController;
import com.dorromex.consumerauth.processor.AbstractProcessor;
import com.dorromex.tappoint.error.ApiError;
import com.dorromex.tappoint.internal.component.ConsumerAuthFactory;
import com.dorromex.tappoint.internal.util.ConnectivityUtil;
import com.dorromex.utility.Parameter;

/**
 * Concrete implementation of ConsumerRegistrationModule.
 */
class ConsumerRegistrationModuleImpl implements ConsumerRegistrationModule {

    private Context mContext;
    private ConsumerAuthFactory mConsumerAuthFactory;
    private ConnectivityUtil mConnectivityUtil;

    public ConsumerRegistrationModuleImpl(Context context,
                                          ConsumerAuthFactory consumerAuthFactory,
                                          ConnectivityUtil connectivityUtil) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(consumerAuthFactory, "Parameter consumerAuthFactory must not be null.");
        Parameter.isNotNull(connectivityUtil, "Parameter connectivityUtil must not be null.");
        // The stored context is reused on every registration, both for the connectivity check and
        // for creating the controller.
        mContext = context;
        mConsumerAuthFactory = consumerAuthFactory;
        mConnectivityUtil = connectivityUtil;
    }

    @Override
    public void registerAnonymousConsumer(String applicationName,
                                          ConsumerRegistrationListener listener) {
        Parameter.isNotNullOrEmpty(applicationName,
                "Parameter applicationName must not be null or empty.");
        Parameter.isNotNull(listener, "Parameter listener must not be null.");

        // Connectivity is checked first, so an offline call fails immediately with NO_INTERNET and
        // no controller or receiver is created.
        if (mConnectivityUtil.isNetworkAvailable(mContext)) {
            // A new receiver is made for each call, so each registration's result goes only to the
            // listener passed with that call.
            AsyncConsumerController consumerController =
                    mConsumerAuthFactory.getAsyncConsumerController(
                            mContext,
                            applicationName,
                            new ConsumerRegistrationReceiver(listener));
            executeConsumerController(consumerController, AsyncConsumerController.MODE_REGISTER);
        } else {
            listener.onConsumerRegistrationFailure(ApiError.NO_INTERNET);
        }
    }

    /**
     * Package-private and non-final, so a class in the same package can override how the
     * controller is run without changing the connectivity logic.
     */
    void executeConsumerController(AsyncConsumerController controller, int mode) {
        controller.execute(mode);
    }

    /**
     * Receiver that handles callbacks from registration processes.
     */
    static class ConsumerRegistrationReceiver extends ResultReceiver {

        private ConsumerRegistrationListener mListener;

        public ConsumerRegistrationReceiver(ConsumerRegistrationListener listener) {
            // A handler on the main looper makes ResultReceiver deliver onReceiveResult on the
            // main thread, whichever thread sends the result, so listener callbacks always arrive
            // there.
            super(new Handler(Looper.getMainLooper()));
            Parameter.isNotNull(listener, "Parameter listener must not be null.");
            mListener = listener;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // A parsing error means INVALID_SERVER_RESPONSE. Every other failure code, including
            // ones not known here, becomes UNEXPECTED_INTERNAL_ERROR. resultData is not read.
            if (resultCode == AbstractProcessor.STATE_SUCCESS) {
                mListener.onConsumerRegistrationSuccess();
            } else if (resultCode == AbstractProcessor.STATE_ERROR_PARSING) {
                mListener.onConsumerRegistrationFailure(ApiError.INVALID_SERVER_RESPONSE);
            } else {
                mListener.onConsumerRegistrationFailure(ApiError.UNEXPECTED_INTERNAL_ERROR);
            }
        }
    }
}

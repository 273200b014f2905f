package com.dorromex.consumerauth.async;

import android.os.AsyncTask;
import android.os.ResultReceiver;

import com.dorromex.consumerauth.ConsumerController;
import com.dorromex.consumerauth.dagger.ConsumerModule;
import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.utility.Parameter;


import java.util.Map;

import javax.inject.Inject;

/**
 * Runs API requests of consumer resources on a background thread.
 */
public class AsyncConsumerController extends AsyncTask<Integer, Void, Void> {

    /**
     * Operation mode param that triggers user login.
     */
    public static final int MODE_LOGIN = 1;

    /**
     * Operation mode param that triggers user registration.
     */
    public static final int MODE_REGISTER = 2;

    /**
     * Operation mode param that triggers user logout.
     */
    public static final int MODE_LOGOUT = 3;

    /**
     * Controller that performs the requested operation on the background thread.
     */
    @Inject
    ConsumerController mProcessor;

    /**
     * Parameters for the consumer request.
     */
    private Map<String, String> mParameters;

    /**
     * Result receiver to handle results of the operation requests run by this task.
     */
    private ResultReceiver mListener;

    /**
     * Constructor that takes the request parameters and the receiver for the results, and
     * injects the internal ConsumerController.
     *
     * @param parameterMap Parameters for the consumer request.
     * @param listener Receiver for the results of the request.
     */
    public AsyncConsumerController(Map<String, String> parameterMap, ResultReceiver listener) {

        //Validate params.
        Parameter.isNotNull(parameterMap, "Parameter map must not be null");
        Parameter.isNotNull(listener, "ResultReceiver must not be null");

        // The map is kept by reference, not copied, so changes the caller makes before the task
        // runs reach the request.
        mParameters = parameterMap;
        mListener = listener;

        //If the controller has not been injected yet, inject it from the consumer object graph.
        if (mProcessor == null) {
            // The graph under ConsumerModule.GRAPH_KEY must already be registered in the
            // repository before this task is built, because the result is used below without a
            // null check.
            ObjectGraphRepository.getInstance().get(ConsumerModule.GRAPH_KEY).inject(this);
        }
    }

    /**
     * Method should be called with a single param.
     *
     * @param params Integer params for the background thread. Must contain exactly a single
     * value.
     * @return Nothing.
     */
    @Override
    protected Void doInBackground(Integer... params) {

        //Make sure that the param array contains a single integer that tells the API request mode.
        if(params != null && params.length == 1) {

            //Select and invoke the requested operation.
            switch(params[0]) {
                // A null array, an array whose length is not one, or a mode other than these three
                // constants does nothing. No request is made, and this task sends nothing to the
                // listener.
                case MODE_LOGIN:
                    mProcessor.login(mParameters, mListener);
                    break;
                case MODE_REGISTER:
                    mProcessor.register(mParameters, mListener);
                    break;
                case MODE_LOGOUT:
                    // Logout takes no request parameters, so mParameters is ignored in this mode.
                    mProcessor.logout(mListener);
                    break;
            }
        }

        //We pass all results through the receiver, so no need to return anything here.
        return null;
    }
}

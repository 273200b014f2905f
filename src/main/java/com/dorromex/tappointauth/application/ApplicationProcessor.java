package com.dorromex.tappointauth.application;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.tappointauth.dagger.TpAuthModule;
import com.dorromex.tappointauth.TpEventWrapper;
import com.dorromex.tappointauth.application.async.ApplicationRegistrationAsyncTask;
import com.dorromex.tappointauth.application.dao.IApplicationDao;
import com.dorromex.tappointauth.application.model.ApplicationModel;
import com.dorromex.tappointauth.application.model.ApplicationRequestDetailBuilder;
import com.dorromex.tappointauth.connect.AsyncTaskResult;
import com.dorromex.tappointauth.connect.HttpRequesterException;
import com.dorromex.tappointauth.connect.RequestDetailContainer;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.utility.IntentActionBuilder;
import com.dorromex.utility.Parameter;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationProcessor {

	private static final String TAG = ApplicationProcessor.class.getSimpleName();
	
	public static final String EXTRA_APPLICATION_MODEL = "model";
	public static final String EXTRA_TAPPOINT_ERROR = "error";
	public static final String ACTION_SUFFIX_APPLICATION_REGISTERED_SUCCESS = ".dorromex.sdk.tappointauth.APPLICATION_REGISTERED_SUCCESS";
	
	private static final String JSON_NAME_DATA = "data";
	private static final String JSON_NAME_ID = "application_id";
	private static final String JSON_NAME_TOKEN = "application_token";
	private static final String JSON_NAME_ERROR = "error";
	public static final int RESULT_CODE_SUCCESS = 1;
	public static final int RESULT_CODE_FAILURE = 2;

	private static final String ANALYTICS_REGISTRATION_EVENT_NAME = "Application Registered";
	
	private ResultReceiver mCallbackReceiver;
	@Inject IApplicationDao mDao;
	@Inject ApplicationRequestDetailBuilder mDetailBuilder;
	@Inject Provider<ApplicationRegistrationAsyncTask> mTaskProvider;
	@Inject Context mContext;
	@Inject TpEventWrapper mEventWrapper;
    protected ApplicationRegistrationAsyncTask mTask;

	
	/**
	 * The object graph registered under TpAuthModule.GRAPH_KEY must exist before any instance is built. The inject
	 * adapter's get() also runs this constructor, so the fields get injected twice.
	 */
	public ApplicationProcessor() {
		// Injecting from the object graph registered under this module id
		ObjectGraphRepository.getInstance().get(TpAuthModule.GRAPH_KEY)
				.inject(this);
	}
	
	/**
	 * callbackReceiver must not be null. It is sent a result whether the model came from the cache
	 * or from a new registration.
	 */
	public void processAppInstance(ResultReceiver callbackReceiver) {
		Parameter.isNotNull(callbackReceiver, "Callback receiver must not be null");
		
		mCallbackReceiver = callbackReceiver;

		// A new task is taken on each call because an AsyncTask can be executed only once;
		// cancel() acts on this latest task.
		mTask = mTaskProvider.get();
		
		// Checking if the app instance is already registered
		// Fetching the app instance
		ApplicationModel app = mDao.load();
		
		// The success broadcast is sent on both paths, so listeners cannot tell a cached load from
		// a new registration.
		if(app == null) {
			// Registering the app instance with the server
			executeAsyncTask();
		}
		else {
			// Sending details about this instance back through the receiver
			Bundle resultBundle = new Bundle();
			resultBundle.putParcelable(EXTRA_APPLICATION_MODEL, app);
			mCallbackReceiver.send(RESULT_CODE_SUCCESS, resultBundle);
			
			// Also sending a broadcast notifying anyone that the app is registered
			sendSuccessBroadcast();
		}
	}
	
	public void cancel() {
		// A FINISHED task is left alone; a pending or running task is cancelled with interruption.
		if(mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			// Attempting to cancel the task
			mTask.cancel(true);
		}
	}
	
	private void executeAsyncTask() {
		// Fetching the request details used to make the server HTTP call
		RequestDetailContainer request = mDetailBuilder.create();
		
		try {
			// Blocking until the server responds to the HTTP call
			AsyncTaskResult<String> result = mTask.execute(request).get();
			Exception exception = result.getError();

			// The task stores only an HttpRequesterException as its error, which is what
			// processHttpException relies on when it casts.
			if(exception != null) {
				processHttpException(exception);
			}
			else {
				// The task is complete and the result is to be processed
				String response = result.getResult();
				processResponse(response);
			}
		} catch (InterruptedException ex) {
			String errorMessage = "AsyncTask failed with exception: " + ex.getMessage();
			sendErrorResponse(errorMessage);
		} catch (ExecutionException ex) {
			String errorMessage = "AsyncTask failed with exception: " + ex.getMessage();
			sendErrorResponse(errorMessage);
		}
	}
	
	private void processHttpException(Exception exception) {
        HttpRequesterException requesterException = (HttpRequesterException)exception;

		// The server's response code is kept here; sendErrorResponse uses 0 for failures that have
		// none.
		TapPointError error = new TapPointError(requesterException.getMessage(), null, requesterException.getErrorResponseCode());
		
		// Packing the error for the receiver
		Bundle resultBundle = new Bundle();
		resultBundle.putParcelable(EXTRA_TAPPOINT_ERROR, error);
		
		mCallbackReceiver.send(RESULT_CODE_FAILURE, resultBundle);
	}
	
	private void processResponse(String response) {
		try {
			// Attempting to parse the response from the server making sure that it has all of the required fields and we can't continue if not
			JSONObject json = new JSONObject(response);
			Bundle resultBundle = new Bundle();
			
			// A top-level "error" key takes precedence, and any data in the same response is
			// ignored.
			if(json.has(JSON_NAME_ERROR)) {
				// Sending an error response
				sendErrorResponse(json.getString(JSON_NAME_ERROR));
			}
			else {
				// Parsing the data object from the server response
				JSONObject data = json.getJSONObject(JSON_NAME_DATA);
				
				// Parsing out the application id and token
				String applicationId = data.getString(JSON_NAME_ID);
				// If data, application_id or application_token is missing, a JSONException is
				// thrown before anything is saved, and the failure is reported as a parse error.
				ApplicationModel application = new ApplicationModel(applicationId, data.getString(JSON_NAME_TOKEN));
				
				// Caching it for next time
				mDao.save(application);
				
				// Setting the analytics tracker to use the registered application id
				setAnalyticsApplicationId(applicationId);
				
				// Sending an application registered analytics event
				sendApplicationRegisteredEvent();

				// Packing into a bundle to the receiver that all went well
				resultBundle.putParcelable(EXTRA_APPLICATION_MODEL, application);
				
				// The receiver gets the same model that was just saved. The tracker id is set
				// before the registration event is sent.
				mCallbackReceiver.send(RESULT_CODE_SUCCESS, resultBundle);
				
				// Also sending a broadcast notifying anyone that the app is registered
				sendSuccessBroadcast();
			}

		} catch (JSONException e) {
			// Sending error details through the receiver
			String message = "Error parsing JSON string " + response;
			// The raw response text goes into both the log and the message sent to the receiver.
			Log.e(TAG, message + ": " + e.getMessage());
			sendErrorResponse(message);
		}
	}
	
	private void setAnalyticsApplicationId(String applicationId) {
		mEventWrapper.setApplicationId(mContext, applicationId);
	}
	
	private void sendApplicationRegisteredEvent() {
		mEventWrapper.sendApplicationRegistrationEvent(mContext, ANALYTICS_REGISTRATION_EVENT_NAME);
	}
	
	private void sendErrorResponse(String message) {
		// Sending the error message through the receiver
		TapPointError error = new TapPointError(message, null, 0);
		
		// Packing the error for the receiver
		Bundle resultBundle = new Bundle();
		resultBundle.putParcelable(EXTRA_TAPPOINT_ERROR, error);
		
		mCallbackReceiver.send(RESULT_CODE_FAILURE, resultBundle);
	}
	
	private void sendSuccessBroadcast() {
		// Sending a broadcast notifying subscribers that the app has registered
		String action = IntentActionBuilder.buildAction(mContext, ACTION_SUFFIX_APPLICATION_REGISTERED_SUCCESS);
		// To receive this broadcast, listeners must register for the action built from the same
		// context and suffix.
		Intent successIntent = new Intent(action);
		mContext.sendBroadcast(successIntent);
	}
}

/*
 * Posts a request's URI and parameters through the injected RequesterWrapper on a background
 * thread, and returns either the response string or the caught HttpRequesterException wrapped in
 * an AsyncTaskResult.
 */
package com.dorromex.tappointauth.application.async;

import android.os.AsyncTask;

import com.dorromex.tappointauth.connect.AsyncTaskResult;
import com.dorromex.tappointauth.connect.HttpRequesterException;
import com.dorromex.tappointauth.connect.RequestDetailContainer;
import com.dorromex.tappointauth.connect.RequesterWrapper;

import javax.inject.Inject;

public class ApplicationRegistrationAsyncTask extends AsyncTask<RequestDetailContainer, Void, AsyncTaskResult<String>> {
	
	@Inject RequesterWrapper mConnection;
	
	@Override
	protected AsyncTaskResult<String> doInBackground(RequestDetailContainer... request) {
		AsyncTaskResult<String> result = null;
		
		try {
			// Only the first request is used, and calling with no arguments fails here.
			String response = mConnection.post(request[0].getUri(), request[0].getParameters()); 
			result = new AsyncTaskResult<String>(response);
		} catch (HttpRequesterException ex) {
            // The failure is returned rather than thrown, so the caller checks getError() on the
            // result.
            result = new AsyncTaskResult<String>(ex);
        }
		
		return result;
	}

}

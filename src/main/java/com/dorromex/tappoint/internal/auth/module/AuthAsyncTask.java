/*
 * Reads the authentication state off the main thread. doInBackground asks the checker for details,
 * keyed to an app name if one was passed. onPostExecute then hands the result to the listener on
 * the main thread.
 */
package com.dorromex.tappoint.internal.auth.module;

import android.os.AsyncTask;

import com.dorromex.utility.Parameter;

public class AuthAsyncTask extends AsyncTask<String, Void, AuthDetails> {
  private final AuthStateChecker mStateChecker;
  private AuthStateListener mListener;

  public AuthAsyncTask(AuthStateChecker stateChecker, AuthStateListener listener) {
    Parameter.isNotNull(stateChecker, "Parameter stateChecker must not be null.");
    Parameter.isNotNull(listener, "Parameter listener must not be null.");
    mStateChecker = stateChecker;
    mListener = listener;
  }

  @Override
  protected AuthDetails doInBackground(String... params) {
    AuthDetails authDetails = null;
    // With no arguments, or a null first argument as AuthStateModuleImpl passes for its
    // one-argument overload, the task falls back to the check that ignores any requested name.
    if ((params != null) && (params.length > 0) && (params[0] != null)) {
      authDetails = mStateChecker.getAuthDetailsForAppName(params[0]);
    } else {
      authDetails = mStateChecker.getAuthDetails();
    }
    return authDetails;
  }

  @Override
  protected void onPostExecute(AuthDetails authDetails) {
    super.onPostExecute(authDetails);
    mListener.onAuthenticationStateLoaded(authDetails);
  }
}

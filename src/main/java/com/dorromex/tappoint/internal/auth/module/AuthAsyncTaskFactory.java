package com.dorromex.tappoint.internal.auth.module;

public class AuthAsyncTaskFactory {

  /**
   * Returns a new task each call, since an AsyncTask runs only once.
   */
  public AuthAsyncTask createAuthenticationTask(AuthStateChecker stateUtil, AuthStateListener listener) {
    return new AuthAsyncTask(stateUtil, listener);
  }
}

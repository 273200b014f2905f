/*
 * Each request needs a fresh task, because an AsyncTask can be executed only once.
 */
package com.dorromex.tappoint.internal.auth.module;

public class AuthAsyncTaskFactory {

  public AuthAsyncTask createAuthenticationTask(AuthStateChecker stateChecker, AuthStateListener listener) {
    return new AuthAsyncTask(stateChecker, listener);
  }
}

package com.dorromex.tappoint.internal.auth.module;

/**
 * Both methods return at once. The state is loaded on another thread and delivered to the listener
 * later.
 */
public interface AuthStateModule {

  /**
   * Loads the auth state for a specific app name instance and triggers the specified listener when done.
   * @param appName The appName of the authentication it is checking.
   * @param listener The listener to trigger once the state is obtained.
   */
  void getAuthState(String appName, AuthStateListener listener);

  /**
   * Loads the app state for the last saved app name instance and triggers the specified listener when done.
   * @param listener The listener to trigger once the state is obtained.
   */
  void getAuthState(AuthStateListener listener);
}

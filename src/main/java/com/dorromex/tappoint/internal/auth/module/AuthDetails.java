/*
 * Pairs the saved app name with the state that AuthStateChecker computed; no setters exist.
 */
package com.dorromex.tappoint.internal.auth.module;

import com.dorromex.utility.Parameter;

public class AuthDetails {
  private String mAppName;
  private AuthState mAuthState;

  /**
   * Both values are required. The checker turns a missing saved name into an empty string, so
   * appName is never null here.
   */
  AuthDetails(String appName, AuthState authState) {
    Parameter.isNotNull(appName, "Parameter appName must not be null.");
    Parameter.isNotNull(authState, "Parameter authState must not be null.");

    mAppName = appName;
    mAuthState = authState;
  }

  public String getAppName() {
    return mAppName;
  }

  public AuthState getAuthState() {
    return mAuthState;
  }

}

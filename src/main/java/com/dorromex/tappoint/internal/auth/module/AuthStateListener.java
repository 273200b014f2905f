/*
 * Receives the result of an asynchronous authentication state check.
 */
package com.dorromex.tappoint.internal.auth.module;

public interface AuthStateListener {

  void onAuthenticationStateLoaded(AuthDetails authDetails);
}

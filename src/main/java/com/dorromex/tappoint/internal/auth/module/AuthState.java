/*
 * Outcome of an authentication check, computed by AuthStateChecker from stored values.
 */
package com.dorromex.tappoint.internal.auth.module;

public enum AuthState {
  AUTHENTICATED,
  NOT_AUTHENTICATED,
  AUTHENTICATED_WITH_DIFFERENT_APP_NAME
}

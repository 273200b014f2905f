package com.dorromex.tappoint.internal.auth.module;

import com.dorromex.tappoint.error.ApiError;

/**
 * An interface for getting notifications that the registration of the application with TapPoint
 * has been successful or has failed.
 *
 */
public interface ApplicationRegistrationListener {

  /**
   * Notify that registration was successful.
   */
  void onApplicationRegistrationSuccess();

  /**
   * Notify that registration failed.
   *
   * @param error The reason for the failure, e.g. {@link ApiError#NO_INTERNET},
   *              {@link ApiError#UNKNOWN_APP_NAME}, {@link ApiError#INVALID_SERVER_RESPONSE} or
   *              {@link ApiError#UNEXPECTED_INTERNAL_ERROR}.
   */
  void onApplicationRegistrationFailure(ApiError error);
}

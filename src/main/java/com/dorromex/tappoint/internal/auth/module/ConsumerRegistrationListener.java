package com.dorromex.tappoint.internal.auth.module;

import com.dorromex.tappoint.error.ApiError;

/**
 * An interface for getting notifications that the registration of the anonymous consumer with TapPoint
 * has been successful or has failed.
 *
 */
public interface ConsumerRegistrationListener {

  /**
   * Notify that registration of the anonymous consumer was successful.
   */
  void onConsumerRegistrationSuccess();

  /**
   * Notify that registration failed.
   *
   * @apierror {@link ApiError#ALREADY_AUTHENTICATED} if the application or component is already authenticated.
   * @apierror {@link ApiError#UNEXPECTED_INTERNAL_ERROR} An unexpected internal error occurred and the anonymous consumer cannot be created.
   */
  void onConsumerRegistrationFailure(ApiError error);
}

package com.dorromex.tappoint.internal.auth.module;

import com.dorromex.tappoint.error.ApiError;
import com.dorromex.tappointauth.connect.TapPointError;

/**
 * Interprets the TapPoint registration critical errors and translates them into error values
 * understandable by the SDK internal.
 */
public class ApplicationRegistrationErrorInterpreter {
  private static final String ERROR_PARSING_JSON = "Error parsing JSON string";
  private static final String ERROR_UNKNOWN_APP_NAME = "Application or variant does not exist";

  /**
   * Interprets a {@link TapPointError} obtained from the authentication service and transforms
   * it into an API error which will be presented through the TapPoint SDK API.
   *
   * @param error The error returned from the TapPoint authentication service.
   * @return An error defined by the SDK API.
   */
  public ApiError interpret(TapPointError error) {
    // This is the result for a null error, a null message, or a message that contains neither
    // known text.
    ApiError result = ApiError.UNEXPECTED_INTERNAL_ERROR;
    if (error != null) {
      String errorMessage = error.getErrorMessage();
      // Matched by substring, so the server text only has to contain the phrase. If both phrases
      // appear, the JSON parsing check wins.
      if (isMessageInError(errorMessage, ERROR_PARSING_JSON)) {
        result = ApiError.INVALID_SERVER_RESPONSE;
      } else if (isMessageInError(errorMessage, ERROR_UNKNOWN_APP_NAME)) {
        result = ApiError.UNKNOWN_APP_NAME;
      }
    }
    return result;
  }

  private boolean isMessageInError(String errorMessage, String containsMessage) {
    return (errorMessage != null) && errorMessage.contains(containsMessage);
  }
}

package com.dorromex.tappoint.error;

/**
 * Represents an error that might have occurred in the SDK API. Basically, when an error occurs,
 * one of these values is returned, alongside literal description text intended for the
 * developer.
 */
public enum ApiError {
  /**
   * An API call failed because of no internet connection.
   **/
  NO_INTERNET("An API call failed because of no internet connection."),

  /**
   * The server connection timed out.
   */
  CONNECTION_TIMEOUT("The server connection timed out."),

  /**
   * An application name passed into an API is unrecognised by TapPoint.
   **/
  UNKNOWN_APP_NAME("An application name passed into an API is unrecognised by TapPoint."),

  /**
   * A call to an API has been made without the application being authenticated.
   **/
  NOT_AUTHENTICATED("A call to an API has been made without the application being " +
          "authenticated."),

  /**
   * An attempt to authenticate using a different app name has been made when the
   * application was already authenticated with a previous app name.
   **/
  ALREADY_AUTHENTICATED("An attempt to authenticate using a different app name has been " +
          "made when the application was already authenticated with a previous app name."),

  /**
   * An attempt to authenticate has been made while a previous attempt is still in progress.
   **/
  AUTHENTICATION_ALREADY_IN_PROGRESS("An attempt to authenticate has been made while a " +
          "previous attempt is still in progress."),

  /**
   * The server has returned an invalid response to a request made by the SDK.
   **/
  INVALID_SERVER_RESPONSE("The server has returned an invalid response to a request made by " +
          "the SDK."),

  /**
   * An attempt to synchronise has been made while a previous attempt to sync is still in
   * progress.
   **/
  SYNC_ALREADY_IN_PROGRESS("An attempt to synchronise has been made while a previous " +
          "attempt to sync is still in progress."),

  /**
   * Internal error.
   **/
  UNEXPECTED_INTERNAL_ERROR("Internal error.");

  /**
   * Set once by the constructor and never changed, so each constant always returns the same text.
   */
  private String mMessage;

  /**
   * Each constant passes its fixed description text here.
   */
  ApiError(String message) {
    mMessage = message;
  }

  /**
   * Get the human readable description for this error.
   *
   * @return The human readable description for this error.
   */
  public String getErrorMessage() {
    // Returns the text from the constant's declaration. It is never null for the constants
    // declared here.
    return mMessage;
  }
}

package com.dorromex.tappoint.auth;

/**
 * Authentication manager.
 */
public interface AuthManager {

    /**
     * Authenticate the current user. This will result in an anonymous user being created if the user is not
     * currently authenticated.
     * @param appName the name of this developer app id. This should be the name of the developer's associated
     *        package name for the relevant application. Example: com.developer.app.
     * @param listener the listener for authentication state.
     */
    public void authenticate(String appName, AuthListener listener);
}

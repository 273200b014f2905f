/*
 * Contract for registering an app name, with the outcome reported through a listener.
 */
package com.dorromex.tappoint.internal.auth.module;

public interface ApplicationRegistrationModule {

  void registerApplication(String appName, ApplicationRegistrationListener listener);
}

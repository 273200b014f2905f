/*
 * Contract for registering an anonymous consumer under an app name, with the outcome reported
 * through a listener.
 */
package com.dorromex.tappoint.internal.auth.module;

public interface ConsumerRegistrationModule {

  void registerAnonymousConsumer(String appName, ConsumerRegistrationListener listener);
}

/*
 * Dagger 1 binding that builds HttpRequester by constructor injection. attach resolves the
 * IConnectionFactory and Context bindings by their key strings, and getDependencies reports both
 * as dependencies needed by get. Each get call passes their current values to a new HttpRequester.
 */
package com.dorromex.tappointauth.connect;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HttpRequester$$InjectAdapter extends Binding<HttpRequester> implements Provider<HttpRequester> {
  private Binding<IConnectionFactory> connectionFactory;
  private Binding<Context> context;

  public HttpRequester$$InjectAdapter() {
    super("com.dorromex.tappointauth.connect.HttpRequester", "members/com.dorromex.tappointauth.connect.HttpRequester", false, HttpRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    connectionFactory = (Binding<IConnectionFactory>) linker.requestBinding("com.dorromex.tappointauth.connect.IConnectionFactory", HttpRequester.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", HttpRequester.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(connectionFactory);
    getBindings.add(context);
  }

  @Override
  public HttpRequester get() {
    // The argument order must match the constructor signature, with the connection factory first
    // and the context second.
    HttpRequester result = new HttpRequester(connectionFactory.get(), context.get());
    return result;
  }
}

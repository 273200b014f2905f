/*
 * Dagger binding for SyncProgressRequester built by constructor injection from three dependencies:
 * the requester wrapper, the connection configuration and the progress processor. attach resolves
 * each by key, getDependencies reports all three as constructor dependencies, and get calls each
 * binding's get and passes the results to the constructor.
 */
package com.dorromex.tappointauth.sync;

import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.util.ConnectionConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncProgressRequester$$InjectAdapter extends Binding<SyncProgressRequester> implements Provider<SyncProgressRequester> {
  private Binding<RequesterWrapper> requesterWrapper;
  private Binding<ConnectionConfiguration> connectionConfiguration;
  private Binding<SyncProgressProcessor> resultProcessor;

  public SyncProgressRequester$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get call constructs a fresh
    // requester.
    super("com.dorromex.tappointauth.sync.SyncProgressRequester", "members/com.dorromex.tappointauth.sync.SyncProgressRequester", false, SyncProgressRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    requesterWrapper = (Binding<RequesterWrapper>) linker.requestBinding("com.dorromex.tappointauth.connect.RequesterWrapper", SyncProgressRequester.class, getClass().getClassLoader());
    connectionConfiguration = (Binding<ConnectionConfiguration>) linker.requestBinding("com.dorromex.tappointauth.util.ConnectionConfiguration", SyncProgressRequester.class, getClass().getClassLoader());
    resultProcessor = (Binding<SyncProgressProcessor>) linker.requestBinding("com.dorromex.tappointauth.sync.SyncProgressProcessor", SyncProgressRequester.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(requesterWrapper);
    getBindings.add(connectionConfiguration);
    getBindings.add(resultProcessor);
  }

  @Override
  public SyncProgressRequester get() {
    // attach must have run first, otherwise the binding fields are still null here; the argument
    // order follows the constructor's parameter order.
    SyncProgressRequester result = new SyncProgressRequester(requesterWrapper.get(), connectionConfiguration.get(), resultProcessor.get());
    return result;
  }

}

/*
 * Dagger binding for SyncRequester, which has only a no-argument constructor and receives its
 * three collaborators through field injection. attach resolves the requester wrapper, the
 * prepare-sync result processor and the connection configuration; get constructs the object and
 * then calls injectMembers, which assigns each field directly and so relies on the fields being
 * visible within the package.
 */
package com.dorromex.tappointauth.sync;

import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.util.ConnectionConfiguration;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncRequester$$InjectAdapter extends Binding<SyncRequester> implements Provider<SyncRequester>, MembersInjector<SyncRequester> {
  private Binding<RequesterWrapper> mRequesterWrapper;
  private Binding<PrepareSyncResultProcessor> mResultProcessor;
  private Binding<ConnectionConfiguration> mConnectionConfiguration;

  public SyncRequester$$InjectAdapter() {
    super("com.dorromex.tappointauth.sync.SyncRequester", "members/com.dorromex.tappointauth.sync.SyncRequester", false, SyncRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    mRequesterWrapper = (Binding<RequesterWrapper>) linker.requestBinding("com.dorromex.tappointauth.connect.RequesterWrapper", SyncRequester.class, getClass().getClassLoader());
    mResultProcessor = (Binding<PrepareSyncResultProcessor>) linker.requestBinding("com.dorromex.tappointauth.sync.PrepareSyncResultProcessor", SyncRequester.class, getClass().getClassLoader());
    mConnectionConfiguration = (Binding<ConnectionConfiguration>) linker.requestBinding("com.dorromex.tappointauth.util.ConnectionConfiguration", SyncRequester.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go in injectMembersBindings rather than getBindings because they are set on
    // fields, not passed to the constructor.
    injectMembersBindings.add(mRequesterWrapper);
    injectMembersBindings.add(mResultProcessor);
    injectMembersBindings.add(mConnectionConfiguration);
  }

  @Override
  public SyncRequester get() {
    // The new instance is not usable until injectMembers has filled its fields.
    SyncRequester result = new SyncRequester();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SyncRequester object) {
    // Values come from each binding's get, so attach must have run first.
    object.mRequesterWrapper = mRequesterWrapper.get();
    object.mResultProcessor = mResultProcessor.get();
    object.mConnectionConfiguration = mConnectionConfiguration.get();
  }

}

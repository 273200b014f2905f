/*
 * Dagger binding that fills SyncService's four injected fields. attach resolves the context, the
 * sync requester, the processor container and a provider of polling schedulers, and injectMembers
 * copies each binding's value into the matching field. get constructs the service with its
 * no-argument constructor and then injects it.
 */
package com.dorromex.tappointauth.sync;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncService$$InjectAdapter extends Binding<SyncService> implements Provider<SyncService>, MembersInjector<SyncService> {
  private Binding<Context> mContext;
  private Binding<SyncRequester> mSyncRequester;
  private Binding<SyncProcessorContainer> mSyncProcessorContainer;
  private Binding<Provider<SyncPollingScheduler>> mPollingProvider;

  public SyncService$$InjectAdapter() {
    super("com.dorromex.tappointauth.sync.SyncService", "members/com.dorromex.tappointauth.sync.SyncService", false, SyncService.class);
  }

  @Override
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", SyncService.class, getClass().getClassLoader());
    mSyncRequester = (Binding<SyncRequester>) linker.requestBinding("com.dorromex.tappointauth.sync.SyncRequester", SyncService.class, getClass().getClassLoader());
    mSyncProcessorContainer = (Binding<SyncProcessorContainer>) linker.requestBinding("com.dorromex.tappointauth.sync.SyncProcessorContainer", SyncService.class, getClass().getClassLoader());
    // The key names a Provider of SyncPollingScheduler, so the field receives a provider rather
    // than a scheduler, and the service asks it for a scheduler each time it polls.
    mPollingProvider = (Binding<Provider<SyncPollingScheduler>>) linker.requestBinding("javax.inject.Provider<com.dorromex.tappointauth.sync.SyncPollingScheduler>", SyncService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as members dependencies because each one is assigned to a field and none is passed
    // to a constructor.
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mSyncRequester);
    injectMembersBindings.add(mSyncProcessorContainer);
    injectMembersBindings.add(mPollingProvider);
  }

  @Override
  public SyncService get() {
    SyncService result = new SyncService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SyncService object) {
    object.mContext = mContext.get();
    object.mSyncRequester = mSyncRequester.get();
    object.mSyncProcessorContainer = mSyncProcessorContainer.get();
    object.mPollingProvider = mPollingProvider.get();
  }

}

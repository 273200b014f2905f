/*
 * Dagger binding that builds a SyncProgressPoller by constructor injection: attach resolves the
 * Context binding, getDependencies reports it as a constructor dependency, and get passes that
 * binding's value to the constructor.
 */
package com.dorromex.tappointauth.sync;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncProgressPoller$$InjectAdapter extends Binding<SyncProgressPoller> implements Provider<SyncProgressPoller> {
  private Binding<Context> context;

  public SyncProgressPoller$$InjectAdapter() {
    super("com.dorromex.tappointauth.sync.SyncProgressPoller", "members/com.dorromex.tappointauth.sync.SyncProgressPoller", false, SyncProgressPoller.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SyncProgressPoller.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in getBindings; the members set stays empty because the poller
    // has no injected fields.
    getBindings.add(context);
  }

  @Override
  public SyncProgressPoller get() {
    SyncProgressPoller result = new SyncProgressPoller(context.get());
    return result;
  }

}

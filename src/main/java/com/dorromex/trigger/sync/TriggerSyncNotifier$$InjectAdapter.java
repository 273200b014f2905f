/*
 * Dagger binding that builds TriggerSyncNotifier and fills its injected Context field. attach must
 * run before get or injectMembers, since both read the Context binding that attach resolves.
 */
package com.dorromex.trigger.sync;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TriggerSyncNotifier$$InjectAdapter extends Binding<TriggerSyncNotifier> implements Provider<TriggerSyncNotifier>, MembersInjector<TriggerSyncNotifier> {
  private Binding<Context> mContext;

  public TriggerSyncNotifier$$InjectAdapter() {
    // The true flag marks this binding as singleton, matching the class's @Singleton annotation,
    // so the notifier is built once and shared.
    super("com.dorromex.trigger.sync.TriggerSyncNotifier", "members/com.dorromex.trigger.sync.TriggerSyncNotifier", true, TriggerSyncNotifier.class);
  }

  @Override
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", TriggerSyncNotifier.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context goes into the members set because it is assigned to a field rather than passed to
    // the constructor; nothing is added to getBindings.
    injectMembersBindings.add(mContext);
  }

  @Override
  public TriggerSyncNotifier get() {
    TriggerSyncNotifier result = new TriggerSyncNotifier();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TriggerSyncNotifier object) {
    object.mContext = mContext.get();
  }
}

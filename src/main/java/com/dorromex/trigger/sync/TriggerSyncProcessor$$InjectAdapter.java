/*
 * Dagger binding that creates TriggerSyncProcessor with its no-argument constructor and then sets
 * its requester, processor container and notifier fields. attach resolves the three bindings by
 * their class-name keys, and get and injectMembers read them, so attach must come first or a
 * NullPointerException follows. The fields are assigned directly, which needs them to stay visible
 * within this package.
 */
package com.dorromex.trigger.sync;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TriggerSyncProcessor$$InjectAdapter extends Binding<TriggerSyncProcessor> implements Provider<TriggerSyncProcessor>, MembersInjector<TriggerSyncProcessor> {
  private Binding<TriggerSyncRequester> mRequester;
  private Binding<TriggerProcessorContainer> mProcessorContainer;
  private Binding<TriggerSyncNotifier> mNotifier;

  public TriggerSyncProcessor$$InjectAdapter() {
    // False means not singleton: each get call returns a new processor, though the notifier it
    // receives is the single shared one.
    super("com.dorromex.trigger.sync.TriggerSyncProcessor", "members/com.dorromex.trigger.sync.TriggerSyncProcessor", false, TriggerSyncProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    mRequester = (Binding<TriggerSyncRequester>) linker.requestBinding("com.dorromex.trigger.sync.TriggerSyncRequester", TriggerSyncProcessor.class, getClass().getClassLoader());
    mProcessorContainer = (Binding<TriggerProcessorContainer>) linker.requestBinding("com.dorromex.trigger.sync.TriggerProcessorContainer", TriggerSyncProcessor.class, getClass().getClassLoader());
    mNotifier = (Binding<TriggerSyncNotifier>) linker.requestBinding("com.dorromex.trigger.sync.TriggerSyncNotifier", TriggerSyncProcessor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRequester);
    injectMembersBindings.add(mProcessorContainer);
    injectMembersBindings.add(mNotifier);
  }

  @Override
  public TriggerSyncProcessor get() {
    // Construction comes before field injection, so the processor's fields stay null until
    // injectMembers returns.
    TriggerSyncProcessor result = new TriggerSyncProcessor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TriggerSyncProcessor object) {
    object.mRequester = mRequester.get();
    object.mProcessorContainer = mProcessorContainer.get();
    object.mNotifier = mNotifier.get();
  }
}

package com.dorromex.trigger.ble.processor;

import com.dorromex.trigger.ble.BleTriggerController;
import com.dorromex.trigger.ble.model.IBleTriggerParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides and injects {@link BleTriggerSyncProcessor}.
 */
public final class BleTriggerSyncProcessor$$InjectAdapter extends Binding<BleTriggerSyncProcessor> implements Provider<BleTriggerSyncProcessor>, MembersInjector<BleTriggerSyncProcessor> {
  private Binding<IBleTriggerParser> mTriggerParser;
  private Binding<BleTriggerController> mTriggerController;

  /**
   * Passing false marks the binding as not a singleton, so each get returns a new instance.
   */
  public BleTriggerSyncProcessor$$InjectAdapter() {
    super("com.dorromex.trigger.ble.processor.BleTriggerSyncProcessor", "members/com.dorromex.trigger.ble.processor.BleTriggerSyncProcessor", false, BleTriggerSyncProcessor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The keys are the fully qualified type names. Renaming or moving either type means changing
    // these strings.
    mTriggerParser = (Binding<IBleTriggerParser>) linker.requestBinding("com.dorromex.trigger.ble.model.IBleTriggerParser", BleTriggerSyncProcessor.class, getClass().getClassLoader());
    mTriggerController = (Binding<BleTriggerController>) linker.requestBinding("com.dorromex.trigger.ble.BleTriggerController", BleTriggerSyncProcessor.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed for member injection to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as member-injection needs because the processor takes them through
    // fields and has a no-argument constructor.
    injectMembersBindings.add(mTriggerParser);
    injectMembersBindings.add(mTriggerController);
  }

  /**
   * Return a new {@link BleTriggerSyncProcessor} instance.
   * @return a new injected {@link BleTriggerSyncProcessor}.
   */
  @Override
  public BleTriggerSyncProcessor get() {
    BleTriggerSyncProcessor result = new BleTriggerSyncProcessor();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   * @param object instance to which class members should be injected.
   */
  @Override
  public void injectMembers(BleTriggerSyncProcessor object) {
    // This assignment works because the fields are package-private and this class is in the same
    // package. Making them private breaks injection.
    object.mTriggerParser = mTriggerParser.get();
    object.mTriggerController = mTriggerController.get();
  }
}

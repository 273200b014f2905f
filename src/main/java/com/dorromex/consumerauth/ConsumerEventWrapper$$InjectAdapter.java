/*
 * Supplies ConsumerEventWrapper instances for Dagger by resolving Context and AnalyticsTracker
 * bindings in attach and passing their values to the constructor in get.
 */
package com.dorromex.consumerauth;

import android.content.Context;

import com.dorromex.reporting.AnalyticsTracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConsumerEventWrapper$$InjectAdapter extends Binding<ConsumerEventWrapper> implements Provider<ConsumerEventWrapper> {
  private Binding<Context> context;
  private Binding<AnalyticsTracker> tracker;

  public ConsumerEventWrapper$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get builds a new wrapper.
    super("com.dorromex.consumerauth.ConsumerEventWrapper", "members/com.dorromex.consumerauth.ConsumerEventWrapper", false, ConsumerEventWrapper.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ConsumerEventWrapper.class, getClass().getClassLoader());
    tracker = (Binding<AnalyticsTracker>) linker.requestBinding("com.dorromex.reporting.AnalyticsTracker", ConsumerEventWrapper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed as get dependencies because they are constructor arguments; there are no
    // member fields to inject.
    getBindings.add(context);
    getBindings.add(tracker);
  }

  @Override
  public ConsumerEventWrapper get() {
    ConsumerEventWrapper result = new ConsumerEventWrapper(context.get(), tracker.get());
    return result;
  }

}

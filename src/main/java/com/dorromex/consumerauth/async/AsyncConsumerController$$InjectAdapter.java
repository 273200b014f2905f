/*
 * Lets Dagger's linker fill the mProcessor field of AsyncConsumerController. attach looks up the
 * ConsumerController binding, getDependencies reports it as a members-injection dependency, and
 * injectMembers copies its value into the task, so attach must run before injectMembers.
 */
package com.dorromex.consumerauth.async;

import com.dorromex.consumerauth.ConsumerController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AsyncConsumerController$$InjectAdapter extends Binding<AsyncConsumerController> implements MembersInjector<AsyncConsumerController> {
  private Binding<ConsumerController> mProcessor;

  public AsyncConsumerController$$InjectAdapter() {
    // The null provide key means this adapter builds no instance itself; it only injects members.
    super(null, "members/com.dorromex.consumerauth.async.AsyncConsumerController", false, AsyncConsumerController.class);
  }

  @Override
  public void attach(Linker linker) {
    mProcessor = (Binding<ConsumerController>) linker.requestBinding("com.dorromex.consumerauth.ConsumerController", AsyncConsumerController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProcessor);
  }

  @Override
  public void injectMembers(AsyncConsumerController object) {
    object.mProcessor = mProcessor.get();
  }
}

/*
 * Dagger binding that builds ConsumerRequestDetailBuilder through its injected constructor,
 * passing it the ConnectionConfiguration that the linker resolved in attach.
 */
package com.dorromex.consumerauth.model;

import com.dorromex.tappointauth.util.ConnectionConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConsumerRequestDetailBuilder$$InjectAdapter
    extends Binding<ConsumerRequestDetailBuilder>
    implements Provider<ConsumerRequestDetailBuilder> {
  private Binding<ConnectionConfiguration> connectionConfig;

  public ConsumerRequestDetailBuilder$$InjectAdapter() {
    // The false flag makes the binding unscoped, so every get call below returns a new builder.
    super("com.dorromex.consumerauth.model.ConsumerRequestDetailBuilder", "members/com.dorromex.consumerauth.model.ConsumerRequestDetailBuilder", false, ConsumerRequestDetailBuilder.class);
  }

  @Override
  public void attach(Linker linker) {
    connectionConfig = (Binding<ConnectionConfiguration>) linker.requestBinding("com.dorromex.tappointauth.util.ConnectionConfiguration", ConsumerRequestDetailBuilder.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a get binding because the value is passed to the constructor rather than set on a
    // field.
    getBindings.add(connectionConfig);
  }

  @Override
  public ConsumerRequestDetailBuilder get() {
    // attach must have run first, otherwise connectionConfig is still null here.
    ConsumerRequestDetailBuilder result = new ConsumerRequestDetailBuilder(connectionConfig.get());
    return result;
  }

}

/*
 * Dagger binding for RegistrationResponseProcessor. It creates the processor, sets its
 * ConsumerResultProcessor and ConsumerEventWrapper fields from the bindings stored by attach, and
 * then passes the object to the AbstractProcessor members binding so any superclass fields get
 * injected. All dependencies are fields, so getDependencies adds them only to the members set. The
 * result processor binding is unscoped, so each registration processor gets its own
 * ConsumerResultProcessor.
 */
package com.dorromex.consumerauth.processor;

import com.dorromex.consumerauth.ConsumerEventWrapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegistrationResponseProcessor$$InjectAdapter
    extends Binding<RegistrationResponseProcessor>
    implements Provider<RegistrationResponseProcessor>, MembersInjector<RegistrationResponseProcessor> {
  private Binding<ConsumerResultProcessor> mConsumerResultProcessor;
  private Binding<ConsumerEventWrapper> mConsumerEventWrapper;
  private Binding<AbstractProcessor> supertype;

  public RegistrationResponseProcessor$$InjectAdapter() {
    super("com.dorromex.consumerauth.processor.RegistrationResponseProcessor", "members/com.dorromex.consumerauth.processor.RegistrationResponseProcessor", false, RegistrationResponseProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    mConsumerResultProcessor = (Binding<ConsumerResultProcessor>) linker.requestBinding("com.dorromex.consumerauth.processor.ConsumerResultProcessor", RegistrationResponseProcessor.class, getClass().getClassLoader());
    mConsumerEventWrapper = (Binding<ConsumerEventWrapper>) linker.requestBinding("com.dorromex.consumerauth.ConsumerEventWrapper", RegistrationResponseProcessor.class, getClass().getClassLoader());
    // The members/ key asks for field injection of the superclass rather than a provider, and the
    // false flag accepts a superclass with no injected fields.
    supertype = (Binding<AbstractProcessor>) linker.requestBinding("members/com.dorromex.consumerauth.processor.AbstractProcessor", RegistrationResponseProcessor.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mConsumerResultProcessor);
    injectMembersBindings.add(mConsumerEventWrapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegistrationResponseProcessor get() {
    // Built with the no-argument constructor because every dependency is set on a field
    // afterwards.
    RegistrationResponseProcessor result = new RegistrationResponseProcessor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegistrationResponseProcessor object) {
    object.mConsumerResultProcessor = mConsumerResultProcessor.get();
    object.mConsumerEventWrapper = mConsumerEventWrapper.get();
    // The superclass binding runs after this class's own fields are set.
    supertype.injectMembers(object);
  }

}

/*
 * Dagger binding for LoginResponseProcessor. It constructs the processor, sets its
 * ConsumerResultProcessor and ConsumerEventWrapper fields, and then hands the same object to the
 * AbstractProcessor members binding so that any fields declared in the superclass are injected
 * too. attach must run before get or injectMembers, since both read the bindings it stores. Every
 * dependency is field-based, so the get set in getDependencies stays empty.
 */
package com.dorromex.consumerauth.processor;

import com.dorromex.consumerauth.ConsumerEventWrapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginResponseProcessor$$InjectAdapter
    extends Binding<LoginResponseProcessor>
    implements Provider<LoginResponseProcessor>, MembersInjector<LoginResponseProcessor> {
  private Binding<ConsumerResultProcessor> mConsumerResultProcessor;
  private Binding<ConsumerEventWrapper> mConsumerEventWrapper;
  /**
   * Members-injection binding for the superclass, used only to inject AbstractProcessor's fields.
   */
  private Binding<AbstractProcessor> supertype;

  public LoginResponseProcessor$$InjectAdapter() {
    super("com.dorromex.consumerauth.processor.LoginResponseProcessor", "members/com.dorromex.consumerauth.processor.LoginResponseProcessor", false, LoginResponseProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    mConsumerResultProcessor = (Binding<ConsumerResultProcessor>) linker.requestBinding("com.dorromex.consumerauth.processor.ConsumerResultProcessor", LoginResponseProcessor.class, getClass().getClassLoader());
    mConsumerEventWrapper = (Binding<ConsumerEventWrapper>) linker.requestBinding("com.dorromex.consumerauth.ConsumerEventWrapper", LoginResponseProcessor.class, getClass().getClassLoader());
    // The members/ key requests field injection of AbstractProcessor rather than a provider, and
    // the false flag allows that class to have no injected fields, as is the case now.
    supertype = (Binding<AbstractProcessor>) linker.requestBinding("members/com.dorromex.consumerauth.processor.AbstractProcessor", LoginResponseProcessor.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mConsumerResultProcessor);
    injectMembersBindings.add(mConsumerEventWrapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginResponseProcessor get() {
    LoginResponseProcessor result = new LoginResponseProcessor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginResponseProcessor object) {
    object.mConsumerResultProcessor = mConsumerResultProcessor.get();
    object.mConsumerEventWrapper = mConsumerEventWrapper.get();
    // The superclass fields are injected through the AbstractProcessor binding after this class's
    // own fields are set.
    supertype.injectMembers(object);
  }

}

/*
 * Dagger binding for LogoutResponseProcessor. It constructs the processor, sets its consumer DAO
 * field from the binding resolved in attach, and then runs AbstractProcessor members injection on
 * the same object. Both bindings are field dependencies, so getDependencies puts them in the
 * members set and leaves the get set empty.
 */
package com.dorromex.consumerauth.processor;

import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LogoutResponseProcessor$$InjectAdapter
    extends Binding<LogoutResponseProcessor>
    implements Provider<LogoutResponseProcessor>, MembersInjector<LogoutResponseProcessor> {
  /**
   * Resolved with the same generic key as ConsumerResultProcessor's DAO field, so both processors
   * receive the DAO bound under that key.
   */
  private Binding<IConsumerDao<AbstractConsumerModel>> mConsumerDao;
  private Binding<AbstractProcessor> supertype;

  public LogoutResponseProcessor$$InjectAdapter() {
    super("com.dorromex.consumerauth.processor.LogoutResponseProcessor", "members/com.dorromex.consumerauth.processor.LogoutResponseProcessor", false, LogoutResponseProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    mConsumerDao = (Binding<IConsumerDao<AbstractConsumerModel>>) linker.requestBinding("com.dorromex.consumerauth.dao.IConsumerDao<com.dorromex.consumerauth.model.AbstractConsumerModel>", LogoutResponseProcessor.class, getClass().getClassLoader());
    // The false flag lets AbstractProcessor have no injected fields of its own.
    supertype = (Binding<AbstractProcessor>) linker.requestBinding("members/com.dorromex.consumerauth.processor.AbstractProcessor", LogoutResponseProcessor.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mConsumerDao);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LogoutResponseProcessor get() {
    LogoutResponseProcessor result = new LogoutResponseProcessor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LogoutResponseProcessor object) {
    // The subclass field is set first, and then the superclass binding injects any
    // AbstractProcessor fields.
    object.mConsumerDao = mConsumerDao.get();
    supertype.injectMembers(object);
  }

}

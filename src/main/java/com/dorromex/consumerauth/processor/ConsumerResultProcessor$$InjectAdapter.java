/*
 * Dagger binding that creates ConsumerResultProcessor with its no-argument constructor and then
 * fills its three @Inject fields: the consumer DAO, the JSON parser and the event wrapper. attach
 * resolves the binding for each field by its full generic key. getDependencies reports all three
 * as members-injection dependencies, and injectMembers copies each binding's current value into
 * the matching package-visible field. No supertype binding is requested, so nothing from a
 * superclass is injected.
 */
package com.dorromex.consumerauth.processor;

import com.dorromex.consumerauth.ConsumerEventWrapper;
import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.consumerauth.model.parser.IConsumerModelParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConsumerResultProcessor$$InjectAdapter
    extends Binding<ConsumerResultProcessor>
    implements Provider<ConsumerResultProcessor>, MembersInjector<ConsumerResultProcessor> {
  private Binding<IConsumerDao<AbstractConsumerModel>> mConsumerDao;
  private Binding<IConsumerModelParser<AbstractConsumerModel>> mConsumerParser;
  private Binding<ConsumerEventWrapper> mEventWrapper;

  public ConsumerResultProcessor$$InjectAdapter() {
    // The false flag makes this binding unscoped, so each get call returns a new processor.
    super("com.dorromex.consumerauth.processor.ConsumerResultProcessor", "members/com.dorromex.consumerauth.processor.ConsumerResultProcessor", false, ConsumerResultProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key includes the type argument, so it matches only a binding registered for IConsumerDao
    // of AbstractConsumerModel, not one declared for a subclass type argument.
    mConsumerDao = (Binding<IConsumerDao<AbstractConsumerModel>>) linker.requestBinding("com.dorromex.consumerauth.dao.IConsumerDao<com.dorromex.consumerauth.model.AbstractConsumerModel>", ConsumerResultProcessor.class, getClass().getClassLoader());
    mConsumerParser = (Binding<IConsumerModelParser<AbstractConsumerModel>>) linker.requestBinding("com.dorromex.consumerauth.model.parser.IConsumerModelParser<com.dorromex.consumerauth.model.AbstractConsumerModel>", ConsumerResultProcessor.class, getClass().getClassLoader());
    mEventWrapper = (Binding<ConsumerEventWrapper>) linker.requestBinding("com.dorromex.consumerauth.ConsumerEventWrapper", ConsumerResultProcessor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to injectMembersBindings because they are set on fields after construction
    // rather than passed to the constructor.
    injectMembersBindings.add(mConsumerDao);
    injectMembersBindings.add(mConsumerParser);
    injectMembersBindings.add(mEventWrapper);
  }

  @Override
  public ConsumerResultProcessor get() {
    // get relies on attach having already filled the three bindings, because injectMembers reads
    // from them.
    ConsumerResultProcessor result = new ConsumerResultProcessor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConsumerResultProcessor object) {
    // Whether this is a shared or a fresh instance depends on how the DAO binding is scoped, not
    // on this adapter.
    object.mConsumerDao = mConsumerDao.get();
    object.mConsumerParser = mConsumerParser.get();
    object.mEventWrapper = mEventWrapper.get();
  }

}

/*
 * Supplies ConsumerController instances for Dagger. attach looks up a binding for each of the
 * eight injected fields by its key string, and getDependencies reports those bindings. get then
 * builds a controller and fills its fields through injectMembers. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.dorromex.consumerauth;

import android.content.Context;

import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.consumerauth.model.ConsumerRequestDetailBuilder;
import com.dorromex.consumerauth.processor.AbstractProcessor;
import com.dorromex.tappointauth.connect.RequesterWrapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConsumerController$$InjectAdapter extends Binding<ConsumerController>
    implements Provider<ConsumerController>, MembersInjector<ConsumerController> {
  private Binding<IConsumerDao<AbstractConsumerModel>> mConsumerDao;
  private Binding<ConsumerRequestDetailBuilder> mBuilder;
  private Binding<Context> mContext;
  private Binding<AbstractProcessor> mLoginResponseProcessor;
  private Binding<AbstractProcessor> mRegisterResponseProcessor;
  private Binding<AbstractProcessor> mLogoutResponseProcessor;
  private Binding<RequesterWrapper> mRequester;
  private Binding<ConsumerEventWrapper> mEventWrapper;

  public ConsumerController$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix; false
    // marks the binding as not a singleton, so each get returns a new controller.
    super("com.dorromex.consumerauth.ConsumerController", "members/com.dorromex.consumerauth.ConsumerController", false, ConsumerController.class);
  }

  @Override
  public void attach(Linker linker) {
    // The unchecked casts rely on the linker returning a binding of the type named in the key;
    // this key spells out the generic argument, so it must match the parameterized IConsumerDao
    // binding that the graph provides.
    mConsumerDao = (Binding<IConsumerDao<AbstractConsumerModel>>) linker.requestBinding("com.dorromex.consumerauth.dao.IConsumerDao<com.dorromex.consumerauth.model.AbstractConsumerModel>", ConsumerController.class, getClass().getClassLoader());
    mBuilder = (Binding<ConsumerRequestDetailBuilder>) linker.requestBinding("com.dorromex.consumerauth.model.ConsumerRequestDetailBuilder", ConsumerController.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", ConsumerController.class, getClass().getClassLoader());
    // The qualifier is part of the key, written as @Qualifier()/Type, so the three
    // AbstractProcessor fields resolve to three separate bindings for Login, Register and Logout.
    mLoginResponseProcessor = (Binding<AbstractProcessor>) linker.requestBinding("@com.dorromex.consumerauth.dagger.annotation.Login()/com.dorromex.consumerauth.processor.AbstractProcessor", ConsumerController.class, getClass().getClassLoader());
    mRegisterResponseProcessor = (Binding<AbstractProcessor>) linker.requestBinding("@com.dorromex.consumerauth.dagger.annotation.Register()/com.dorromex.consumerauth.processor.AbstractProcessor", ConsumerController.class, getClass().getClassLoader());
    mLogoutResponseProcessor = (Binding<AbstractProcessor>) linker.requestBinding("@com.dorromex.consumerauth.dagger.annotation.Logout()/com.dorromex.consumerauth.processor.AbstractProcessor", ConsumerController.class, getClass().getClassLoader());
    mRequester = (Binding<RequesterWrapper>) linker.requestBinding("com.dorromex.tappointauth.connect.RequesterWrapper", ConsumerController.class, getClass().getClassLoader());
    mEventWrapper = (Binding<ConsumerEventWrapper>) linker.requestBinding("com.dorromex.consumerauth.ConsumerEventWrapper", ConsumerController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight go into the members set rather than getBindings, because the controller receives
    // them by field assignment, not as constructor arguments.
    injectMembersBindings.add(mConsumerDao);
    injectMembersBindings.add(mBuilder);
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mLoginResponseProcessor);
    injectMembersBindings.add(mRegisterResponseProcessor);
    injectMembersBindings.add(mLogoutResponseProcessor);
    injectMembersBindings.add(mRequester);
    injectMembersBindings.add(mEventWrapper);
  }

  @Override
  public ConsumerController get() {
    // mContext is still null inside this constructor, so it also injects itself from the
    // repository graph under ConsumerModule.GRAPH_KEY, which must be registered before get runs;
    // injectMembers then sets every field from these bindings.
    ConsumerController result = new ConsumerController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConsumerController object) {
    // The target fields have package access, so this assignment only compiles because the adapter
    // sits in the same package as ConsumerController.
    object.mConsumerDao = mConsumerDao.get();
    object.mBuilder = mBuilder.get();
    object.mContext = mContext.get();
    object.mLoginResponseProcessor = mLoginResponseProcessor.get();
    object.mRegisterResponseProcessor = mRegisterResponseProcessor.get();
    object.mLogoutResponseProcessor = mLogoutResponseProcessor.get();
    object.mRequester = mRequester.get();
    object.mEventWrapper = mEventWrapper.get();
  }

}

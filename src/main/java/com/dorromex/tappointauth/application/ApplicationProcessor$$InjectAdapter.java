package com.dorromex.tappointauth.application;

import android.content.Context;

import com.dorromex.tappointauth.TpEventWrapper;
import com.dorromex.tappointauth.application.async.ApplicationRegistrationAsyncTask;
import com.dorromex.tappointauth.application.dao.IApplicationDao;
import com.dorromex.tappointauth.application.model.ApplicationRequestDetailBuilder;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing the dependencies of {@link ApplicationProcessor}.
 */
public final class ApplicationProcessor$$InjectAdapter extends Binding<ApplicationProcessor> implements Provider<ApplicationProcessor>, MembersInjector<ApplicationProcessor> {
  private Binding<IApplicationDao> mDao;
  private Binding<ApplicationRequestDetailBuilder> mDetailBuilder;
  private Binding<Provider<ApplicationRegistrationAsyncTask>> mTaskProvider;
  private Binding<Context> mContext;
  private Binding<TpEventWrapper> mEventWrapper;

  /**
   * Creates a binding to {@link ApplicationProcessor}
   * that satisfies the dependencies of that type.
   */
  public ApplicationProcessor$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. false
    // makes this binding non-singleton, so each get() returns a new instance.
    super("com.dorromex.tappointauth.application.ApplicationProcessor", "members/com.dorromex.tappointauth.application.ApplicationProcessor", false, ApplicationProcessor.class);
  }

  /**
   * Obtains the dependencies on other bindings.
   *
   * @param linker the linker used to request the bindings.
   */
  @Override
  public void attach(Linker linker) {
    // Each key must exactly match the fully qualified type a module provides, including the
    // generic Provider<...> form.
    mDao = (Binding<IApplicationDao>) linker.requestBinding("com.dorromex.tappointauth.application.dao.IApplicationDao", ApplicationProcessor.class, getClass().getClassLoader());
    mDetailBuilder = (Binding<ApplicationRequestDetailBuilder>) linker.requestBinding("com.dorromex.tappointauth.application.model.ApplicationRequestDetailBuilder", ApplicationProcessor.class, getClass().getClassLoader());
    mTaskProvider = (Binding<Provider<ApplicationRegistrationAsyncTask>>) linker.requestBinding("javax.inject.Provider<com.dorromex.tappointauth.application.async.ApplicationRegistrationAsyncTask>", ApplicationProcessor.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationProcessor.class, getClass().getClassLoader());
    mEventWrapper = (Binding<TpEventWrapper>) linker.requestBinding("com.dorromex.tappointauth.TpEventWrapper", ApplicationProcessor.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's injectable dependencies into {@code injectMembersBindings}.
   *
   * @param getBindings a set of the gettable dependencies of this binding.
   * @param injectMembersBindings a set that is mutated to include the injectable
   *      dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are field dependencies. getBindings is left unchanged because the constructor takes
    // no injected arguments.
    injectMembersBindings.add(mDao);
    injectMembersBindings.add(mDetailBuilder);
    injectMembersBindings.add(mTaskProvider);
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mEventWrapper);
  }

  /**
   * Injects dependencies into a new instance and returns it.
   *
   * @return a new instance with its dependencies injected.
   */
  @Override
  public ApplicationProcessor get() {
    // The constructor has already injected from graph TpAuthModule.GRAPH_KEY; the values assigned
    // by injectMembers overwrite those.
    ApplicationProcessor result = new ApplicationProcessor();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into {@code object}'s injectable members.
   *
   * @param object an existing instance requiring dependency injection.
   */
  @Override
  public void injectMembers(ApplicationProcessor object) {
    object.mDao = mDao.get();
    object.mDetailBuilder = mDetailBuilder.get();
    object.mTaskProvider = mTaskProvider.get();
    object.mContext = mContext.get();
    object.mEventWrapper = mEventWrapper.get();
  }

}

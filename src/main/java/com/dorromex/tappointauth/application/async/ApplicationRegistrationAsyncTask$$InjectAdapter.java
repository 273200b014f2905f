package com.dorromex.tappointauth.application.async;

import com.dorromex.tappointauth.connect.RequesterWrapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing the dependencies of {@link ApplicationRegistrationAsyncTask}.
 */
public final class ApplicationRegistrationAsyncTask$$InjectAdapter extends Binding<ApplicationRegistrationAsyncTask> implements Provider<ApplicationRegistrationAsyncTask>, MembersInjector<ApplicationRegistrationAsyncTask> {
  private Binding<RequesterWrapper> mConnection;

  /**
   * Creates a binding to {@link ApplicationRegistrationAsyncTask}
   * that satisfies the dependencies of that type.
   */
  public ApplicationRegistrationAsyncTask$$InjectAdapter() {
    // false makes this binding non-singleton, so each get() returns a fresh task. That is required
    // because an AsyncTask can run only once.
    super("com.dorromex.tappointauth.application.async.ApplicationRegistrationAsyncTask", "members/com.dorromex.tappointauth.application.async.ApplicationRegistrationAsyncTask", false, ApplicationRegistrationAsyncTask.class);
  }

  /**
   * Obtains the dependencies on other bindings.
   *
   * @param linker the linker used to request the bindings.
   */
  @Override
  public void attach(Linker linker) {
    // The key must match the RequesterWrapper type that a module provides, written exactly as
    // shown.
    mConnection = (Binding<RequesterWrapper>) linker.requestBinding("com.dorromex.tappointauth.connect.RequesterWrapper", ApplicationRegistrationAsyncTask.class, getClass().getClassLoader());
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
    // getBindings is left unchanged because the task has no injected constructor arguments.
    injectMembersBindings.add(mConnection);
  }

  /**
   * Injects dependencies into a new instance and returns it.
   *
   * @return a new instance with its dependencies injected.
   */
  @Override
  public ApplicationRegistrationAsyncTask get() {
    // Unlike ApplicationProcessor, the constructor does not inject itself, so mConnection is set
    // only by injectMembers below.
    ApplicationRegistrationAsyncTask result = new ApplicationRegistrationAsyncTask();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into {@code object}'s injectable members.
   *
   * @param object an existing instance requiring dependency injection.
   */
  @Override
  public void injectMembers(ApplicationRegistrationAsyncTask object) {
    object.mConnection = mConnection.get();
  }

}

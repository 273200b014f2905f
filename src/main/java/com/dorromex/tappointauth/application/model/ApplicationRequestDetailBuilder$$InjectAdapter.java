/*
 * Dagger 1 binding for ApplicationRequestDetailBuilder. That class has no injectable constructor
 * and receives its ConnectionConfiguration and Context through field injection instead. attach
 * looks up both bindings by their key strings, and getDependencies lists them as members-injection
 * dependencies rather than get dependencies. get builds the object with the no-argument
 * constructor and then fills the fields through injectMembers. Those fields are package-private so
 * this adapter, in the same package, can assign them.
 */
package com.dorromex.tappointauth.application.model;

import android.content.Context;

import com.dorromex.tappointauth.util.ConnectionConfiguration;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationRequestDetailBuilder$$InjectAdapter extends Binding<ApplicationRequestDetailBuilder> implements Provider<ApplicationRequestDetailBuilder>, MembersInjector<ApplicationRequestDetailBuilder> {
  private Binding<ConnectionConfiguration> mConfiguration;
  private Binding<Context> mContext;

  public ApplicationRequestDetailBuilder$$InjectAdapter() {
    super("com.dorromex.tappointauth.application.model.ApplicationRequestDetailBuilder", "members/com.dorromex.tappointauth.application.model.ApplicationRequestDetailBuilder", false, ApplicationRequestDetailBuilder.class);
  }

  @Override
  public void attach(Linker linker) {
    mConfiguration = (Binding<ConnectionConfiguration>) linker.requestBinding("com.dorromex.tappointauth.util.ConnectionConfiguration", ApplicationRequestDetailBuilder.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationRequestDetailBuilder.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mConfiguration);
    injectMembersBindings.add(mContext);
  }

  @Override
  public ApplicationRequestDetailBuilder get() {
    // The fields are null right after construction. injectMembers must run before create is called
    // on the result, because create dereferences both fields.
    ApplicationRequestDetailBuilder result = new ApplicationRequestDetailBuilder();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationRequestDetailBuilder object) {
    object.mConfiguration = mConfiguration.get();
    object.mContext = mContext.get();
  }
}

/*
 * Dagger 1 binding that builds ApplicationSharedPreferencesDao by constructor injection. attach
 * resolves the Context binding through the linker, getDependencies reports it as a dependency
 * needed by get, and get passes the resolved Context to the constructor. attach must run before
 * get, because the context field stays null until then.
 */
package com.dorromex.tappointauth.application.dao;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationSharedPreferencesDao$$InjectAdapter extends Binding<ApplicationSharedPreferencesDao> implements Provider<ApplicationSharedPreferencesDao> {
  private Binding<android.content.Context> context;

  public ApplicationSharedPreferencesDao$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get call builds a new DAO.
    super("com.dorromex.tappointauth.application.dao.ApplicationSharedPreferencesDao", "members/com.dorromex.tappointauth.application.dao.ApplicationSharedPreferencesDao", false, ApplicationSharedPreferencesDao.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", ApplicationSharedPreferencesDao.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public ApplicationSharedPreferencesDao get() {
    ApplicationSharedPreferencesDao result = new ApplicationSharedPreferencesDao(context.get());
    return result;
  }
}

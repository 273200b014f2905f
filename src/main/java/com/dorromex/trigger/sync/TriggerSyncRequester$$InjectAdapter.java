/*
 * Dagger binding that creates TriggerSyncRequester and injects the four collaborators it reads
 * when it syncs. attach looks each one up by class-name key, getDependencies reports them as
 * member dependencies, and get builds the object and then calls injectMembers. The bindings are
 * null until attach runs, so get or injectMembers called earlier throws a NullPointerException.
 */
package com.dorromex.trigger.sync;

import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.trigger.sync.dao.TriggerTimestampDao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TriggerSyncRequester$$InjectAdapter extends Binding<TriggerSyncRequester> implements Provider<TriggerSyncRequester>, MembersInjector<TriggerSyncRequester> {
  private Binding<ConnectionConfiguration> mServerConfiguration;
  private Binding<RequesterWrapper> mRequesterWrapper;
  private Binding<TriggerSyncResultProcessor> mResultProcessor;
  private Binding<TriggerTimestampDao> mTimestampDao;

  public TriggerSyncRequester$$InjectAdapter() {
    // False marks the binding as not singleton, so each get call builds a new requester.
    super("com.dorromex.trigger.sync.TriggerSyncRequester", "members/com.dorromex.trigger.sync.TriggerSyncRequester", false, TriggerSyncRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified class name Dagger uses to find the binding for that type;
    // the second argument records which class asked for it.
    mServerConfiguration = (Binding<ConnectionConfiguration>) linker.requestBinding("com.dorromex.tappointauth.util.ConnectionConfiguration", TriggerSyncRequester.class, getClass().getClassLoader());
    mRequesterWrapper = (Binding<RequesterWrapper>) linker.requestBinding("com.dorromex.tappointauth.connect.RequesterWrapper", TriggerSyncRequester.class, getClass().getClassLoader());
    mResultProcessor = (Binding<TriggerSyncResultProcessor>) linker.requestBinding("com.dorromex.trigger.sync.TriggerSyncResultProcessor", TriggerSyncRequester.class, getClass().getClassLoader());
    // TriggerSyncResultProcessor's binding requests the same key: the requester reads the stored
    // timestamp to build its request, and the result processor saves the server time after a
    // successful parse.
    mTimestampDao = (Binding<TriggerTimestampDao>) linker.requestBinding("com.dorromex.trigger.sync.dao.TriggerTimestampDao", TriggerSyncRequester.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set because none is a constructor argument; nothing is added to
    // getBindings.
    injectMembersBindings.add(mServerConfiguration);
    injectMembersBindings.add(mRequesterWrapper);
    injectMembersBindings.add(mResultProcessor);
    injectMembersBindings.add(mTimestampDao);
  }

  @Override
  public TriggerSyncRequester get() {
    TriggerSyncRequester result = new TriggerSyncRequester();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TriggerSyncRequester object) {
    object.mServerConfiguration = mServerConfiguration.get();
    object.mRequesterWrapper = mRequesterWrapper.get();
    object.mResultProcessor = mResultProcessor.get();
    object.mTimestampDao = mTimestampDao.get();
  }
}

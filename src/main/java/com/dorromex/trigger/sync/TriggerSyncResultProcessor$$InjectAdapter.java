/*
 * Dagger binding that creates TriggerSyncResultProcessor and sets its JSON trigger parser and
 * timestamp DAO fields. attach resolves both by class-name key, and get then injectMembers read
 * those bindings, so attach must come first. The fields are assigned directly, so they must stay
 * visible within this package.
 */
package com.dorromex.trigger.sync;

import com.dorromex.trigger.sync.dao.TriggerTimestampDao;
import com.dorromex.trigger.sync.model.ITriggerParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TriggerSyncResultProcessor$$InjectAdapter extends Binding<TriggerSyncResultProcessor> implements Provider<TriggerSyncResultProcessor>, MembersInjector<TriggerSyncResultProcessor> {
  private Binding<ITriggerParser> mParser;
  private Binding<TriggerTimestampDao> mTimestampDao;

  public TriggerSyncResultProcessor$$InjectAdapter() {
    // Not singleton: each request for this binding builds a new result processor.
    super("com.dorromex.trigger.sync.TriggerSyncResultProcessor", "members/com.dorromex.trigger.sync.TriggerSyncResultProcessor", false, TriggerSyncResultProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    // The parser is requested by its interface key, so the concrete parser comes from whichever
    // binding is registered for that key.
    mParser = (Binding<ITriggerParser>) linker.requestBinding("com.dorromex.trigger.sync.model.ITriggerParser", TriggerSyncResultProcessor.class, getClass().getClassLoader());
    mTimestampDao = (Binding<TriggerTimestampDao>) linker.requestBinding("com.dorromex.trigger.sync.dao.TriggerTimestampDao", TriggerSyncResultProcessor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mParser);
    injectMembersBindings.add(mTimestampDao);
  }

  @Override
  public TriggerSyncResultProcessor get() {
    TriggerSyncResultProcessor result = new TriggerSyncResultProcessor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TriggerSyncResultProcessor object) {
    object.mParser = mParser.get();
    object.mTimestampDao = mTimestampDao.get();
  }
}

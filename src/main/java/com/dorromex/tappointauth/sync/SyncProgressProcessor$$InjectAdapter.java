/*
 * Dagger binding for SyncProgressProcessor, whose constructor takes no arguments, so there is
 * nothing to attach or list as a dependency and get simply constructs a new instance.
 */
package com.dorromex.tappointauth.sync;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class SyncProgressProcessor$$InjectAdapter extends Binding<SyncProgressProcessor> implements Provider<SyncProgressProcessor> {

  public SyncProgressProcessor$$InjectAdapter() {
    super("com.dorromex.tappointauth.sync.SyncProgressProcessor", "members/com.dorromex.tappointauth.sync.SyncProgressProcessor", false, SyncProgressProcessor.class);
  }

  @Override
  public SyncProgressProcessor get() {
    SyncProgressProcessor result = new SyncProgressProcessor();
    return result;
  }

}

/*
 * Dagger binding that builds SyncKeyContainer through its empty @Inject constructor, with no
 * dependencies to link.
 */
package com.dorromex.tappointauth.sync;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding on {@link SyncKeyContainer} used to inject members.
 */
public final class SyncKeyContainer$$InjectAdapter extends Binding<SyncKeyContainer> implements Provider<SyncKeyContainer>
{

    public SyncKeyContainer$$InjectAdapter()
    {
        // Singleton is false here, so each get returns a fresh, empty container; the module's
        // providesSyncKeyContainer binding is the one marked singleton.
        super( "com.dorromex.tappointauth.sync.SyncKeyContainer", "members/com.dorromex.tappointauth.sync.SyncKeyContainer", false,
                SyncKeyContainer.class );
    }

    @Override
    public SyncKeyContainer get()
    {
        final SyncKeyContainer result = new SyncKeyContainer();
        return result;
    }
}

/*
 * Dagger binding that builds SyncProcessorContainer through its empty @Inject constructor, with no
 * dependencies.
 */
package com.dorromex.tappointauth.sync;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding on {@link SyncProcessorContainer} used to inject members.
 */
public final class SyncProcessorContainer$$InjectAdapter extends Binding<SyncProcessorContainer> implements Provider<SyncProcessorContainer>
{

    public SyncProcessorContainer$$InjectAdapter()
    {
        // Singleton is true, matching the class's @Singleton annotation, so injected classes can
        // share one container and see each other's registered processors.
        super( "com.dorromex.tappointauth.sync.SyncProcessorContainer", "members/com.dorromex.tappointauth.sync.SyncProcessorContainer", true,
                SyncProcessorContainer.class );
    }

    @Override
    public SyncProcessorContainer get()
    {
        final SyncProcessorContainer result = new SyncProcessorContainer();
        return result;
    }
}

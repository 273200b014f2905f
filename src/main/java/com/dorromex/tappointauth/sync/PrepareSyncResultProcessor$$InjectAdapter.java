/*
 * Dagger binding that builds PrepareSyncResultProcessor through its no-argument @Inject
 * constructor; the processor has no injected fields, so no dependencies are declared.
 */
package com.dorromex.tappointauth.sync;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding on {@link PrepareSyncResultProcessor} used to inject members.
 */
public final class PrepareSyncResultProcessor$$InjectAdapter extends Binding<PrepareSyncResultProcessor>
        implements Provider<PrepareSyncResultProcessor>
{

    public PrepareSyncResultProcessor$$InjectAdapter()
    {
        // Provide key, members key, singleton false and the class as requirer, so each request
        // gets a new processor.
        super( "com.dorromex.tappointauth.sync.PrepareSyncResultProcessor",
                "members/com.dorromex.tappointauth.sync.PrepareSyncResultProcessor", false, PrepareSyncResultProcessor.class );
    }

    @Override
    public PrepareSyncResultProcessor get()
    {
        final PrepareSyncResultProcessor result = new PrepareSyncResultProcessor();
        return result;
    }
}

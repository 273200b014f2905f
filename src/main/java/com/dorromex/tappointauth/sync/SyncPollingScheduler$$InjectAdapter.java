/*
 * Dagger binding for SyncPollingScheduler. attach looks up the SyncProgressRequester binding,
 * getDependencies reports it, and get passes its value to the constructor, so attach must run
 * before get.
 */
package com.dorromex.tappointauth.sync;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding on {@link SyncPollingScheduler} used to inject members.
 */
public final class SyncPollingScheduler$$InjectAdapter extends Binding<SyncPollingScheduler> implements Provider<SyncPollingScheduler>
{
    /**
     * Null until attach runs.
     */
    private Binding<SyncProgressRequester> requester;

    public SyncPollingScheduler$$InjectAdapter()
    {
        super( "com.dorromex.tappointauth.sync.SyncPollingScheduler", "members/com.dorromex.tappointauth.sync.SyncPollingScheduler", false,
                SyncPollingScheduler.class );
    }

    @Override
    public void attach( Linker linker )
    {
        // SyncPollingScheduler.class is named as the requirer for error reporting.
        requester = (Binding<SyncProgressRequester>) linker.requestBinding( "com.dorromex.tappointauth.sync.SyncProgressRequester", SyncPollingScheduler.class,
                getClass().getClassLoader() );
    }

    @Override
    public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
    {
        getBindings.add( requester );
    }

    @Override
    public SyncPollingScheduler get()
    {
        // Not a singleton, so each call yields a new scheduler with its own delay and listener
        // state.
        SyncPollingScheduler result = new SyncPollingScheduler( requester.get() );
        return result;
    }
}

package com.dorromex.tappointauth.sync;

import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

/**
 * Container for Sync Keys which were returned as part of the transaction
 */
public class SyncKeyContainer
{
    /**
     * Synchronized so keys can be added from several threads; being a set, adding a key already
     * present has no effect.
     */
    private Set<String> mSyncKeySet = Collections.synchronizedSet( new HashSet<String>() );

    /**
     * Public constructor to enable injection via the DI library
     */
    @Inject
    public SyncKeyContainer()
    {
    }

    /**
     * Add a sync key to the container to prevent repetition
     * 
     * @param syncKey
     *            A sync key string
     */
    public void addSyncKey( final String syncKey )
    {
        // Null and empty keys are rejected before they reach the set.
        Parameter.isNotNullOrEmpty( syncKey, "Sync key must not be null or empty" );
        mSyncKeySet.add( syncKey );
    }

    /**
     * Retrieve the current sync keys held in the container
     * 
     * @return An iterator over the sync keys in the container
     */
    public Iterator<String> getSyncKeys()
    {
        // Iterator over a copy taken under the set's lock, so later adds do not disturb it.
        return new ArrayList<String>( mSyncKeySet ).iterator();
    }
}

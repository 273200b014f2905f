package com.dorromex.tappointauth.sync;

import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Container for processors of different types
 */
@Singleton
public class SyncProcessorContainer
{
    /**
     * Synchronized map, so registrations, lookups and removals may come from different threads.
     */
    private Map<String, ISyncProcessor> mProcessorContainer = Collections.synchronizedMap( new HashMap<String, ISyncProcessor>() );

    /**
     * Injectable empty constructor
     */
    @Inject
    public SyncProcessorContainer()
    {
    }

    /**
     * Registers a new synchronisation processor by type. The processor will replace an existing processor if it exists with the passed in
     * sync type
     * 
     * @param syncType
     *            The sync type in which data will be sent
     * @param syncProcessor
     *            The processor responsible for handling this type of sync data
     */
    public void addProcessor( final String syncType, final ISyncProcessor syncProcessor )
    {
        // Null or empty types and null processors are rejected, so the map never holds a null
        // value.
        Parameter.isNotNullOrEmpty( syncType, "Parameter syncType cannot be null." );
        Parameter.isNotNull( syncProcessor, "Parameter ISyncProcessor cannot be null." );

        // Registering the same type again replaces the earlier processor.
        mProcessorContainer.put( syncType, syncProcessor );
    }

    /**
     * Retrieve a processor for the provided sync type
     * 
     * @param syncType
     *            The key for which the processor is desired
     * @return The registered processor for the chosen sync type
     */
    public ISyncProcessor getProcessorByType( final String syncType )
    {
        // Returns null when no processor is registered for the type.
        return mProcessorContainer.get( syncType );
    }

    /**
     * Get a list of all the processors registered in the container
     * 
     * @return A new list of {@link ISyncProcessor}s
     */
    public List<ISyncProcessor> getProcessors()
    {
        // Copying the synchronized map's values view holds the map's lock during the copy, so the
        // list is a stable snapshot that callers may change freely.
        return new ArrayList<ISyncProcessor>( mProcessorContainer.values() );
    }

    /**
     * Remove a sync processor from the container by the registered sync type
     * 
     * @param syncType
     *            The type of sync to remove from the container
     * @return True if a sync processor has been removed, false if no processor was registered under the provided sync type key
     */
    public boolean removeProcessor( final String syncType )
    {
        // Since null values are never stored, a null result can only mean nothing was registered
        // under this type.
        return mProcessorContainer.remove( syncType ) != null;
    }
}

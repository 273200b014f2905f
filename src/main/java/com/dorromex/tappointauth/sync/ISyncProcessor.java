package com.dorromex.tappointauth.sync;

/**
 * Sync Processor interface defining the expected elements of implementations
 */
public interface ISyncProcessor
{
    /**
     * Initiate synchronisation
     * 
     * @param syncKey
     *            The sync key to synchronise
     */
    void synchronise( String syncKey );

    /**
     * Recover the sync type managed by the implementation
     * 
     * @return the sync type identifier
     */
    String getSyncType();
}

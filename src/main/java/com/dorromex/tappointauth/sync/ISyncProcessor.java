package com.dorromex.tappointauth.sync;

/**
 * Sync Processor interface defining the expected elements of implementations
 */
public interface ISyncProcessor
{
    /**
     * Initiate synchronisation
     * 
     * @param transactionId
     *            The id of the sync transaction, or null for a plain sync
     */
    void synchronise( String transactionId );

    /**
     * Recover the sync type managed by the implementation
     * 
     * @return the sync type identifier
     */
    String getSyncType();
}

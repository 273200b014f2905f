package com.dorromex.tappoint.sync;

/**
 * A manager which is responsible for synchronising triggers.
 *
 */
public interface SyncManager {

    /**
     * Initiates the synchronisation operation.
     *
     * @param listener for receiving the result of the synchronisation operation
     */
    void synchronise(final SyncListener listener);

}

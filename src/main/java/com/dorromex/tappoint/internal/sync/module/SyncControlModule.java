package com.dorromex.tappoint.internal.sync.module;

/**
 * This module is responsible for performing and controlling all syncs with TAP Point.
 */
public interface SyncControlModule {

    /**
     * This will synchronise the TAP Point sighting triggers with the remote service.
     *
     * @param syncResultListener
     *         Where the result of the sync should be delivered.
     */
    void sync(SyncResultListener syncResultListener);
}

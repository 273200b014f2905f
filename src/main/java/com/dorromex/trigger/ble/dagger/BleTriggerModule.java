/*
 * Dagger module that hands out the trigger parser and controller instances passed to its
 * constructor, plus one BeaconNetworkSyncResultProcessor per graph.
 * BleTriggerModule$$ModuleAdapter exposes these methods to the graph under their type names.
 */
package com.dorromex.trigger.ble.dagger;

import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.trigger.ble.BleTriggerController;
import com.dorromex.trigger.ble.model.IBleTriggerParser;
import com.dorromex.trigger.ble.processor.BleTriggerSyncProcessor;
import com.dorromex.trigger.ble.sync.BeaconNetworkSyncProcessorImpl;
import com.dorromex.trigger.ble.sync.BeaconNetworkSyncResultProcessor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the BLE trigger parser and controller that BleTriggerComponent was initialised with.
 * BeaconNetworkSyncProcessorImpl takes its other dependencies from the TpAuth graph this module is
 * added to.
 */
@Module(
        injects = {
                BleTriggerSyncProcessor.class,
                BeaconNetworkSyncProcessorImpl.class
        },
        complete = false
        )
public class BleTriggerModule
{
    private final SqliteDatastore mDatastore;
    private final IBleTriggerParser mTriggerParser;
    private final BleTriggerController mTriggerController;

    public BleTriggerModule(SqliteDatastore datastore, IBleTriggerParser triggerParser,
                            BleTriggerController triggerController)
    {
        mDatastore = datastore;
        mTriggerParser = triggerParser;
        mTriggerController = triggerController;
    }

    // The method is unscoped, but it always returns the same field, so every injection gets the
    // constructor's instance.
    @Provides IBleTriggerParser providesTriggerParser()
    {
        return mTriggerParser;
    }

    @Provides BleTriggerController providesTriggerController()
    {
        return mTriggerController;
    }

    // Each call builds a new processor; @Singleton makes the graph call it once and share that
    // processor between the classes it injects.
    @Provides @Singleton BeaconNetworkSyncResultProcessor providesBeaconNetworkSyncResultProcessor()
    {
        return new BeaconNetworkSyncResultProcessor();
    }
}

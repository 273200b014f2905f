/*
 * Wires trigger sync into the shared dependency graphs. initialise takes the auth graph from
 * ObjectGraphRepository and extends it with TriggerSyncModule. It then registers the trigger
 * processor and the "item_changed" sync key in containers that belong to the auth graph, and
 * finally stores the extended graph under its own key. The auth graph must already be in the
 * repository when initialise runs.
 */
package com.dorromex.trigger.sync.dagger;

import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.tappointauth.dagger.TpAuthModule;
import com.dorromex.tappointauth.sync.SyncKeyContainer;
import com.dorromex.tappointauth.sync.SyncProcessorContainer;
import com.dorromex.trigger.sync.TriggerSyncProcessor;

import dagger.ObjectGraph;

public class TriggerSyncComponent
{
    private static final String MESSAGE_TYPE_SYNC = "item_changed";

    public void initialise()
    {
        ObjectGraph tpAuthGraph = ObjectGraphRepository.getInstance().get(TpAuthModule.GRAPH_KEY);

        // plus builds a child graph, so TriggerSyncModule's bindings can use what the auth graph
        // provides, such as Context.
        ObjectGraph triggerSyncGraph = tpAuthGraph.plus(new TriggerSyncModule());

        registerSyncProcessor(tpAuthGraph, triggerSyncGraph);
        registerSyncKeys(tpAuthGraph);

        ObjectGraphRepository.getInstance().add(TriggerSyncModule.TRIGGER_SYNC_GRAPH_KEY, triggerSyncGraph);
    }

    private void registerSyncProcessor(ObjectGraph tpAuthGraph, ObjectGraph triggerSyncGraph)
    {
        SyncProcessorContainer container =
                tpAuthGraph.get(SyncProcessorContainer.class);

        TriggerSyncProcessor triggerSyncProcessor = triggerSyncGraph.get(TriggerSyncProcessor.class);
        // The processor is registered under the sync type it reports itself, so the container key
        // follows getSyncType.
        container.addProcessor(triggerSyncProcessor.getSyncType(),
                triggerSyncProcessor);
    }

    private void registerSyncKeys(ObjectGraph tpAuthGraph)
    {
        SyncKeyContainer keyContainer =
                tpAuthGraph.get(SyncKeyContainer.class);

        keyContainer.addSyncKey(MESSAGE_TYPE_SYNC);
    }
}

package com.dorromex.tappoint.internal.component;

import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.trigger.sync.TriggerSyncNotifier;
import com.dorromex.trigger.sync.dagger.TriggerSyncModule;
import com.dorromex.utility.Parameter;

import dagger.ObjectGraph;

public class TriggerSyncFactory {

    private Initialiser mInitialiser;

    /**
     * Creates an instance of TriggerSyncFactory that can generate components for managing
     * the Triggers and Reactions synchronisation processes.
     *
     * @param initialiser an instance of an Initialiser that is able to initialise each module.
     */
    public TriggerSyncFactory(Initialiser initialiser) {

        Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");

        mInitialiser = initialiser;

    }

    /**
     * Builds and returns a TriggerSyncNotifier instance. If the Tappoint trigger synchronisation
     * module is not initialised and cannot be initialised then null is returned.
     *
     * @return an instance of TriggerSyncNotifier, or null.
     */
    public TriggerSyncNotifier getTriggerSyncNotifier() {

        TriggerSyncNotifier triggerSyncNotifier = null;

        // Initialisation is tried only when no trigger sync graph is registered. It fails, giving
        // null, when TpAuth is not initialised.
        if (InitialisationChecker.isTriggerSyncInitialised() || initialiseTriggerSync()) {

            // Relies on a successful initialisation having registered the graph under
            // TRIGGER_SYNC_GRAPH_KEY. The get below dereferences it without a null check.
            ObjectGraph triggerSyncObjectGraph = ObjectGraphRepository.getInstance()
                .get(TriggerSyncModule.TRIGGER_SYNC_GRAPH_KEY);

            triggerSyncNotifier = triggerSyncObjectGraph.get(TriggerSyncNotifier.class);

        }

        return triggerSyncNotifier;

    }

    private boolean initialiseTriggerSync() {

        // A null component from the initialiser means its prerequisites were missing.
        return mInitialiser.initialiseTriggerSync() != null;

    }
}

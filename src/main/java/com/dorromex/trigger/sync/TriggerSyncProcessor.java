package com.dorromex.trigger.sync;

import android.util.Log;

import com.dorromex.tappointauth.sync.ISyncProcessor;
import com.dorromex.trigger.sync.model.TriggerModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Class that processes and syncs all triggers with the central server.
 * 
 *
 */
public class TriggerSyncProcessor implements ISyncProcessor {
    /**
     * The trigger sync requester, injected.
     */
    @Inject 
    TriggerSyncRequester mRequester;

    /**
     * The trigger processor container, injected.
     */
    @Inject 
    TriggerProcessorContainer mProcessorContainer;

    /**
     * The sync notifier, injected.
     */
    @Inject
    TriggerSyncNotifier mNotifier;

    /**
     * Name of this class, used for debugging.
     */
    private static final String TAG = TriggerSyncProcessor.class.getSimpleName();
    
    /**
     * String representing the sync type for this processor.
     */
    private static final String SYNC_TYPE = "triggers";
    
    /**
     * TriggerSyncProcessor constructor.
     */
    public TriggerSyncProcessor() {}
    
    /**
     * Starts the full synchronisation of triggers.
     *
     * @param transactionId The current transaction id
     */
    @Override
    public void synchronise(final String transactionId) {
        Log.d(TAG, "syncTriggers");
        TriggerSyncResultContainer syncResultContainer = mRequester.syncTriggers();
        
        // Processors run only when the server returned no error. On failure none are called, but
        // the notifier still runs.
        if (syncResultContainer.isSuccessful()) {
            Log.d(TAG, "Sync result successful. Processing all trigger types.");
            List<ITriggerProcessor> processors = mProcessorContainer.getProcessors();
            for (ITriggerProcessor triggerProcessor : processors) {
                // Triggers are looked up under the type each processor was registered with. A
                // processor is never called with a null or empty list.
                List<TriggerModel> triggerModels = getTriggersForProcessor(triggerProcessor, syncResultContainer);
                if (triggerModels != null && !triggerModels.isEmpty()) {
                    triggerProcessor.processTriggers(triggerModels);
                }
            }
        } else {
            Log.e(TAG, "An error occurred in the sync trigger request. Aborting sync of triggers.");
        }

        // Notification happens in both branches, after every processor has finished.
        mNotifier.notify(syncResultContainer);
    }

    @Override
    public String getSyncType() {
        return SYNC_TYPE;
    }

    /**
     * Retrieves a list of trigger models for the given trigger processor.
     * @param triggerProcessor The trigger processor request triggers for.
     * @param syncResultContainer The container used to get trigger information.
     * @return A list of trigger models for the given trigger processor.
     */
    private List<TriggerModel> getTriggersForProcessor(final ITriggerProcessor triggerProcessor, final TriggerSyncResultContainer syncResultContainer) {
        Log.d(TAG, "getTriggersForProcessor");
        // Returns null when no triggers of this processor's type were synced.
        return syncResultContainer.getTriggers().get(mProcessorContainer.getTriggerType(triggerProcessor));
    }
}

package com.dorromex.trigger.ble.processor;

import android.util.Log;

import com.dorromex.trigger.ble.BleTriggerController;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.IBleTriggerParser;
import com.dorromex.trigger.sync.ITriggerProcessor;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Implementation of the ITriggerProcessor interface that will handle BLE triggers retrieved from the
 * TriggersSync.
 */
public class BleTriggerSyncProcessor implements ITriggerProcessor {
    private static final String TAG = BleTriggerSyncProcessor.class.getSimpleName();

    @Inject
    IBleTriggerParser mTriggerParser;
    @Inject
    BleTriggerController mTriggerController;

    @Override
    public void processTriggers(List<TriggerModel> triggerModels) {
        Parameter.isNotNull(triggerModels, "List of trigger models must not be null");

        // The sets drop duplicates by the trigger's equals and hashCode and do not keep input
        // order.
        Set<AbstractBleTrigger> newTriggers = new HashSet<>();
        Set<AbstractBleTrigger> updatedTriggers = new HashSet<>();

        for (TriggerModel triggerModel : triggerModels) {
            // A model that fails to parse is skipped, and the rest of the batch goes on.
            try {
                AbstractBleTrigger bleTrigger = mTriggerParser.parse(triggerModel);
                // Deleted models are parsed too, because unregistering needs the parsed trigger.
                if (!triggerScheduledForDeletion(triggerModel, bleTrigger)) {
                    if (mTriggerController.isNewTrigger(bleTrigger)) {
                        newTriggers.add(bleTrigger);
                    } else {
                        updatedTriggers.add(bleTrigger);
                    }
                }
            } catch (JSONException jex) {
                Log.e(TAG, "Json parsing failed: " + jex.getMessage(), jex);
            }
        }

        if (!newTriggers.isEmpty()) {
            mTriggerController.registerTriggers(new ArrayList<>(newTriggers));
        }
        if (!updatedTriggers.isEmpty()) {
            mTriggerController.updateTriggers(new ArrayList<>(updatedTriggers));
        }
    }

    /**
     * Determines if a trigger is scheduled for deletion and, if so, unregisters it.
     *
     * @return true if the trigger was unregistered
     */
    private boolean triggerScheduledForDeletion(TriggerModel triggerModel, AbstractBleTrigger trigger) {
        boolean deleted = false;

        // The comparison is exact and case-sensitive. A null status never counts as deleted.
        if (TriggerModel.TRIGGER_STATUS_DELETED.equals(triggerModel.getStatus())) {
            mTriggerController.unregisterTrigger(trigger);
            deleted = true;
        }
        return deleted;
    }
}

/*
 * Converts a synced TriggerModel into a BeaconTrigger, using the model's payload JSON as the
 * trigger's app specific JSON; a null or empty payload fails BeaconTrigger's non-empty check.
 */
package com.dorromex.tappoint.internal.component;

import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.IBleTriggerParser;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.Parameter;

import org.json.JSONException;

public class BleTriggerParser implements IBleTriggerParser {

    @Override
    public AbstractBleTrigger parse(TriggerModel trigger) throws JSONException {
        Parameter.isNotNull(trigger, "Parameter triggerModel must not be null.");
        return  new BeaconTrigger(trigger, trigger.getPayloadJson());
    }
}

/*
 * Hands the triggers that the scan result marks for raising to the trigger event processor. It
 * records them first, then raises them to the app, and returns the result unchanged.
 */
package com.dorromex.trigger.ble.processor.event;

import android.util.Log;

import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BleScanEventResult;
import com.dorromex.trigger.ble.processor.BleTriggerEventProcessor;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventProcessor;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

public class RaiseEventProcessorImpl implements ScanEventProcessor {
    private static final String TAG = RaiseEventProcessorImpl.class.getSimpleName();

    private BleTriggerEventProcessor mTriggerEventProcessor;

    public RaiseEventProcessorImpl(BleTriggerEventProcessor triggerEventProcessor) {
        Parameter.isNotNull(triggerEventProcessor, "Parameter triggerEventProcessor must not be null.");
        mTriggerEventProcessor = triggerEventProcessor;
    }

    @Override
    public BleScanEventResult handleEvent(BleScanEventResult events) {
        List<AbstractBleTrigger> triggersToRaise = events.getTriggersToRaise();

        Log.d(TAG, "Raising " + triggersToRaise.size() + " triggers to the app.");
        // Recording happens before raising, so the triggers are already recorded even if
        // raiseEvent throws.
        mTriggerEventProcessor.recordTriggerEvents(triggersToRaise);
        // raiseEvent gets its own copy of the list, so anything it does to that list cannot alter
        // the one from getTriggersToRaise.
        mTriggerEventProcessor.raiseEvent(new ArrayList<>(triggersToRaise));

        return events;
    }
}

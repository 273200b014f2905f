/*
 * Decides for each matched trigger whether its beacon is now in range (state 1) or out of range
 * (state 2). It flags the scan event for raising and reporting when that state differs from the
 * trigger's previous one and is one the trigger listens for. Triggers that matched no beacon this
 * scan are added as scan events with no beacon, so they go through the same update with UNKNOWN
 * proximity.
 */
package com.dorromex.trigger.ble.processor.event;

import android.util.Log;

import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.ble.model.Proximity;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BleScanEvent;
import com.dorromex.trigger.ble.model.BleScanEventResult;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventProcessor;

import java.util.List;

public class RangeStateEventProcessorImpl implements ScanEventProcessor {
    private static final String TAG = RangeStateEventProcessorImpl.class.getSimpleName();

    @Override
    public BleScanEventResult handleEvent(BleScanEventResult event) {
        List<BleScanEvent> scanEvents = event.getScanEvents();
        Log.d(TAG, "Updating " + scanEvents.size() + " in range matching triggers.");

        List<AbstractBleTrigger> lostTriggers = event.getLostTriggers();
        Log.d(TAG, "Updating " + lostTriggers.size() + " out of range matching triggers.");

        for (AbstractBleTrigger lostTrigger : lostTriggers) {
            // The null beacon makes getTriggerProximity return UNKNOWN for this trigger.
            BleScanEvent lostScanEvent = new BleScanEvent(lostTrigger, null);
            scanEvents.add(lostScanEvent);
        }

        for (BleScanEvent scanEvent : scanEvents) {
            updateTrigger(scanEvent);
        }

        return event;
    }

    private void updateTrigger(BleScanEvent scanEvent) {
        AbstractBleTrigger bleTrigger = scanEvent.getBleTrigger();

        bleTrigger.setCurrentProximity(getTriggerProximity(scanEvent.getBeaconEvent()));
        // The old state is read before setState overwrites it, so isNewState can compare old and
        // new.
        int originalTriggerState = bleTrigger.getCurrentState();
        // The comparison below uses enum declaration order. A current proximity whose ordinal is
        // at most the trigger's required one gives state 1: ordinal 1 against 2 is in range, and 3
        // against 2 is out of range.
        int newState;
        // State 1 is in range, state 2 is out of range.
        if (bleTrigger.getCurrentProximity().ordinal() <= bleTrigger.getTriggerProximity().ordinal()) {
            newState = 1;
        } else {
            newState = 2;
        }
        bleTrigger.setState(newState);

        if (isNewState(newState, originalTriggerState)
                && shouldTriggerOnState(bleTrigger.getTriggerStates(), newState)) {

            // The flag is only ever set here and never cleared, so an event already flagged stays
            // flagged.
            scanEvent.setShouldRaiseAndReport(true);
        }
    }

    private boolean isNewState(int currentState, int originalTriggerState) {
        return originalTriggerState != currentState;
    }

    private boolean shouldTriggerOnState(int triggerStates, int currentState) {
        // triggerStates is a bitmask of states 1 and 2. With 3, both pass ((3 & 2) == 2). With 1,
        // only the in-range state passes ((1 & 2) == 0).
        return (triggerStates & currentState) == currentState;
    }

    private Proximity getTriggerProximity(BeaconEvent beaconEvent) {
        // Stays UNKNOWN for a null beacon (a lost trigger) and for any profile other than iBeacon
        // or Eddystone.
        Proximity proximity = Proximity.UNKNOWN;
        if (beaconEvent != null) {
            if (BeaconProfile.IBEACON == beaconEvent.getBeaconProfile()) {
                proximity = beaconEvent.getAppleBeaconDevice().getProximity();
            } else if (BeaconProfile.EDDYSTONE == beaconEvent.getBeaconProfile()) {
                proximity = beaconEvent.getEddystoneBeaconDevice().getProximity();
            }
        }

        return proximity;
    }
}

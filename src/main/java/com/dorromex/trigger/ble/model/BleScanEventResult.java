/*
 * Collects the scan events of one BLE scan plus the triggers lost in it, and derives views from
 * the events: every trigger, the triggers flagged for raising, and the events flagged for
 * reporting. Each view is a new collection built on each call from the current
 * shouldRaiseAndReport flags, so the flags need to be set before these getters are read.
 */
package com.dorromex.trigger.ble.model;

import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the scan events of a BLE scan together with the triggers that were lost.
 */
public class BleScanEventResult {

    private List<BleScanEvent> mScanEvents;
    private List<AbstractBleTrigger> mLostTriggers;

    public BleScanEventResult(List<BleScanEvent> scanEvents) {
        Parameter.isNotNull(scanEvents, "Parameter scanEvents must not be null.");

        mScanEvents = scanEvents;
        // Lost triggers start as an empty list rather than null.
        mLostTriggers = new ArrayList<>();
    }

    public List<BleScanEvent> getScanEvents() {
        return mScanEvents;
    }

    public List<AbstractBleTrigger> getLostTriggers() {
        return mLostTriggers;
    }

    public void setLostTriggers(List<AbstractBleTrigger> lostTriggers) {
        Parameter.isNotNull(lostTriggers, "Parameter lostTriggers must not be null.");

        mLostTriggers = lostTriggers;
    }

    /**
     * One entry per scan event, in list order; a trigger matched by two events appears twice.
     */
    public List<AbstractBleTrigger> getAllTriggers(){
        List<AbstractBleTrigger> allTriggers = new ArrayList<>();
        for (BleScanEvent scanEvent : mScanEvents){
            allTriggers.add(scanEvent.getBleTrigger());
        }

        return allTriggers;
    }

    public List<AbstractBleTrigger> getTriggersToRaise() {
        List<AbstractBleTrigger> triggersToRaise = new ArrayList<>();
        for (BleScanEvent scanEvent : mScanEvents){
            if (scanEvent.shouldRaiseAndReport()) {
                triggersToRaise.add(scanEvent.getBleTrigger());
            }
        }

        return triggersToRaise;
    }

    /**
     * BleScanEvent does not override equals or hashCode, so the set compares by identity and drops
     * only the same event object listed twice.
     */
    public Set<BleScanEvent> getScanEventsToReport() {
        Set<BleScanEvent> scanEventsToReport = new HashSet<>();
        for (BleScanEvent scanEvent : mScanEvents){
            if (scanEvent.shouldRaiseAndReport()) {
                scanEventsToReport.add(scanEvent);
            }
        }

        return scanEventsToReport;
    }
}

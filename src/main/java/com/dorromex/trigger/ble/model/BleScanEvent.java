/*
 * Pairs a BLE trigger with the beacon event that matched it and carries the result of later
 * processing: whether the trigger should be raised and reported, and its date-range status, both
 * set through setters after construction.
 */
package com.dorromex.trigger.ble.model;

import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.trigger.ble.processor.BleTriggerDateProcessor;
import com.dorromex.utility.Parameter;

public class BleScanEvent {

    private AbstractBleTrigger mBleTrigger;
    private BeaconEvent mBeaconEvent;
    /**
     * Starts false, so an event joins BleScanEventResult's raise and report lists only after
     * setShouldRaiseAndReport(true).
     */
    private boolean mShouldRaiseAndReport;
    private BleTriggerDateProcessor.DateRangeStatus mDateRangeStatus;

    /**
     * Only the trigger is null-checked; the beacon is stored as given.
     */
    public BleScanEvent(AbstractBleTrigger bleTrigger, BeaconEvent beacon) {
        Parameter.isNotNull(bleTrigger, "Parameter bleTrigger must not be null.");

        mBleTrigger = bleTrigger;
        mBeaconEvent = beacon;
    }

    public BeaconEvent getBeaconEvent() {
        return mBeaconEvent;
    }

    public AbstractBleTrigger getBleTrigger() {
        return mBleTrigger;
    }

    public boolean shouldRaiseAndReport() {
        return mShouldRaiseAndReport;
    }

    public void setShouldRaiseAndReport(boolean shouldRaise){
        mShouldRaiseAndReport = shouldRaise;
    }

    public BleTriggerDateProcessor.DateRangeStatus getDateRangeStatus() {
        return mDateRangeStatus;
    }

    public void setDateRangeStatus(BleTriggerDateProcessor.DateRangeStatus dateRangeStatus) {
        mDateRangeStatus = dateRangeStatus;
    }
}

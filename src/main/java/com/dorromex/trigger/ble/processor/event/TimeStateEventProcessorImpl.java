/*
 * Applies each trigger's start and end dates to the scan events. For each event it stores the
 * trigger's date range status, judged against the current UTC time, and clears the
 * raise-and-report flag when the trigger is outside its dates. It only ever lowers the flag, so it
 * must run after the processor that sets it.
 */
package com.dorromex.trigger.ble.processor.event;

import android.util.Log;

import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BleScanEvent;
import com.dorromex.trigger.ble.model.BleScanEventResult;
import com.dorromex.trigger.ble.processor.BleTriggerDateProcessor;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventProcessor;
import com.dorromex.trigger.ble.utils.UtcTimeHelper;
import com.dorromex.utility.Parameter;

import java.util.List;

public class TimeStateEventProcessorImpl implements ScanEventProcessor {
    private static final String TAG = TimeStateEventProcessorImpl.class.getSimpleName();

    private BleTriggerDateProcessor mDateProcessor;
    private UtcTimeHelper mUtcTimeHelper;

    public TimeStateEventProcessorImpl(BleTriggerDateProcessor dateProcessor,
                                       UtcTimeHelper utcTimeHelper) {

        Parameter.isNotNull(dateProcessor, "Parameter dateProcessor must not be null.");
        Parameter.isNotNull(utcTimeHelper, "Parameter utcTimeHelper must not be null.");

        mDateProcessor = dateProcessor;
        mUtcTimeHelper = utcTimeHelper;
    }

    @Override
    public BleScanEventResult handleEvent(BleScanEventResult event) {
        List<BleScanEvent> scanEvents = event.getScanEvents();
        Log.d(TAG, "Processing time states for " + scanEvents.size() + " triggers.");


        for (BleScanEvent scanEvent : scanEvents) {
            updateTrigger(scanEvent);
        }

        return event;
    }

    private void updateTrigger(BleScanEvent scanEvent) {
        // Each scan event asks the helper for a fresh UTC calendar, so events in one batch may be
        // judged at slightly different instants.
        BleTriggerDateProcessor.DateRangeStatus dateRangeStatus = getTriggerDateStatus(scanEvent.getBleTrigger());
        boolean isInDateRange = shouldRaiseTriggerGivenStartAndEndDates(dateRangeStatus);

        // Combines with the existing flag using AND. A false flag stays false even inside the date
        // range, and a true flag drops to false when the status is anything other than inside or
        // not determined.
        scanEvent.setShouldRaiseAndReport(scanEvent.shouldRaiseAndReport() && isInDateRange);
        // The status is stored even when the flag is false, so the reporting processor can still
        // pass it on.
        scanEvent.setDateRangeStatus(dateRangeStatus);
    }

    private boolean shouldRaiseTriggerGivenStartAndEndDates(BleTriggerDateProcessor.DateRangeStatus dateRangeStatus) {
        // NOT_DETERMINED counts as allowed, so a trigger whose dates cannot be judged is not held
        // back.
        return dateRangeStatus == BleTriggerDateProcessor.DateRangeStatus.INSIDE_DATE_RANGE
                || dateRangeStatus == BleTriggerDateProcessor.DateRangeStatus.NOT_DETERMINED;
    }

    private BleTriggerDateProcessor.DateRangeStatus getTriggerDateStatus(AbstractBleTrigger processedTrigger) {
        return mDateProcessor.isTriggerInsideDateRange(processedTrigger,
                mUtcTimeHelper.getCalendarUtc());
    }
}

/*
 * Sends one analytics event for each scan event in the result's report set. It chooses an in-range
 * or out-of-range event from the trigger's current state, passes along the date range status
 * stored on the scan event, and returns the result unchanged.
 */
package com.dorromex.trigger.ble.processor.event;

import android.util.Log;

import com.dorromex.trigger.ble.BleAnalyticsWrapper;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BleScanEvent;
import com.dorromex.trigger.ble.model.BleScanEventResult;
import com.dorromex.trigger.ble.processor.BleTriggerDateProcessor;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventProcessor;
import com.dorromex.utility.Parameter;

import java.util.Set;

public class ReportingEventProcessorImpl implements ScanEventProcessor {
  private static final String TAG = ReportingEventProcessorImpl.class.getSimpleName();
  private BleAnalyticsWrapper mAnalyticsWrapper;

  public ReportingEventProcessorImpl(BleAnalyticsWrapper analyticsWrapper) {
    Parameter.isNotNull(analyticsWrapper, "Parameter analyticsWrapper must not be null.");
    mAnalyticsWrapper = analyticsWrapper;
  }

  @Override
  public BleScanEventResult handleEvent(BleScanEventResult event) {
    // Held in a Set, so scan events that are equal to each other are reported only once.
    Set<BleScanEvent> triggersToReport = event.getScanEventsToReport();
    Log.d(TAG, "Reporting " + triggersToReport.size() + " triggers.");

    for (BleScanEvent scanEvent : triggersToReport) {
      reportTriggerEvent(scanEvent.getBleTrigger(), scanEvent.getDateRangeStatus());
    }

    return event;
  }

  /**
   * Only states 1 and 2 send anything; any other state is silently skipped. The date status is the
   * one TimeStateEventProcessorImpl stored when that processor ran earlier in the chain.
   */
  private void reportTriggerEvent(AbstractBleTrigger triggerToReport,
                                 BleTriggerDateProcessor.DateRangeStatus dateStatus) {
    // State 1 is in range, state 2 is out of range.
    if (triggerToReport.getCurrentState() == 1) {
      mAnalyticsWrapper.sendInRangeEvent(triggerToReport, dateStatus);
    } else if (triggerToReport.getCurrentState() == 2) {
      mAnalyticsWrapper.sendOutOfRangeEvent(triggerToReport, dateStatus);
    }
  }
}

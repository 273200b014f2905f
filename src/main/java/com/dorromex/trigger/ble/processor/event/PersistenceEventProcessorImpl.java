/*
 * Writes the triggers returned by the scan result's getAllTriggers back to the trigger DAO in a
 * single updateTriggers call, then returns the result unchanged to the next processor in the
 * chain.
 */
package com.dorromex.trigger.ble.processor.event;

import android.util.Log;

import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BleScanEventResult;
import com.dorromex.trigger.ble.model.dao.interfaces.BleTriggerDao;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventProcessor;
import com.dorromex.utility.Parameter;

import java.util.List;

public class PersistenceEventProcessorImpl implements ScanEventProcessor {
  private static final String TAG = PersistenceEventProcessorImpl.class.getSimpleName();

  private BleTriggerDao mTriggerDao;

  public PersistenceEventProcessorImpl(BleTriggerDao bleTriggerDao) {
    Parameter.isNotNull(bleTriggerDao, "Parameter bleTriggerDao must not be null.");
    mTriggerDao = bleTriggerDao;
  }

  @Override
  public BleScanEventResult handleEvent(BleScanEventResult events) {
    List<AbstractBleTrigger> triggersToPersist = events.getAllTriggers();

    // The list is passed on as it is, so an empty list still reaches updateTriggers.
    Log.d(TAG, "Persisting " + triggersToPersist.size() + " updated triggers.");
    mTriggerDao.updateTriggers(triggersToPersist);

    return events;
  }
}

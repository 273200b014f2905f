/*
 * Declares storage for BLE triggers: bulk insert and update, delete and new-check by server id,
 * and queries that match Apple or Eddystone beacon events or select in-range or all triggers.
 */
package com.dorromex.trigger.ble.model.dao.interfaces;

import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;

import java.util.List;

public interface BleTriggerDao {

    boolean updateTriggers(List<AbstractBleTrigger> triggers);

    List<AbstractBleTrigger> selectMatchingAppleTriggers(List<BeaconEvent> events);

    List<AbstractBleTrigger> selectMatchingEddystoneTriggers(List<BeaconEvent> events);

    List<AbstractBleTrigger> selectInRangeTriggers();

    List<AbstractBleTrigger> selectAllTriggers();

    long insertTriggers(List<AbstractBleTrigger> triggers);

    int deleteTrigger(String serverId);

    boolean isNewTrigger(String serverId);
}

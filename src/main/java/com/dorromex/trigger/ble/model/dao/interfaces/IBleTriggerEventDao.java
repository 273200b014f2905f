/*
 * Declares storage for recorded trigger events: insert one, purge expired ones, read a rate
 * control group's events since a time.
 */
package com.dorromex.trigger.ble.model.dao.interfaces;

import com.dorromex.trigger.ble.model.BleTriggerEvent;

import java.util.Date;
import java.util.List;

public interface IBleTriggerEventDao {

    List<BleTriggerEvent> selectTriggerEventsWithRateControlSinceTimestamp(String rateControlGroup, Date sinceWhen);

    int deleteExpiredTriggerEvents();

    void insert(BleTriggerEvent bleTriggerEvent);
}

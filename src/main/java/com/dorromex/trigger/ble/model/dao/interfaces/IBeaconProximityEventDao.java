/*
 * Declares storage for beacon proximity events: insert or delete one event, purge old events, read
 * all stored events.
 */
package com.dorromex.trigger.ble.model.dao.interfaces;

import com.dorromex.trigger.ble.model.BeaconProximityEvent;

import java.util.List;

public interface IBeaconProximityEventDao {
    void insert(BeaconProximityEvent beaconProximityEvent);

    void delete(BeaconProximityEvent beaconProximityEvent);

    int deleteOldEvents();

    List<BeaconProximityEvent> getBeaconProximityEvents();
}

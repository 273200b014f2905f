/*
 * Declares storage for beacon networks: read all, insert a list, delete all.
 */
package com.dorromex.trigger.ble.model.dao.interfaces;

import com.dorromex.trigger.ble.model.BeaconNetwork;

import java.util.List;

public interface BeaconNetworkDao {

    List<BeaconNetwork> selectAll();

    long insert(List<BeaconNetwork> beaconNetworks);

    int deleteAll();
}

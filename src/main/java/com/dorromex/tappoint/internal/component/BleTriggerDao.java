package com.dorromex.tappoint.internal.component;

import java.util.List;

/**
 * DAO for {@link BeaconTrigger}s.
 */
public interface BleTriggerDao {

    /**
     * @return List of All {@link BeaconTrigger}s
     */
    List<BeaconTrigger> selectAll();

    /**
     * @param triggerId the trigger id
     *
     * @return {@link BeaconTrigger} with given id.
     */
    BeaconTrigger select(String triggerId);

    /**
     * Updates a trigger.
     *
     * @param trigger to update.
     *
     * @return number of rows updated.
     */
    int update(BeaconTrigger trigger);
}

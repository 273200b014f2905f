package com.dorromex.tappoint.sync;

import com.dorromex.tappoint.trigger.Trigger;
import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * Contains information about which triggers have been added or removed during the last synchronisation.
 *
 */
public class SyncResult {

    /**
     * The lists are stored as given, not copied; the interpreter builds new lists for every
     * result.
     */
    private final List<Trigger> mTriggersAdded;
    private final List<Trigger> mTriggersRemoved;

    /**
     * Creates a SyncResult.
     *
     * @param triggersAdded a list of the triggers that have been added
     * @param triggersRemoved a list of the triggers that have been removed
     * @throws IllegalArgumentException if <code>triggersAdded</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>triggersRemoved</code> is <code>null</code>
     */
    SyncResult(final List<Trigger> triggersAdded, final List<Trigger> triggersRemoved) {

        // Both lists are required; an empty list means no triggers changed that way.
        Parameter.isNotNull(triggersAdded, "Parameter triggersAdded must not be null.");
        Parameter.isNotNull(triggersRemoved, "Parameter triggersRemoved must not be null.");

        mTriggersAdded = triggersAdded;
        mTriggersRemoved = triggersRemoved;
    }

    /**
     * Gets a list of the active triggers user is associated with that have been added during the last synchronisation.
     *
     * @return a list containing details of the triggers that have been added
     */
    public List<Trigger> getTriggersAdded() {

        return mTriggersAdded;
    }

    /**
     * Gets a list of the inactive triggers user is associated with that have been removed during the last synchronisation.
     *
     * @return a list containing details of the triggers that have been removed
     */
    public List<Trigger> getTriggersRemoved() {

        return mTriggersRemoved;
    }
}

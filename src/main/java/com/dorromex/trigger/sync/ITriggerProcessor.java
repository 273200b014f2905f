package com.dorromex.trigger.sync;

import com.dorromex.trigger.sync.model.TriggerModel;

import java.util.List;

/**
 * Interface defining the requirements to process triggers retrieved
 * in a sync operation.
 * 
 */
public interface ITriggerProcessor {
    /**
     * Processes a list of trigger models.  The processing that is performed will
     * depend on the type of trigger that is passed in and the implementation of
     * this interface.
     * @param triggers List of triggers to process of a particular type.
     */
    void processTriggers(List<TriggerModel> triggers);
}

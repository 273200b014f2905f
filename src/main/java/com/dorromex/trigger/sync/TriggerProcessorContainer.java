package com.dorromex.trigger.sync;

import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Processor container for available trigger
 * processors.
 */
public class TriggerProcessorContainer {
    /**
     * Container of all registered trigger processors.  The key
     * to the map is a String representing the trigger type and
     * the value is a processor.
     */
    private Map<String, ITriggerProcessor> mProcessorContainer;

    /**
     * Create a new instance of the trigger processor container.
     */
    public TriggerProcessorContainer() {
        // The map is wrapped so that single puts, removes and lookups can be called from different
        // threads; iterating it takes its lock.
        mProcessorContainer = Collections.synchronizedMap(new HashMap<String, ITriggerProcessor>());
    }

    /**
     * Adds a new trigger processor to the container.  The trigger type
     * is also required to identify the type of trigger that can use
     * the processor.
     * You cannot add more than one processor per trigger type.
     *
     * @param triggerType String trigger type that can use the passed
     *                     in trigger processor.
     * @param triggerProcessor The processor that will process the trigger type.
     */
    public void addProcessor(final String triggerType, final ITriggerProcessor triggerProcessor) {
        Parameter.isNotNullOrEmpty(triggerType, "Parameter triggerType cannot be null.");
        Parameter.isNotNull(triggerProcessor, "Parameter ITriggerProcessor cannot be null.");

        // Registering a second processor for a type already present replaces the earlier
        // processor, because put overwrites the key.
        mProcessorContainer.put(triggerType, triggerProcessor);
    }

    /**
     * Retrieves all processors within the container.
     * @return A list of all registered trigger processors.
     */
    public List<ITriggerProcessor> getProcessors() {
        // A copy is returned so that later adds or removes do not change a list the caller is
        // iterating.
        return new ArrayList<>(mProcessorContainer.values());
    }

    /**
     * Get the trigger type that the specified
     * processor can handle.
     *
     * @param triggerProcessor Specified trigger processor.
     * @return The trigger type that the processor can handle
     * or an empty string if the processor has not been registered.
     */
    public String getTriggerType(final ITriggerProcessor triggerProcessor) {
        Parameter.isNotNull(triggerProcessor, "Parameter ITriggerProcessor cannot be null.");

        String triggerType = "";
        // An unregistered processor skips the loop and gets the empty string. If one processor is
        // registered under several types, only the first key in the map's iteration order is
        // returned.
        if (mProcessorContainer.containsValue(triggerProcessor)) {
            // Iterating the wrapped map needs its lock, so adds and removes wait meanwhile.
            synchronized (mProcessorContainer) {
                for(Map.Entry<String, ITriggerProcessor> entry: mProcessorContainer.entrySet()) {
                    if (entry.getValue().equals(triggerProcessor)) {
                        triggerType = entry.getKey();
                        break;
                    }
                }
            }
        }

        return triggerType;
    }

    /**
     * Removes a trigger processor for the specified
     * trigger type.
     *
     * @param triggerType The trigger type to remove.
     * @return True if the processor was removed else False.
     */
    public boolean removeProcessor(final String triggerType) {
        // Returns false for a type that was never registered.
        return (mProcessorContainer.remove(triggerType) != null);
    }
}

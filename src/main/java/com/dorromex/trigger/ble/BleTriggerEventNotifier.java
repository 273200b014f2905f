package com.dorromex.trigger.ble;

import com.dorromex.trigger.ble.model.AbstractBleTrigger;

import java.util.List;

/**
 *  This is the notifier which will be called once a trigger is fired.
 */
public interface BleTriggerEventNotifier {
	
	/**
	 * Receives every trigger fired by a single event.
	 */
	void onTriggerEvent(List<AbstractBleTrigger> triggers);
		
}

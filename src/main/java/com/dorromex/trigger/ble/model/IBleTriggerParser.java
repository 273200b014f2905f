/*
 * Converts a synced TriggerModel into a BLE trigger and lets a JSONException from parsing reach
 * the caller.
 */
package com.dorromex.trigger.ble.model;

import com.dorromex.trigger.sync.model.TriggerModel;

import org.json.JSONException;

public interface IBleTriggerParser {

    AbstractBleTrigger parse(TriggerModel trigger) throws JSONException;
}

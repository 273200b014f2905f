/*
 * Contract that takes one scan event result and returns a result.
 */
package com.dorromex.trigger.ble.processor.event.interfaces;

import com.dorromex.trigger.ble.model.BleScanEventResult;

public interface ScanEventProcessor {
    BleScanEventResult handleEvent(BleScanEventResult scanResult);
}

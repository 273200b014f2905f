/*
 * Contract for attaching scanner listeners and passing them a list of beacon events.
 */
package com.dorromex.ble.interfaces;

import com.dorromex.ble.le.interfaces.BleScannerListener;
import com.dorromex.ble.model.BeaconEvent;

import java.util.List;

public interface BleScannerResultNotifier {

    void notifyListeners(final List<BeaconEvent> beaconEvents);

    void attachListener(final BleScannerListener listener);

}

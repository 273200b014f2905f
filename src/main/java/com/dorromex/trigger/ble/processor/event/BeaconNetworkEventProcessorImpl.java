/*
 * Tracks which beacons that belong to a known beacon network are in view from one scan to the
 * next. When such a beacon first appears, it sends an entered analytics event and stores a
 * proximity record. When a stored beacon is no longer seen, it sends a left event and deletes the
 * record. As one ScanEventProcessor in the chain, handleEvent purges old stored records through
 * the DAO, then compares the current scan with what is stored, and returns the scan result
 * unchanged.
 */
package com.dorromex.trigger.ble.processor.event;

import android.util.Log;

import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.trigger.ble.BleAnalyticsWrapper;
import com.dorromex.trigger.ble.model.BeaconNetwork;
import com.dorromex.trigger.ble.model.BeaconProximityEvent;
import com.dorromex.trigger.ble.model.BleScanEvent;
import com.dorromex.trigger.ble.model.BleScanEventResult;
import com.dorromex.trigger.ble.model.dao.interfaces.BeaconNetworkDao;
import com.dorromex.trigger.ble.model.dao.interfaces.IBeaconProximityEventDao;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventProcessor;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

/*
 * This class is for recording when beacon networks are entered/exited.
 */
public class BeaconNetworkEventProcessorImpl implements ScanEventProcessor {
    private static final String TAG = BeaconNetworkEventProcessorImpl.class.getSimpleName();

    private BleAnalyticsWrapper mAnalyticsWrapper;
    private IBeaconProximityEventDao mBeaconProximityEventDao;
    private BeaconNetworkDao mBeaconNetworkDao;

    public BeaconNetworkEventProcessorImpl(
            IBeaconProximityEventDao beaconProximityEventDao,
            BleAnalyticsWrapper analyticsWrapper,
            BeaconNetworkDao beaconNetworkDao) {
        Parameter.isNotNull(beaconProximityEventDao, "Parameter beaconProximityEventDao must not be null.");
        Parameter.isNotNull(analyticsWrapper, "Parameter analyticsWrapper must not be null.");
        Parameter.isNotNull(beaconNetworkDao, "Parameter beaconNetworkDao must not be null.");
        mBeaconProximityEventDao = beaconProximityEventDao;
        mAnalyticsWrapper = analyticsWrapper;
        mBeaconNetworkDao = beaconNetworkDao;
    }

    @Override
    public BleScanEventResult handleEvent(BleScanEventResult event) {
        Log.d(TAG, "Processing network beacon events.");

        // Old records are purged before the stored list is read, so a purged beacon that is still
        // in view counts as newly entered rather than as already present.
        deleteOldEvents();
        processScannedBeacons(event);

        return event;
    }

    public void processScannedBeacons(BleScanEventResult event) {

        // A beacon appears here once for every scan event that holds it.
        List<BeaconEvent> beaconEvents = new ArrayList<>();
        for (BleScanEvent scanEvent : event.getScanEvents()) {
            beaconEvents.add(scanEvent.getBeaconEvent());
        }

        List<BeaconProximityEvent> currentlyVisibleBeacons = convertBeaconsToProximityEvents(beaconEvents);
        List<BeaconProximityEvent> previouslySeenBeacons = mBeaconProximityEventDao.getBeaconProximityEvents();

        // Both differences rely on BeaconProximityEvent.equals, because removeAll drops every
        // element equal to one in the other list. With current {A, B} and stored {B, C}, A is new
        // and C is no longer seen.
        List<BeaconProximityEvent> newBeacons = new ArrayList<>(currentlyVisibleBeacons);
        newBeacons.removeAll(previouslySeenBeacons);

        List<BeaconProximityEvent> noLongerSeenBeacons = new ArrayList<>(previouslySeenBeacons);
        noLongerSeenBeacons.removeAll(currentlyVisibleBeacons);

        // Each new beacon is stored after its entered event, so the next scan finds it stored and
        // does not report it again.
        for (BeaconProximityEvent newBeacon : newBeacons) {
            mAnalyticsWrapper.sendNetworkBeaconEnteredEvent(newBeacon);
            mBeaconProximityEventDao.insert(newBeacon);
        }

        // The record is deleted after the left event, so if the beacon comes back later it is
        // reported as entered again.
        for (BeaconProximityEvent noLongerSeenBeacon : noLongerSeenBeacons) {
            mAnalyticsWrapper.sendNetworkBeaconLeftEvent(noLongerSeenBeacon);
            mBeaconProximityEventDao.delete(noLongerSeenBeacon);
        }
    }

    private void deleteOldEvents() {
        mBeaconProximityEventDao.deleteOldEvents();
    }

    /*
     * This method converts the BeaconEvents that belong to a known network into BeaconProximityEvents.
     */
    private List<BeaconProximityEvent> convertBeaconsToProximityEvents(List<BeaconEvent> scannedBeacons) {

        // Networks are loaded once per call and reused for every beacon. With no networks stored,
        // no beacon qualifies and the result is empty.
        List<BeaconNetwork> beaconNetwork = mBeaconNetworkDao.selectAll();

        // Seconds since the epoch, taken once so that every proximity event built in this pass
        // carries the same timestamp.
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);

        List<BeaconProximityEvent> beacons = new ArrayList<>();
        for (BeaconEvent scannedBeacon : scannedBeacons) {
            if (isBeaconInNetwork(beaconNetwork, scannedBeacon)) {
                BeaconProximityEvent beaconProximityEvent = new BeaconProximityEvent(scannedBeacon, currentTimestamp);
                beacons.add(beaconProximityEvent);
            }
        }

        return beacons;
    }

    private boolean isBeaconInNetwork(List<BeaconNetwork> beaconNetwork, BeaconEvent scannedBeacon) {
        boolean isInNetwork = false;
        // Only iBeacon UUIDs and Eddystone namespaces identify a network, so a beacon of any other
        // profile keeps a null id and is never in a network.
        String id = null;
        if (BeaconProfile.IBEACON == scannedBeacon.getBeaconProfile()) {
            id = scannedBeacon.getAppleBeaconDevice().getUuid();
        } else if (BeaconProfile.EDDYSTONE == scannedBeacon.getBeaconProfile()) {
            id = scannedBeacon.getEddystoneBeaconDevice().getNamespace();
        }

        if (id != null) {
            for (BeaconNetwork network : beaconNetwork) {
                // Matching ignores case, so a network identifier stored in upper case still
                // matches a lower-case UUID. The loop stops at the first match.
                if (id.equalsIgnoreCase(network.getNetworkIdentifier())) {
                    isInNetwork = true;
                    break;
                }
            }
        }

        return isInNetwork;
    }
}

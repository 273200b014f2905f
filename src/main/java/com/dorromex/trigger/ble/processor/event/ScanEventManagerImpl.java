/*
 * Turns one batch of scanned beacons into a BleScanEventResult and passes it through the
 * configured ScanEventProcessors in list order. Each processor receives the result the previous
 * one returned. The result pairs each beacon with every stored trigger it matches, and it lists as
 * lost the triggers the DAO reports as in range that matched nothing this time. Order matters:
 * TimeStateEventProcessorImpl only narrows the raise flag that RangeStateEventProcessorImpl sets,
 * so it must run after it for date ranges to take effect.
 */
package com.dorromex.trigger.ble.processor.event;

import android.util.Log;

import com.dorromex.ble.model.AppleBeaconDevice;
import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.BeaconProfile;
import com.dorromex.ble.model.EddystoneBeaconDevice;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BleScanEvent;
import com.dorromex.trigger.ble.model.BleScanEventResult;
import com.dorromex.trigger.ble.model.dao.interfaces.BleTriggerDao;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventManager;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventProcessor;
import com.dorromex.trigger.ble.utils.BeaconHelper;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

public class ScanEventManagerImpl implements ScanEventManager {
    private static final String TAG = ScanEventManagerImpl.class.getSimpleName();
    private BleTriggerDao mBleTriggerDao;
    /**
     * Kept as given rather than copied, and the chain runs in this list's order.
     */
    private List<ScanEventProcessor> mEventProcessors;

    public ScanEventManagerImpl(List<ScanEventProcessor> eventProcessors, BleTriggerDao bleTriggerDao) {
        Parameter.isNotNull(eventProcessors, "Parameter eventProcessors must not be null.");
        Parameter.isNotNull(bleTriggerDao, "Parameter bleTriggerDao must not be null.");
        mEventProcessors = eventProcessors;
        mBleTriggerDao = bleTriggerDao;
    }

    @Override
    public void handleScanEvent(List<BeaconEvent> beacons) {
        BleScanEventResult scanEventResult = getScanEventResult(beacons);

        // With no matches and no lost triggers the whole chain is skipped, so no processor runs,
        // including the network and persistence ones.
        if (scanEventResult.getScanEvents().isEmpty() && scanEventResult.getLostTriggers().isEmpty()) {
            Log.d(TAG, "No matching triggers.");
        } else {
            for (ScanEventProcessor processor : mEventProcessors) {
                scanEventResult = processor.handleEvent(scanEventResult);
            }
        }
    }

    private BleScanEventResult getScanEventResult(List<BeaconEvent> beacons) {
        // Matching triggers are fetched per profile, so each list is checked only against beacons
        // of that profile in getBleScanEventList.
        List<AbstractBleTrigger> matchingAppleTriggers = mBleTriggerDao.selectMatchingAppleTriggers(beacons);
        List<AbstractBleTrigger> matchingEddystoneTriggers = mBleTriggerDao.selectMatchingEddystoneTriggers(beacons);
        List<AbstractBleTrigger> inRangeTriggers = mBleTriggerDao.selectInRangeTriggers();

        List<BleScanEvent> events = getBleScanEventList(beacons, matchingAppleTriggers, matchingEddystoneTriggers);

        BleScanEventResult scanEventResult = new BleScanEventResult(events);

        // Lost triggers are the in-range ones minus every matched trigger, compared with
        // AbstractBleTrigger.equals: in range {A, B} with A matched leaves B lost. This edits the
        // list the DAO returned in place.
        inRangeTriggers.removeAll(matchingAppleTriggers);
        inRangeTriggers.removeAll(matchingEddystoneTriggers);
        scanEventResult.setLostTriggers(inRangeTriggers);

        return scanEventResult;
    }

    private List<BleScanEvent> getBleScanEventList(List<BeaconEvent> beacons, List<AbstractBleTrigger> matchingAppleTriggers, List<AbstractBleTrigger> matchingEddystoneTriggers) {
        List<BleScanEvent> events = new ArrayList<>();
        // A trigger that matches several beacons yields one scan event per beacon, and beacons of
        // other profiles yield none.
        for (BeaconEvent event : beacons) {
            if (BeaconProfile.IBEACON == event.getBeaconProfile()) {
                events.addAll(getMatchingAppleTriggers(matchingAppleTriggers, event));
            } else if (BeaconProfile.EDDYSTONE == event.getBeaconProfile()) {
                events.addAll(getMatchingEddystoneTriggers(matchingEddystoneTriggers, event));
            }
        }
        return events;
    }

    private ArrayList<BleScanEvent> getMatchingEddystoneTriggers(List<AbstractBleTrigger> matchingEddystoneTriggers, BeaconEvent event) {
        ArrayList<BleScanEvent> scanEvents = new ArrayList<>();
        EddystoneBeaconDevice eddystoneBeaconDevice = event.getEddystoneBeaconDevice();
        for (AbstractBleTrigger bleTrigger : matchingEddystoneTriggers) {
            // The DAO's prefiltered list is checked again for each beacon, so a trigger is paired
            // only with a beacon that BeaconHelper says it describes.
            if (BeaconHelper.isSameEddystoneBeacon(bleTrigger, eddystoneBeaconDevice)) {
                scanEvents.add(new BleScanEvent(bleTrigger, event));
            }
        }
        return scanEvents;
    }

    private ArrayList<BleScanEvent> getMatchingAppleTriggers(List<AbstractBleTrigger> matchingAppleTriggers, BeaconEvent event) {
        ArrayList<BleScanEvent> scanEvents = new ArrayList<>();
        AppleBeaconDevice appleBeaconDevice = event.getAppleBeaconDevice();
        for (AbstractBleTrigger bleTrigger : matchingAppleTriggers) {
            if (BeaconHelper.isSameAppleBeacon(bleTrigger, appleBeaconDevice)) {
                scanEvents.add(new BleScanEvent(bleTrigger, event));
            }
        }
        return scanEvents;
    }
}

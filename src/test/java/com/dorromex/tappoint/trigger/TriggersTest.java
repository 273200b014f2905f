/*
 * Tests beacon detection under Robolectric. Setup authenticates, synchronises the default
 * triggers, records every detection broadcast, turns Bluetooth on and starts monitoring. It waits
 * until a scan callback is registered. Tests then hand advertisements to the running scan and move
 * the main looper's clock on so the scan ends. They fire the alarm that starts the next scan and
 * read which trigger ids were broadcast. Detections collect over the whole test, so a later scan
 * returns earlier ids too.
 */
package com.dorromex.tappoint.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorromex.stubs.server.BackendServer;
import com.dorromex.testing.Advertisements;
import com.dorromex.testing.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TriggersTest {

    /**
     * This is the UUID that the ibeacon-entrance row stores, in upper case, in the synchronisation
     * test.
     */
    private static final String SHOP_UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
    private static final String BEACON = "00:11:22:33:44:55";

    /**
     * Every detection broadcast is appended and never cleared, so each scan returns all ids seen
     * so far in the test.
     */
    private final List<List<Trigger>> mDetected = new ArrayList<>();
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        mServer = Host.startServer(new File(BackendServer.DEFAULT_DATA_FILE));
        Host.authenticate("Example App");
        Host.synchronise();

        // The receiver is registered before monitoring starts, so no broadcast from the first scan
        // is missed.
        Host.application().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mDetected.add(intent.<Trigger>getParcelableArrayListExtra(Triggers.EXTRA_DETECTED_TRIGGERS));
            }
        }, new IntentFilter(Triggers.ACTION_TRIGGERS_DETECTED));
        Host.enableBluetooth();
        Triggers.getTriggersManager(Host.application()).startMonitoring();
        // Tests begin only once the library has actually registered a scan with the radio.
        Host.runUntil(() -> !Host.scanCallbacks().isEmpty());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Only scans running now receive the advertisement. If no callback is registered, nothing is
     * detected.
     */
    private List<String> scan(byte[] record, int rssi) throws InterruptedException {
        Host.advertise(BEACON, record, rssi);
        Host.completeScan();
        List<String> ids = new ArrayList<>();
        for (List<Trigger> detected : mDetected) {
            for (Trigger trigger : detected) {
                ids.add(trigger.getTriggerId());
            }
        }
        return ids;
    }

    @Test
    public void anIBeaconInRangeBringsItsTrigger() throws Exception {
        // Matches major 100, minor 1, with the received RSSI equal to the advertised power of -59.
        assertEquals(List.of("ibeacon-entrance"), scan(Advertisements.iBeacon(SHOP_UUID, 100, 1, -59), -59));

        Trigger trigger = mDetected.get(0).get(0);
        assertEquals("Welcome in", trigger.getTriggerPayload().getString("title"));
        // Raising the trigger is expected to record its latest event time.
        assertNotNull(trigger.getTriggerRateStatistics().getLastEventTimestamp());
    }

    @Test
    public void anEddystoneBeaconInRangeBringsItsTrigger() throws Exception {
        assertEquals(List.of("eddystone-counter"),
                scan(Advertisements.eddystoneUid("EDD1EBEAC04E5DEFA017", "0BDB87539B67", -20), -46));
    }

    @Test
    public void aBeaconOfNoTriggerOrTooFarBringsNone() throws Exception {
        // Major 999 matches no synced trigger. The alarm must then start a new scan before the
        // second advertisement can be received, and an RSSI of -90 is expected to count as too
        // far.
        assertTrue(scan(Advertisements.iBeacon(SHOP_UUID, 999, 1, -59), -59).isEmpty());
        assertTrue(Host.fireNextAlarm());
        assertTrue(scan(Advertisements.iBeacon(SHOP_UUID, 100, 1, -59), -90).isEmpty());
    }

    @Test
    public void aTriggerWhoseScheduleEndedIsNotRaised() throws Exception {
        // Minor 2 is expected to match only a trigger whose schedule has ended, so a beacon in
        // range still brings no broadcast.
        assertTrue(scan(Advertisements.iBeacon(SHOP_UUID, 100, 2, -59), -59).isEmpty());
    }

    @Test
    public void theAlarmStartsTheNextScanAndARaisedTriggerStaysQuietInRange() throws Exception {
        byte[] entrance = Advertisements.iBeacon(SHOP_UUID, 100, 1, -59);
        assertEquals(List.of("ibeacon-entrance"), scan(entrance, -59));
        // Once a scan completes, no callback remains until the next alarm starts one.
        assertTrue(Host.scanCallbacks().isEmpty());

        assertTrue(Host.fireNextAlarm());
        assertEquals(1, Host.scanCallbacks().size());
        // The list still holds one id, so the second scan raised nothing new for a trigger already
        // raised while the beacon stays in range.
        assertEquals(List.of("ibeacon-entrance"), scan(entrance, -59));
    }

    @Test
    public void aSecondStartBeforeTheScanEndsGetsAWholeScan() throws Exception {
        // The second start comes 400 ms into the first scan. After it, the scan still runs 300 ms
        // later and has ended 700 ms later, so the end is timed from the second start.
        Host.passTime(400);
        Triggers.getTriggersManager(Host.application()).startMonitoring();
        Host.runUntil(() -> ShadowLog.getLogsForTag("BleScannerManagerImpl").stream()
                .filter(item -> item.msg.equals("Starting scanning.")).count() == 2);

        Host.passTime(300);
        assertEquals(1, Host.scanCallbacks().size());
        Host.passTime(400);
        assertTrue(Host.scanCallbacks().isEmpty());
    }

    @Test
    public void stopMonitoringAfterSignOutStillStopsTheScan() throws Exception {
        // Clearing these stored preferences takes the place of a sign-out before monitoring is
        // stopped.
        Host.application().getSharedPreferences("appname.instance.preferences", Context.MODE_PRIVATE)
                .edit().clear().commit();

        Triggers.getTriggersManager(Host.application()).stopMonitoring();
        Host.runUntil(() -> Host.scanCallbacks().isEmpty());
    }

    @Test
    public void afterStopMonitoringNoScanRuns() throws Exception {
        Triggers.getTriggersManager(Host.application()).stopMonitoring();
        Host.runUntil(() -> Host.scanCallbacks().isEmpty());

        // The result is not checked, because whether or not an alarm is left, no scan may start
        // after stopMonitoring.
        Host.fireNextAlarm();
        assertTrue(Host.scanCallbacks().isEmpty());
    }
}

/*
 * Runs the example end to end against a local BackendServer: authenticate, then synchronise, then
 * monitor, each step only if the one before succeeded, printing every outcome to standard output.
 * Monitoring replays advertisements from a text file as scan results. It prints each trigger the
 * library broadcasts as detected, reports it as USER_NOTIFIED, and finally prints the analytics
 * events Host tracked.
 */
package com.dorromex.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorromex.stubs.server.BackendServer;
import com.dorromex.tappoint.reporting.Reporting;
import com.dorromex.tappoint.reporting.TriggerEventType;
import com.dorromex.tappoint.trigger.Trigger;
import com.dorromex.tappoint.trigger.Triggers;
import com.dorromex.testing.Advertisements;
import com.dorromex.testing.Host;
import com.dorromex.testing.RecordingAuthListener;
import com.dorromex.testing.RecordingSyncListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: a host app that authenticates, synchronises, monitors beacons and reports what it
 * shows. Run it with `mvn -B test -Pexample` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    private final List<Trigger> mDetected = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Host.newProcess();
        // The example.data, example.appName and example.advertisements system properties override
        // the data file, the app name and the advertisements file.
        BackendServer server = Host.startServer(
                new File(System.getProperty("example.data", BackendServer.DEFAULT_DATA_FILE)));
        try {
            if (authenticate(System.getProperty("example.appName", "Example App")) && synchronise()) {
                monitor(new File(System.getProperty("example.advertisements", "example/advertisements.txt")));
            }
        } finally {
            // The server is stopped in finally, so a failing step still shuts it down.
            server.stop();
        }
    }

    private boolean authenticate(String appName) throws InterruptedException {
        RecordingAuthListener auth = Host.authenticate(appName);
        System.out.println("authenticate \"" + appName + "\": " + (auth.succeeded ? "success" : "failure " + auth.error));
        return auth.succeeded;
    }

    private boolean synchronise() throws InterruptedException {
        RecordingSyncListener sync = Host.synchronise();
        // A null result marks a failed sync, and the listener's error is printed instead of the
        // trigger lists.
        if (sync.result == null) {
            System.out.println("synchronise: failure " + sync.error);
            return false;
        }
        for (Trigger trigger : sync.result.getTriggersAdded()) {
            System.out.println("synchronise: added " + trigger.getTriggerId() + " " + trigger.getTriggerPayload());
        }
        for (Trigger trigger : sync.result.getTriggersRemoved()) {
            System.out.println("synchronise: removed " + trigger.getTriggerId());
        }
        return true;
    }

    private void monitor(File advertisements) throws Exception {
        // The receiver is registered before monitoring starts, so no detection broadcast can
        // arrive unheard. It records each trigger in mDetected, which the later wait counts.
        Host.application().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<Trigger> triggers = intent.getParcelableArrayListExtra(Triggers.EXTRA_DETECTED_TRIGGERS);
                for (Trigger trigger : triggers) {
                    System.out.println("detected " + trigger.getTriggerId() + " " + trigger.getTriggerPayload());
                    Reporting.getReportingManager(context).reportTriggerEvent(TriggerEventType.USER_NOTIFIED,
                            trigger.getTriggerId());
                    mDetected.add(trigger);
                }
            }
        }, new IntentFilter(Triggers.ACTION_TRIGGERS_DETECTED));

        Host.enableBluetooth();
        Triggers.getTriggersManager(Host.application()).startMonitoring();
        // Waits for the library's scan to register a callback before replaying advertisements into
        // it.
        Host.runUntil(() -> !Host.scanCallbacks().isEmpty());
        System.out.println("monitoring: scanning");
        int device = 0;
        // Each line holds a hex record and an RSSI separated by whitespace, and lines starting
        // with # or without exactly two fields are skipped. The counter gives each accepted line
        // its own address, 00:00:00:00:00:01 for the first.
        for (String line : Files.readAllLines(advertisements.toPath())) {
            String[] recordRssi = line.trim().split("\\s+");
            if (!line.startsWith("#") && recordRssi.length == 2) {
                Host.advertise(String.format("00:00:00:00:00:%02X", ++device),
                        Advertisements.hex(recordRssi[0]), Integer.parseInt(recordRssi[1]));
            }
        }
        Host.completeScan();
        // Waits until the count of tracked notifications equals the count of detected triggers,
        // then prints them.
        Host.runUntil(() -> Host.trackedNotifications().size() == mDetected.size());
        for (String event : Host.trackedNotifications()) {
            System.out.println("analytics: " + event);
        }

        Triggers.getTriggersManager(Host.application()).stopMonitoring();
        // runPending lets work queued by stopMonitoring finish before the run reports that it
        // stopped.
        Host.runPending();
        System.out.println("monitoring: stopped");
    }
}

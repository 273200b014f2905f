/*
 * Acts as the host app for every test under Robolectric. It clears the library's static singletons
 * and sets up a connected Wi-Fi network, then starts a backend server at the address the app's
 * resources name. It drives the main looper and starts each service the library asks for, since
 * Robolectric starts none by itself. It also feeds Bluetooth scan results and fires alarms. Tests
 * call newProcess first, then startServer, then authenticate and synchronise before reporting or
 * scanning. Every wait goes through runUntil, which fails after a wall-clock timeout.
 */
package com.dorromex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dorromex.stubs.server.BackendServer;
import com.dorromex.tappoint.auth.Authentication;
import com.dorromex.tappoint.sync.Synchronisation;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host app's part under Robolectric: starts the server stand-in on the address the app's
 * resources set, runs the services the library starts and the main looper, and clears the
 * library's process-wide state between runs, as a new process would.
 */
public final class Host {

    /**
     * This is wall-clock time, not looper time, so it bounds how long background threads get.
     */
    private static final long TIMEOUT_MILLIS = 20000;
    /** Longer than the library's scan. */
    private static final long SCAN_MILLIS = 2500;

    /**
     * Each entry is "class#field" for a static field that newProcess resets. A singleton left out
     * of this list keeps its state from one test into the next.
     */
    private static final String[] PROCESS_STATE = {
            "com.dorromex.tappoint.auth.Authentication#sAuthManager",
            "com.dorromex.tappoint.sync.Synchronisation#sSynchronisationManager",
            "com.dorromex.tappoint.trigger.Triggers#sTriggersManager",
            "com.dorromex.tappoint.reporting.Reporting#sReportingManager",
            "com.dorromex.tappoint.internal.component.ComponentProviderImpl#sInstance",
            "com.dorromex.tappoint.internal.component.ComponentProviderImpl#sReportingComponent",
            "com.dorromex.tappoint.internal.component.ComponentProviderImpl#sConsumerAuthComponent",
            "com.dorromex.tappoint.internal.component.ComponentProviderImpl#sTriggerSyncComponent",
            "com.dorromex.tappoint.internal.component.ComponentProviderImpl#sBleTriggerComponent",
            "com.dorromex.tappoint.internal.component.ComponentProviderImpl#sTpAuthComponent",
            "com.dorromex.reporting.AnalyticsTracker#sInstance",
            "com.dorromex.reporting.queryhelper.AnalyticsSettingsQueryHelper#sSessionId",
            "com.dorromex.reporting.queryhelper.AnalyticsSettingsQueryHelper#sAppId",
            "com.dorromex.reporting.queryhelper.AnalyticsSettingsQueryHelper#sConsumerId",
            "com.dorromex.ble.DependencyFactory#sInstance",
            "com.dorromex.ble.Scanner#sInstance",
            "com.dorromex.trigger.ble.model.dao.BleDatastoreFactory#sSqliteDatastore",
            "com.dorromex.dependency.ObjectGraphRepository#INSTANCE",
    };

    private Host() {
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the server stand-in on the address of the app's tappoint_sdk_server_name resource.
     */
    public static BackendServer startServer(File dataFile) throws Exception {
        Application app = application();
        // The resource is looked up by name. If it is missing, the id is 0 and getString throws.
        int id = app.getResources().getIdentifier("tappoint_sdk_server_name", "string", app.getPackageName());
        return BackendServer.start(app.getString(id), dataFile);
    }

    /**
     * Authenticates through the library and runs it until the listener is told.
     */
    public static RecordingAuthListener authenticate(String appName) throws InterruptedException {
        RecordingAuthListener listener = new RecordingAuthListener();
        Authentication.getAuthManager(application()).authenticate(appName, listener);
        // Throws IllegalStateException if the listener is not told within TIMEOUT_MILLIS.
        runUntil(listener::done);
        return listener;
    }

    /**
     * Synchronises through the library and runs it until the listener is told.
     */
    public static RecordingSyncListener synchronise() throws InterruptedException {
        RecordingSyncListener listener = new RecordingSyncListener();
        Synchronisation.getSyncManager(application()).synchronise(listener);
        runUntil(listener::done);
        return listener;
    }

    /**
     * The trigger events the analytics stand-in logged so far.
     */
    public static List<String> trackedNotifications() {
        List<String> tracked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("track Notification")) {
                tracked.add(item.msg);
            }
        }
        return tracked;
    }

    /**
     * Clears the library's singletons, as a new process starts without them, on a device whose
     * Wi-Fi is connected, and creates the app's content providers, as Android does when the
     * process starts (Robolectric creates one only on its first query).
     */
    public static void newProcess() throws Exception {
        PackageInfo info = application().getPackageManager().getPackageInfo(
                application().getPackageName(), PackageManager.GET_PROVIDERS);
        // Acquiring and closing a client forces each declared provider to be created now, before
        // the library can need it.
        for (ProviderInfo provider : info.providers) {
            application().getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow does not fill in the type name, so it is set directly to make the network
        // report "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        for (String entry : PROCESS_STATE) {
            String[] classField = entry.split("#");
            Field field = Class.forName(classField[0]).getDeclaredField(classField[1]);
            field.setAccessible(true);
            Object value = null;
            // A field named INSTANCE gets a fresh object from its type's no-argument constructor.
            // Every other field is set to null, so the library creates it again when first asked.
            if ("INSTANCE".equals(field.getName())) {
                Constructor<?> constructor = field.getType().getDeclaredConstructor();
                constructor.setAccessible(true);
                value = constructor.newInstance();
            }
            // For a static field the target object is ignored, so null is passed.
            field.set(null, value);
        }
    }

    /**
     * Runs the main looper and the services the library starts until condition holds.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            // Pending work runs before each check, so the condition sees what has just been
            // posted. The 10 ms sleep then gives background threads time to finish.
            runPending();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("Timed out waiting for the library");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Runs what is posted to the main looper and starts each service the library asked for, as
     * the system would.
     */
    public static void runPending() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // A started service may start others, so the queue is drained until empty, and the looper
        // is idled after each start to run what it posted.
        while ((intent = shadowOf(application()).getNextStartedService()) != null) {
            startService(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Turns the device's Bluetooth on; the shadow sends no STATE_CHANGED broadcast.
     */
    public static void enableBluetooth() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * The scan callbacks registered with the radio now.
     */
    public static Set<ScanCallback> scanCallbacks() {
        BluetoothManager manager = (BluetoothManager) application().getSystemService(Context.BLUETOOTH_SERVICE);
        return shadowOf(manager.getAdapter().getBluetoothLeScanner()).getScanCallbacks();
    }

    /**
     * Hands each running scan an advertisement, as the radio would when a beacon sends record.
     */
    public static void advertise(String address, byte[] record, int rssi) {
        // Every running callback gets the same result, reported as an all-matches callback.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, System.nanoTime());
        for (ScanCallback callback : scanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * Moves the main looper's clock on, running what falls due, such as the end of a scan.
     */
    public static void passTime(long millis) {
        // After the clock moves, runPending starts any services that the due tasks requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        runPending();
    }

    /**
     * Runs the main looper past the end of a scan, then waits for the library's worker threads
     * and runs what they post.
     */
    public static void completeScan() throws InterruptedException {
        // The library's worker threads are waited for only when their own class lies in its
        // packages. A plain Thread running library code is not waited for.
        passTime(SCAN_MILLIS);
        runUntil(() -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.isAlive() && thread.getClass().getName().startsWith("com.dorromex.")) {
                    return false;
                }
            }
            return true;
        });
        // Runs what the finished threads posted to the main looper, such as detection broadcasts.
        runPending();
    }

    /**
     * Fires the next alarm the app set, as the system would when it falls due; false if none.
     */
    public static boolean fireNextAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm != null) {
            alarms.fireAlarm(alarm);
            // Runs the looper and starts the services that the alarm's intent asked for.
            runPending();
        }
        return alarm != null;
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> service = (Class<? extends android.app.Service>)
                    Class.forName(intent.getComponent().getClassName());
            // Each started intent builds and creates a new service instance and then delivers it
            // with flags 0 and start id 1, so services keep no state between starts.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

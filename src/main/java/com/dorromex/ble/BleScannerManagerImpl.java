/*
 * Runs one scan pass per accepted start command and re-arms the next one, and also works as the
 * in-process BleScannerManager that Scanner.getScanner builds directly. Both paths fill the same
 * fields from DependencyFactory: result notifier, schedule manager, BLE scanner and config DAO.
 * Because the service registers itself as the scanner's listener, results arrive in onScanComplete
 * and are passed to the shared notifier. Each real start is gated by the config's shouldScan and
 * followed by setNextScan, whose alarm reaches BleScannerBroadcastReceiver, which starts this
 * service again.
 */
package com.dorromex.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorromex.ble.interfaces.BleScannerManager;
import com.dorromex.ble.interfaces.BleScannerResultNotifier;
import com.dorromex.ble.interfaces.ScheduleManager;
import com.dorromex.ble.le.interfaces.BleScanner;
import com.dorromex.ble.le.interfaces.BleScannerListener;
import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.ble.model.ScannerConfig;
import com.dorromex.ble.model.dao.interfaces.ScannerConfigDao;
import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * Service implementation of {@link BleScannerManager}.
 */
public class BleScannerManagerImpl extends Service implements BleScannerManager, BleScannerListener {
    private static final String TAG = BleScannerManagerImpl.class.getSimpleName();

    // Context
    private Context mContext;

    // Listeners
    private BleScannerResultNotifier mNotifier;

    // Dao
    private ScannerConfigDao mScannerConfigDao;

    // Managers
    private ScheduleManager mScheduleManager;

    // Scanner
    private BleScanner mScanner;

    /**
     * Constructor
     *
     * @param context - {@link Context}
     */
    BleScannerManagerImpl(Context context) {
        // Used when the object is built directly, as Scanner.getScanner does, rather than by the
        // system. In that case onCreate never runs, so dependencies must be resolved here.
        Parameter.isNotNull(context, "Parameter context must not be null.");

        mContext = context;
        resolveDependencies(context);
    }

    /**
     * Constructor.
     */
    public BleScannerManagerImpl() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A system-created instance comes through the no-argument constructor, so fields are
        // filled here, before any onStartCommand call.
        mContext = getApplicationContext();
        resolveDependencies(mContext);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY, a restarted service can receive a null intent. isFromApp returns
        // false for it, so such a restart does not scan.
        if (isFromApp(mContext, intent))
            startScanIfEnabled();

        return START_STICKY;
    }

    @Override
    public void startScanning() {
        Log.d(TAG, "Starting scanning.");

        // Update the scan state with the current Bluetooth state.
        boolean isBluetoothEnabled = isBluetoothEnabled();
        // The adapter's current state is saved before startScanIfEnabled reads the configuration
        // back.
        mScannerConfigDao.updateScanState(isBluetoothEnabled);

        startScanIfEnabled();
    }

    @Override
    public void stopScanning() {
        Log.d(TAG, "Stopping scanning.");

        // The stop runs while the saved scan state is unchanged, because stopScanIfEnabled decides
        // from shouldScan in that saved configuration.
        stopScanIfEnabled();
        mScannerConfigDao.updateScanState(false);
    }

    @Override
    public void attachListener(BleScannerListener listener) {
        Parameter.isNotNull(listener, "Parameter listener must not be null.");
        Log.d(TAG, "Attaching listener, " + listener.getClass());

        // The notifier comes from the factory's cached instance, so every manager built from the
        // same factory adds to one listener list.
        mNotifier.attachListener(listener);
    }

    @Override
    public void onScanComplete(List<BeaconEvent> scanResult) {
        Parameter.isNotNull(scanResult, "Parameter scanResult must not be null.");

        mNotifier.notifyListeners(scanResult);
    }

    @Override
    public void setScannerConfig(ScannerConfig config) {
        Parameter.isNotNull(config, "Parameter config must not be null.");

        mScannerConfigDao.save(config);
    }

    private boolean isFromApp(Context context, Intent intent) {
        return intent != null &&
                intent.hasExtra(EXTRA_APP_ID) &&
                intent.getStringExtra(EXTRA_APP_ID).equals(context.getPackageName());
    }

    //Scanning
    private void startScanIfEnabled() {
        // Each started pass arms the next alarm. When shouldScan is false, no alarm is set and the
        // cycle pauses until a boot, a Bluetooth-on broadcast or startScanning starts it again.
        if (mScannerConfigDao.load().shouldScan()) {
            mScanner.startScanning();
            mScheduleManager.setNextScan();
        }
    }

    private void stopScanIfEnabled() {
        if (mScannerConfigDao.load().shouldScan()) {
            mScanner.stopScanning();
        }
    }

    private void resolveDependencies(Context context) {
        DependencyFactory dependencyFactory = getDependencyFactory();

        mNotifier = dependencyFactory.getBleScannerNotifier(context);
        mScheduleManager = dependencyFactory.getScheduleManager(context);
        mScanner = dependencyFactory.getBleScanner(context);
        // This registration is what routes the scanner's results into onScanComplete.
        mScanner.setScanListener(this);
        mScannerConfigDao = dependencyFactory.getScannerConfigDao(context);
    }

    private boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();

        // A device without Bluetooth yields a null adapter, which is treated as disabled.
        return adapter != null && adapter.isEnabled();
    }

    protected BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    protected DependencyFactory getDependencyFactory() {
        return DependencyFactory.getInstance();
    }
}

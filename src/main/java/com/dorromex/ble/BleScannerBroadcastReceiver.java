/*
 * Starts a scan pass in response to three broadcasts: the app's own scheduled-scan alarm, device
 * boot, and Bluetooth adapter state changes. A scan is started only when the stored scanner
 * configuration's shouldScan allows it, by starting BleScannerManagerImpl as a service with the
 * perform-scan action and this package's name as app id. A Bluetooth state change is first written
 * to the configuration through ScannerConfigDao, before any start is attempted. Dependencies come
 * from the DependencyFactory singleton through an overridable method.
 */
package com.dorromex.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dorromex.ble.interfaces.BleScannerManager;
import com.dorromex.ble.model.dao.interfaces.ScannerConfigDao;

public class BleScannerBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        DependencyFactory dependencyFactory = getDependencyFactory();
        ScannerConfigDao configDao = dependencyFactory.getScannerConfigDao(context);

        if (BleScannerManager.ACTION_SCHEDULE_SCAN.equals(action)) {
            // A schedule-scan broadcast is acted on only when its app-id extra equals this package
            // name; one carrying another id or no id is ignored.
            if (isFromApp(context, intent))
                startScanIfEnabled(dependencyFactory, context);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            startScanIfEnabled(dependencyFactory, context);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            boolean isBluetoothEnabled = isBluetoothEnabled(intent);

            // The new state is saved whether Bluetooth went on or off, but only the "on" case goes
            // on to try a scan.
            configDao.updateScanState(isBluetoothEnabled);
            if (isBluetoothEnabled)
                startScanIfEnabled(dependencyFactory, context);
        }
    }

    private boolean isFromApp(Context context, Intent intent) {
        // hasExtra is checked first because getStringExtra returns null for a missing key, and
        // calling equals on that would throw.
        return intent.hasExtra(BleScannerManager.EXTRA_APP_ID)
                && intent.getStringExtra(BleScannerManager.EXTRA_APP_ID).equals(context.getPackageName());
    }

    private void startScanIfEnabled(DependencyFactory dependencyFactory, Context context) {
        ScannerConfigDao configDao = dependencyFactory.getScannerConfigDao(context);

        if (configDao.load().shouldScan())
            startScan(context);
    }

    private boolean isBluetoothEnabled(Intent intent) {
        // A missing extra defaults to -1, which matches no adapter state. That case, and
        // transitional states such as turning on, count as not enabled.
        return intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON;
    }

    private void startScan(Context context) {
        Intent scanIntent = new Intent(context,BleScannerManagerImpl.class);
        scanIntent.setAction(BleScannerManager.ACTION_PERFORM_SCAN);
        // The package-name extra is what the service's own isFromApp check requires before it
        // scans.
        scanIntent.putExtra(BleScannerManager.EXTRA_APP_ID, context.getPackageName());
        context.startService(scanIntent);
    }

    /**
     * Protected so a subclass can supply a different factory.
     */
    protected DependencyFactory getDependencyFactory() {
        return DependencyFactory.getInstance();
    }
}

/*
 * Service started by BleScanEventReceiver with scan results in its extras. It stores the beacon
 * list in a field shared with a background worker thread, which passes it to a ScanEventManager
 * while holding a partial wake lock. A new worker starts only when the previous one has finished;
 * results that arrive while a worker runs replace mBeacons without starting another worker.
 */
package com.dorromex.trigger.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.dorromex.ble.interfaces.BleScannerManager;
import com.dorromex.ble.model.BeaconEvent;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventManager;

import java.util.ArrayList;

/**
 * Trigger service: fired whenever the scan service observes a beacon..
 * 
 */
public class BleTriggerService extends Service {
	
	private static final String TAG = "BleTriggerService";

	private static final String WAKELOCK_TAG = "Ble_trigger_worker_lock";

	private Context mContext;
	private WorkerThread mWorkerThread;
	
	private ScanEventManager mScanEventManager;
	private PowerManager.WakeLock mWakeLock;

	private ArrayList<BeaconEvent> mBeacons;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		mContext = getApplicationContext();
		
		/* Fetch all dependencies... */
		BleTriggerDependencyFactory dependencyFactory = getBleTriggerFactory();
		mScanEventManager = dependencyFactory.getScanEventManager(mContext);
		mWorkerThread = new WorkerThread();
	}
		
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		// With START_NOT_STICKY the system does not recreate a killed service unless start intents
		// are pending, so an interrupted batch is not retried.
		return Service.START_NOT_STICKY;
	}

	private void handleIntent(Intent intent) {
		mBeacons = intent.getParcelableArrayListExtra(BleScannerManager.EXTRA_BLE_SCAN_RESULTS);

		if (mBeacons != null) {
			// A Thread can be started only once, so a finished worker is replaced with a new
			// instance before start.
			if (!mWorkerThread.isAlive()) {
				mWorkerThread = new WorkerThread();
				mWorkerThread.start();
			}
		} else {
			Log.d(TAG, "beacons: not present");
		}
	}

	private void acquireWakelock() {
		PowerManager powerManager = (PowerManager) mContext.getSystemService(POWER_SERVICE);
		mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
		mWakeLock.acquire();
	}

	private void releaseWakelock() {
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	/**
	 * The worker thread.
	 */
	private class WorkerThread extends Thread {
		@Override
		public void run() {
			acquireWakelock();
			// Runs between acquire and release so the CPU stays awake while the batch is handled.
			mScanEventManager.handleScanEvent(mBeacons);
			releaseWakelock();
		}
	}
	
	protected BleTriggerDependencyFactory getBleTriggerFactory() {
		return new BleTriggerDependencyFactory();
	}
}

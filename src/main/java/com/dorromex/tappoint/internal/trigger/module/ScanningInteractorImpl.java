/*
 * Forwards start and stop requests directly to the BleScannerManager given at construction, and
 * holds no state of its own beyond that manager.
 */
package com.dorromex.tappoint.internal.trigger.module;

import com.dorromex.ble.interfaces.BleScannerManager;
import com.dorromex.utility.Parameter;

public class ScanningInteractorImpl implements ScanningInteractor {

	private BleScannerManager mScannerManager;

	public ScanningInteractorImpl(BleScannerManager scanManager) {
		Parameter.isNotNull(scanManager, "Parameter scanManager must not be null.");

		mScannerManager = scanManager;
	}

	@Override
	public void startScanningForTriggers() {
		mScannerManager.startScanning();
	}

	@Override
	public void stopScanningForTriggers() {
		mScannerManager.stopScanning();
	}

}

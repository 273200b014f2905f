package com.dorromex.tappoint.internal.trigger.module;

/**
 * Exposes methods allowing you to tell to start and stop scanning for nearby triggers.
 */
public interface ScanningInteractor {

	/**
	 * Start looking for triggers.
	 */
	public void startScanningForTriggers();

	/**
	 * Stop looking for triggers.
	 */
	public void stopScanningForTriggers();

}

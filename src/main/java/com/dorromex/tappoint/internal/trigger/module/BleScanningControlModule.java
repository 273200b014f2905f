package com.dorromex.tappoint.internal.trigger.module;

/**
 * Use this to start or stop trigger scanning.
 */
public interface BleScanningControlModule {

	/**
	 * Start looking for triggers.
	 */
	public void startScanning();

	/**
	 * Stop looking for triggers.
	 */
	public void stopScanning();
}

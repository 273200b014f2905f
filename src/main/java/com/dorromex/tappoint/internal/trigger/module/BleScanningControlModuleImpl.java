/*
 * Starts and stops trigger scanning on request, first making sure the BLE trigger library is
 * initialised. Each call to startScanning or stopScanning builds a fresh scanning interactor
 * through the TriggerInteractorFactory and forwards the request to it. If the library is neither
 * initialised already nor can be initialised now, the request is silently dropped.
 */
package com.dorromex.tappoint.internal.trigger.module;

import android.content.Context;

import com.dorromex.tappoint.internal.component.BleTriggerFactory;
import com.dorromex.tappoint.internal.component.InitialisationChecker;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.utility.Parameter;

public class BleScanningControlModuleImpl implements BleScanningControlModule {

	private Context mContext;
	private Initialiser mInitialiser;
	private BleTriggerFactory mBleTriggerFactory;
	private TriggerInteractorFactory mTriggerInteractorFactory;

	public BleScanningControlModuleImpl(Context context,
	                                    Initialiser initialiser,
	                                    BleTriggerFactory bleTriggerFactory,
	                                    TriggerInteractorFactory triggerInteractorFactory) {
		Parameter.isNotNull(context, "Parameter context must not be null.");
		Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");
		Parameter.isNotNull(bleTriggerFactory, "Parameter bleTriggerFactory must not be null.");
		Parameter.isNotNull(triggerInteractorFactory, "Parameter triggerInteractorFactory must not be null.");

		mContext = context;
		mInitialiser = initialiser;
		mBleTriggerFactory = bleTriggerFactory;
		mTriggerInteractorFactory = triggerInteractorFactory;
	}

	@Override
	public void startScanning() {
		ScanningInteractor scanningInteractor = getScanningInteractor();
		if (scanningInteractor != null) {
			scanningInteractor.startScanningForTriggers();
		}
	}

	@Override
	public void stopScanning() {
		ScanningInteractor scanningInteractor = getScanningInteractor();
		if (scanningInteractor != null){
			scanningInteractor.stopScanningForTriggers();
		}
	}

	private ScanningInteractor getScanningInteractor() {
		ScanningInteractor scanningInteractor = null;
		// The order of the two checks matters: initialisation is attempted only when the checker
		// reports the library is not yet set up, so an already initialised library is never
		// initialised again.
		if (InitialisationChecker.isBleTriggerInitialised() || initialiseBleTriggerLibrary()) {
			scanningInteractor = mTriggerInteractorFactory.createScanningInteractor(mContext);
		}
		return scanningInteractor;
	}

	private boolean initialiseBleTriggerLibrary() {
		// Success is judged only by the initialiser returning a non-null result.
		return mInitialiser.initialiseBleTrigger(mContext) != null;
	}
}

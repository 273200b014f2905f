/*
 * Holds the context, initialiser, BLE trigger factory and interactor factory that the scanning
 * control module needs, and hands them on whenever a module is requested.
 */
package com.dorromex.tappoint.internal.trigger.module;

import android.content.Context;

import com.dorromex.tappoint.internal.component.BleTriggerFactory;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.utility.Parameter;

public class TriggerModuleFactory {

	private Context mContext;
	private Initialiser mInitialiser;
	private BleTriggerFactory mBleTriggerFactory;
	private TriggerInteractorFactory mTriggerInteractorFactory;

	public TriggerModuleFactory(Context context,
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

	/**
	 * Each call returns a new BleScanningControlModuleImpl, but every module shares the same four
	 * collaborators held here. The initialiser and interactor factory passed to the constructor
	 * are therefore reused across all modules.
	 */
	public BleScanningControlModule getBleScanningControlModule() {
		return new BleScanningControlModuleImpl(mContext, mInitialiser, mBleTriggerFactory, mTriggerInteractorFactory);
	}
}

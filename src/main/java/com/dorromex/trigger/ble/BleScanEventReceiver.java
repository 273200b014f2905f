/*
 * Broadcast receiver that forwards completed BLE scan broadcasts to BleTriggerService, copying the
 * intent's extras. It does so only once BleTriggerComponent has recorded its database as
 * initialised in shared preferences; otherwise the broadcast is dropped.
 */
package com.dorromex.trigger.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.dorromex.ble.interfaces.BleScannerManager;

/**
 * Handles incoming scan event broadcasts and passes them to the trigger processor.
 *
 */
public class BleScanEventReceiver extends BroadcastReceiver {
	private static final String TAG = BleScanEventReceiver.class.getSimpleName();

	private static final int INITIALISATION_DEFAULT = 0;
	private static final int INITIALISATION_COMPLETE = 1;
	
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "Received a trigger event.");

		if (isBleDatabaseInitialised(context)) {
			if (intent != null && BleScannerManager.ACTION_BLE_SCAN_COMPLETE.equals(intent.getAction())) {
				startService(context, intent);
			}
		}
	}

	private boolean isBleDatabaseInitialised(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(BleTriggerComponent.PREFERENCES, Context.MODE_PRIVATE);
		// BleTriggerComponent.saveDatabaseInitialised writes this flag as 1. A missing key reads
		// as 0, so every scan event is ignored until initialise has run.
		int init = sharedPreferences.getInt(BleTriggerComponent.BLE_TRIGGER_INIT_ID, INITIALISATION_DEFAULT);

		return init == INITIALISATION_COMPLETE;
	}
	
	private void startService(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
		// An intent without extras starts no service, since the service reads its beacon list from
		// those extras.
		if (extras != null) {
	    	Log.d(TAG, "Starting trigger service.");

            Intent triggerService = new Intent(context, BleTriggerService.class);
            triggerService.putExtras(extras);
	     	context.startService(triggerService);
		}
	}

}

/*
 * Turns trigger-event broadcasts from the BLE trigger processor into a broadcast of Trigger
 * objects for this app. onReceive acts on an intent only when it is addressed to this app's
 * package, the shared preferences flag marks the BLE database as initialised, and the action is
 * the trigger-events action. It then reads the map of trigger id to rate statistics from the
 * intent. Each id is looked up in the trigger DAO, a Trigger is built from the stored JSON
 * payload, and the list is broadcast back to the same package.
 */
package com.dorromex.tappoint.internal.trigger.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorromex.tappoint.internal.component.BeaconTrigger;
import com.dorromex.tappoint.internal.component.BleTriggerDao;
import com.dorromex.tappoint.internal.component.BleTriggerFactory;
import com.dorromex.tappoint.trigger.Trigger;
import com.dorromex.tappoint.trigger.TriggerBuilder;
import com.dorromex.tappoint.trigger.Triggers;
import com.dorromex.trigger.ble.BleTriggerComponent;
import com.dorromex.trigger.ble.processor.BleTriggerEventProcessor;
import com.dorromex.trigger.ble.stats.BleTriggerRateStatistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BleTriggerEventReceiver extends BroadcastReceiver {

    private static final String TAG = BleTriggerEventReceiver.class.getSimpleName();
    private static final int INITIALISATION_DEFAULT = 0;
    private static final int INITIALISATION_COMPLETE = 1;

    private BleTriggerDao mBleTriggerDao;


    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no explicit package fails this check, because getPackage then returns
        // null and equals gives false.
        if (isSameAppId(context, intent) && isBleDatabaseInitialised(context)) {
            if (triggersDetected(intent)) {
                // Must be assigned before getTriggers runs, because getTrigger reads this field.
                mBleTriggerDao = getBleTriggerDao(context);
                HashMap<String, BleTriggerRateStatistics> rateStatisticsMap = getRateStatistics(intent);
                ArrayList<Trigger> triggers = getTriggers(rateStatisticsMap);
                // No broadcast is sent when every id was unknown or unparseable, or when the map
                // was empty.
                if (!triggers.isEmpty()) {
                    context.sendBroadcast(getIntent(context, triggers));
                }
            }
        }
    }

    /**
     * A missing extra, an extra that is not a Map, or any RuntimeException while reading the extra
     * all give an empty map.
     */
    private HashMap<String, BleTriggerRateStatistics> getRateStatistics(Intent intent) {
        HashMap<String, BleTriggerRateStatistics> rateStatsMap = new HashMap<>();
        Serializable extra;
        try {
            extra = intent.getSerializableExtra(BleTriggerEventProcessor.EXTRA_EVENTS_AND_STATISTICS);
        } catch (RuntimeException exception) {
            Log.d(TAG, "Unable to read trigger event statistics.");
            return rateStatsMap;
        }
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) extra).entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Entries with non-String keys or with values of another type are skipped, while
                // null values are kept. For example {"a": stats, 5: stats, "b": null} yields {"a":
                // stats, "b": null}.
                if (key instanceof String
                        && (value == null || value instanceof BleTriggerRateStatistics)) {
                    rateStatsMap.put((String) key, (BleTriggerRateStatistics) value);
                }
            }
        }
        return rateStatsMap;
    }

    private boolean isSameAppId(Context context, Intent intent) {
        return context.getPackageName().equals(intent.getPackage());
    }

    private boolean isBleDatabaseInitialised(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                BleTriggerComponent.PREFERENCES, Context.MODE_PRIVATE
        );
        // A missing key reads as 0, so the receiver ignores broadcasts until the value 1 has been
        // stored.
        return sharedPreferences.getInt(BleTriggerComponent.BLE_TRIGGER_INIT_ID,
                INITIALISATION_DEFAULT) == INITIALISATION_COMPLETE;
    }

    private boolean triggersDetected(Intent intent) {
        return BleTriggerEventProcessor.ACTION_TRIGGER_EVENTS.equals(intent.getAction());
    }

    private Intent getIntent(Context context, ArrayList<Trigger> triggers) {
        Intent intent = new Intent(Triggers.ACTION_TRIGGERS_DETECTED);
        // Limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putParcelableArrayListExtra(Triggers.EXTRA_DETECTED_TRIGGERS, triggers);
        return intent;
    }

    private ArrayList<Trigger> getTriggers(HashMap<String, BleTriggerRateStatistics> rateStatsMap) {
        ArrayList<Trigger> triggers = new ArrayList<>();
        // HashMap iteration means the broadcast list has no defined order.
        for (Map.Entry<String, BleTriggerRateStatistics> entry : rateStatsMap.entrySet()) {
            Trigger convertedTrigger = getTrigger(entry.getKey(), entry.getValue());
            if (convertedTrigger != null) {
                triggers.add(convertedTrigger);
            }
        }
        return triggers;
    }

    private Trigger getTrigger(String triggerId, BleTriggerRateStatistics rateStats) {
        Trigger triggerToReturn = null;
        try {
            // An id with no stored beacon trigger, or one whose payload fails to parse as JSON,
            // yields null and is left out of the list.
            BeaconTrigger beaconTrigger = mBleTriggerDao.select(triggerId);
            if (beaconTrigger != null) {
                JSONObject json = new JSONObject(beaconTrigger.getAppSpecificJson());
                triggerToReturn = buildTrigger(triggerId, json, rateStats);
            }
        } catch (JSONException exception) {
            Log.d(TAG, "Unable to parse JSON.");
        }
        return triggerToReturn;
    }

    private Trigger buildTrigger(String id, JSONObject json, BleTriggerRateStatistics rateStats) {
        return new TriggerBuilder()
                .setTriggerId(id)
                .setTriggerPayload(json)
                .setTriggerRateStatistics(rateStats)
                .build();
    }

    private BleTriggerDao getBleTriggerDao(Context context) {
        return getBleTriggerFactory().getBleTriggerDao(context);
    }

    /**
     * Protected so that a subclass can supply another factory; a new factory is created on each
     * received broadcast.
     */
    protected BleTriggerFactory getBleTriggerFactory() {
        return new BleTriggerFactory();
    }
}

/*
 * Persists a timestamped record of each fired trigger and announces fired triggers to receivers
 * inside the app. recordTriggerEvents writes one BleTriggerEvent per trigger through the event
 * DAO. raiseEvent sends one Intent holding the trigger list and a map from server id to that
 * trigger's rate statistics, built by the calculator. The two methods share no state beyond the
 * injected collaborators, so callers choose whether and in what order to record and broadcast.
 */
package com.dorromex.trigger.ble.processor;

import android.content.Context;
import android.content.Intent;

import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BleTriggerEvent;
import com.dorromex.trigger.ble.model.dao.interfaces.IBleTriggerEventDao;
import com.dorromex.trigger.ble.stats.BleTriggerRateStatistics;
import com.dorromex.trigger.ble.stats.BleTriggerRateStatisticsCalculator;
import com.dorromex.trigger.ble.utils.IUtcTimeHelper;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The BleTriggerEventProcessor records trigger events and broadcasts them within the application's package.
 * The broadcast carries the triggers together with the rate control statistics of each trigger.
 */
public class BleTriggerEventProcessor {

    /**
     * Receivers must filter on this action; with the package set in raiseEvent, only components of
     * this app's package get the broadcast.
     */
    public static final String ACTION_TRIGGER_EVENTS = "com.dorromex.trigger.ble.processor.TRIGGEREVENTS";
    public static final String EXTRA_EVENTS = "trigger_events";
    public static final String EXTRA_EVENTS_AND_STATISTICS = "trigger_events_statistics";

    private Context mContext;
    private IBleTriggerEventDao mBleTriggerEventDao;
    private IUtcTimeHelper mUtcTimeHelper;
    private BleTriggerRateStatisticsCalculator mStatisticsCalculator;

    public BleTriggerEventProcessor(Context context, IBleTriggerEventDao triggerEventDao, IUtcTimeHelper utcTimeHelper, BleTriggerRateStatisticsCalculator statisticsCalculator) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(triggerEventDao, "Parameter triggerEventDao must not be null.");
        Parameter.isNotNull(utcTimeHelper, "Parameter utcTimeHelper must not be null.");
        Parameter.isNotNull(statisticsCalculator, "Parameter statisticsCalculator must not be null.");
        mContext = context;

        mBleTriggerEventDao = triggerEventDao;
        mUtcTimeHelper = utcTimeHelper;
        mStatisticsCalculator = statisticsCalculator;
    }

    public void raiseEvent(ArrayList<AbstractBleTrigger> triggerEvents) {
        Parameter.isNotNull(triggerEvents, "Parameter triggerEvents must not be null");

        // An empty list sends nothing, so receivers never see a broadcast without triggers.
        if (!triggerEvents.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(ACTION_TRIGGER_EVENTS);
            // The map is keyed by server id, so when two triggers share a server id, only the
            // statistics written last remain.
            intent.putExtra(EXTRA_EVENTS_AND_STATISTICS, getTriggerStatisticsMap(triggerEvents));
            intent.putParcelableArrayListExtra(EXTRA_EVENTS, triggerEvents);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }
    }

    public void recordTriggerEvents(List<AbstractBleTrigger> triggerEvents) {
        Parameter.isNotNull(triggerEvents, "Parameter triggerEvents must not be null");

        // Read once before the loop, so every event in the batch carries the same timestamp.
        Date now = mUtcTimeHelper.getCurrentTimeUtc();

        // There is no deduplication here: a trigger listed twice is stored twice.
        for (AbstractBleTrigger trigger : triggerEvents) {
            BleTriggerEvent model = new BleTriggerEvent(trigger.getServerId(), now);
            mBleTriggerEventDao.insert(model);
        }
    }

    private HashMap<String, BleTriggerRateStatistics> getTriggerStatisticsMap(ArrayList<AbstractBleTrigger> triggerEvents) {
        HashMap<String, BleTriggerRateStatistics> triggersWithStatsMap = new HashMap<>();

        for (AbstractBleTrigger trigger : triggerEvents) {
            // Statistics are looked up by rate control id, so triggers in one group get that
            // group's figures, with one calculator call per trigger even when groups repeat.
            BleTriggerRateStatistics statistics = mStatisticsCalculator.getStatisticsForRateControlGroup(trigger.getRateControlId());
            triggersWithStatsMap.put(trigger.getServerId(), statistics);
        }

        return triggersWithStatsMap;
    }
}

package com.dorromex.trigger.ble.stats;

import com.dorromex.trigger.ble.model.BleTriggerEvent;
import com.dorromex.trigger.ble.model.dao.interfaces.IBleTriggerEventDao;
import com.dorromex.trigger.ble.utils.IUtcTimeHelper;
import com.dorromex.utility.Parameter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BleTriggerRateStatisticsCalculator {
    /**
     * These are in seconds because getTriggerEventsForRateControlGroupSinceOffset subtracts them
     * from the current UTC time.
     */
    private final int SECONDS_IN_AN_HOUR = 60 * 60;
    private final int SECONDS_IN_A_DAY = 60 * 60 * 24;
    private final int SECONDS_IN_A_WEEK = 60 * 60 * 24 * 7;

    private IBleTriggerEventDao mTriggerEventDao;
    private IUtcTimeHelper mUtcTimeHelper;

    public BleTriggerRateStatisticsCalculator(
            IBleTriggerEventDao triggerEventDao,
            IUtcTimeHelper utcTimeHelper) {
        Parameter.isNotNull(triggerEventDao, "Parameter triggerEventDao must not be null.");
        Parameter.isNotNull(utcTimeHelper, "Parameter utcTimeHelper must not be null.");

        mTriggerEventDao = triggerEventDao;
        mUtcTimeHelper = utcTimeHelper;
    }

    /**
     * Get the statistics for a given RateControl Group.
     *
     * @param rateControlId The RateControl Group ID.
     * @return A BleTriggerRateStatistics DTO, or null.
     */
    public BleTriggerRateStatistics getStatisticsForRateControlGroup(String rateControlId) {
        // A null or empty rateControlId returns null rather than statistics with zero counts.
        BleTriggerRateStatistics rateStatistics = null;
        if (rateControlId != null && !rateControlId.isEmpty()) {
            // Each query reads the clock again, so the three windows may end a moment apart.
            List<BleTriggerEvent> eventsInLastHour = getTriggerEventsForRateControlGroupSinceOffset(rateControlId, SECONDS_IN_AN_HOUR);
            List<BleTriggerEvent> eventsInLastDay = getTriggerEventsForRateControlGroupSinceOffset(rateControlId, SECONDS_IN_A_DAY);
            List<BleTriggerEvent> eventsInLastWeek = getTriggerEventsForRateControlGroupSinceOffset(rateControlId, SECONDS_IN_A_WEEK);

            Date lastEventTimestamp = getLastEventTimestamp(eventsInLastWeek);

            rateStatistics = new BleTriggerRateStatistics(lastEventTimestamp,
                    eventsInLastHour.size(), eventsInLastDay.size(), eventsInLastWeek.size());
        }

        return rateStatistics;
    }

    // Helper Methods //

    /**
     * Get all of the events for a given RateControl Group since a given time offset.
     *
     * @param rateControlId The RateControl ID.
     * @param timeOffset    Negative time offset in **seconds** from the current time that we can compare BleTriggerEvents to when selecting.
     * @return A list of BleTriggerEvents.
     */
    private List<BleTriggerEvent> getTriggerEventsForRateControlGroupSinceOffset(String rateControlId, int timeOffset) {
        Calendar calendar = mUtcTimeHelper.getCalendarUtc();
        // Example: a timeOffset of 3600 at 12:00:00 UTC selects events since 11:00:00 UTC.
        calendar.add(Calendar.SECOND, -timeOffset);

        return mTriggerEventDao.selectTriggerEventsWithRateControlSinceTimestamp(rateControlId, calendar.getTime());
    }

    /**
     * Get the timestamp of the most-recent event from a given list of BleTriggerEvents, which the
     * DAO returns newest first.
     */
    private Date getLastEventTimestamp(List<BleTriggerEvent> eventsInLastWeek) {
        Date lastEventTimestamp = null;
        if (eventsInLastWeek != null && !eventsInLastWeek.isEmpty()) {
            lastEventTimestamp = eventsInLastWeek.get(0).getEventTimestamp();
        }
        return lastEventTimestamp;
    }
}

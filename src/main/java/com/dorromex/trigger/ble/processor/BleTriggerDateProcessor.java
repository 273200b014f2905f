/*
 * Classifies a trigger's start and end dates against the time held by a Calendar the caller
 * supplies. The public method chooses one of three private rules from which dates are set, and
 * each rule yields only INSIDE_DATE_RANGE or OUTSIDE_DATE_RANGE. The rules share two comparison
 * helpers that read the calendar's time on each call, so a calendar the caller changes between
 * calls moves the reference point.
 */
package com.dorromex.trigger.ble.processor;

import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.utility.Parameter;

import java.util.Calendar;
import java.util.Date;

public class BleTriggerDateProcessor {

    public enum DateRangeStatus {
        OUTSIDE_DATE_RANGE,
        INSIDE_DATE_RANGE,
        NOT_DETERMINED
    }

    /**
     * NOT_DETERMINED is returned only when the trigger has neither a start date nor an end date,
     * because none of the three branches matches.
     */
    public DateRangeStatus isTriggerInsideDateRange(AbstractBleTrigger trigger, Calendar calendar) {
        Parameter.isNotNull(trigger, "Parameter trigger must not be null.");
        Parameter.isNotNull(calendar, "Parameter calendar must not be null.");

        DateRangeStatus result = DateRangeStatus.NOT_DETERMINED;

        Date startDate = trigger.getStartDate();
        Date endDate = trigger.getEndDate();

        if (startDate != null && endDate != null) {
            result = getStatusForStagedTimeboxedCampaign(startDate, endDate, calendar);
        } else if (startDate != null && endDate == null) {
            result = getStatusForStagedOngoingCampaign(startDate, calendar);
        } else if (startDate == null && endDate != null) {
            result = getStatusForImmediateTimeboxedCampaign(endDate, calendar);
        }

        return result;
    }

    /**
     * Both bounds must hold; for example, start 10:00, end 12:00 and a calendar at 09:59 fails the
     * start check and stays OUTSIDE.
     */
    private DateRangeStatus getStatusForStagedTimeboxedCampaign(Date startDate, Date endDate, Calendar calendar) {
        DateRangeStatus status = DateRangeStatus.OUTSIDE_DATE_RANGE;

        if (isDateInThePast(startDate, calendar) && isDateInTheFuture(endDate, calendar)) {
            status = DateRangeStatus.INSIDE_DATE_RANGE;
        }

        return status;
    }

    private DateRangeStatus getStatusForStagedOngoingCampaign(Date startDate, Calendar calendar) {
        DateRangeStatus status = DateRangeStatus.OUTSIDE_DATE_RANGE;

        if (isDateInThePast(startDate, calendar)) {
            status = DateRangeStatus.INSIDE_DATE_RANGE;
        }

        return status;
    }

    private DateRangeStatus getStatusForImmediateTimeboxedCampaign(Date endDate, Calendar calendar) {
        DateRangeStatus status = DateRangeStatus.OUTSIDE_DATE_RANGE;

        if (isDateInTheFuture(endDate, calendar)) {
            status = DateRangeStatus.INSIDE_DATE_RANGE;
        }

        return status;
    }

    private boolean isDateInThePast(Date dateToCheck, Calendar calendar) {
        Date dateNow = calendar.getTime();
        // Inclusive: a start date equal to the calendar time already counts as past, so a campaign
        // starting exactly now is INSIDE.
        return dateToCheck.compareTo(dateNow) <= 0;
    }

    private boolean isDateInTheFuture(Date dateToCheck, Calendar calendar) {
        Date dateNow = calendar.getTime();
        // Also inclusive: with end 12:00 and the calendar at 12:00, compareTo returns 0, so the
        // trigger is still INSIDE at its last instant.
        return dateToCheck.compareTo(dateNow) >= 0;
    }
}

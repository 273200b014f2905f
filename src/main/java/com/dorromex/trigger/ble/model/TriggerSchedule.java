/*
 * Holds a start date and an end date as given, without checking their order and without rejecting
 * null.
 */
package com.dorromex.trigger.ble.model;

import java.util.Date;

public class TriggerSchedule {

    private Date mStartDate;
    private Date mEndDate;

    public TriggerSchedule(Date startDate, Date endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }
}

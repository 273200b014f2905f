/*
 * Checks that a BleTrigger with every optional field set survives a Parcel round trip, comparing
 * the rebuilt trigger by values and by equals.
 */
package com.dorromex.trigger.ble.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.dorromex.ble.model.Proximity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working android.os.Parcel on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BleTriggerParcelTest {

    @Test
    public void aTriggerWrittenToAParcelIsReadBackThroughCreator() {
        BleTrigger trigger = new BleTrigger(7, 1, 2, 1, 3, Proximity.NEAR.ordinal(), Proximity.FAR.ordinal(), "srv-7");
        trigger.setTriggerType(BleTriggerType.EDDYSTONE.ordinal());
        trigger.setNamespace("EDD1EBEAC04E5DEFA017");
        trigger.setInstanceId("0BDB87539B67");
        trigger.setUuid("uuid-7");
        trigger.setStartDate(new Date(1700000000000L));
        trigger.setEndDate(new Date(1800000000000L));
        trigger.setRateControlId("rate-1");

        Parcel parcel = Parcel.obtain();
        trigger.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so without rewinding the read would start past
        // the data.
        parcel.setDataPosition(0);
        BleTrigger read = BleTrigger.CREATOR.createFromParcel(parcel);

        assertEquals(trigger.getValues(), read.getValues());
        assertEquals(trigger, read);
        // No bytes left over means createFromParcel read exactly what writeToParcel wrote.
        assertEquals(0, parcel.dataAvail());
    }
}

/*
 * Arms a one-shot wake-up alarm that, after the configured idle time, broadcasts
 * ACTION_SCHEDULE_SCAN tagged with this package name, which BleScannerBroadcastReceiver requires
 * before starting a scan. Nothing is scheduled when the loaded configuration's shouldScan is
 * false. BleScannerManagerImpl calls this after each scan start, which keeps passes repeating.
 */
package com.dorromex.ble;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorromex.ble.interfaces.BleScannerManager;
import com.dorromex.ble.interfaces.ScheduleManager;
import com.dorromex.ble.model.ScannerConfig;
import com.dorromex.ble.model.dao.interfaces.ScannerConfigDao;
import com.dorromex.utility.Parameter;

import java.util.Calendar;

/**
 * Class for {@link ScheduleManager}
 */
class ScheduleManagerImpl implements ScheduleManager {
    // Context
    private final Context mContext;

    // Daos
    private final ScannerConfigDao mScannerConfigDao;

    /**
     * Constructor.
     *
     * @param context - {@link Context}
     * @param scannerConfigDao - {@link ScannerConfigDao}
     */
    ScheduleManagerImpl(Context context, ScannerConfigDao scannerConfigDao) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(scannerConfigDao, "Parameter scannerConfigDao must not be null.");

        mContext = context;
        mScannerConfigDao = scannerConfigDao;
    }

    /**
     * Sets intent for next scan.
     */
    @Override
    public void setNextScan() {
        ScannerConfig config = mScannerConfigDao.load();

        if (config.shouldScan()) {
            Calendar calendar = Calendar.getInstance();
            // The idle time is added as milliseconds. For example, 60000 puts the alarm one minute
            // after now.
            calendar.add(Calendar.MILLISECOND, config.getIdleTime());

            Intent intent = new Intent(BleScannerManager.ACTION_SCHEDULE_SCAN);
            intent.putExtra(BleScannerManager.EXTRA_APP_ID, mContext.getPackageName());
            
            // Request code 0, flags 0 and an equal intent resolve to the same PendingIntent each
            // time, so the new alarm replaces a pending one instead of stacking.
            PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            // RTC_WAKEUP wakes the device at that wall-clock time. set fires once, so each scan
            // must call setNextScan again.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        }
    }
}

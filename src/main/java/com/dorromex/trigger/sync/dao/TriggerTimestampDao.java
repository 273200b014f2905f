/*
 * Keeps a single long, the trigger timestamp, in a private SharedPreferences file. save and clear
 * write synchronously through commit and return whether the write succeeded.
 */
package com.dorromex.trigger.sync.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class TriggerTimestampDao
{
    private static final String TRIGGER_SHARED_PREFERENCES = "triggerPreferences";
    private static final String KEY_TRIGGER_TIMESTAMP = "triggerTimestamp";

    private final SharedPreferences mSharedPreferences;

    public TriggerTimestampDao(Context context)
    {
        mSharedPreferences = context.getSharedPreferences(TRIGGER_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean save(long timestamp)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(KEY_TRIGGER_TIMESTAMP, timestamp);

        return editor.commit();
    }

    public long getTimestamp()
    {
        // Returns 0 when nothing has been saved or after clear, so callers cannot tell a stored 0
        // from no value.
        return mSharedPreferences.getLong(KEY_TRIGGER_TIMESTAMP, 0);
    }

    /**
     * Clears the timestamp from shared preferences
     */
    public boolean clear()
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Empties the whole preferences file, not only the timestamp key; only that key is written
        // by this class.
        editor.clear();

        return editor.commit();
    }
}

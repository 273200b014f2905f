/*
 * Wraps a private shared-preferences file that holds a trigger timestamp under a single key.
 */
package com.dorromex.persistence.migration;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorromex.utility.Parameter;

/**
 * DAO object for the trigger timestamp kept in shared preferences.
 *
 */
public class TimestampDao {

  private static final String TRIGGER_SHARED_PREFERENCES = "triggerPreferences";
  private static final String KEY_TRIGGER_TIMESTAMP = "triggerTimestamp";

  private final SharedPreferences mSharedPreferences;

  public TimestampDao(Context context) {

    Parameter.isNotNull(context, "Parameter context must not be null.");

    mSharedPreferences = context.getSharedPreferences(TRIGGER_SHARED_PREFERENCES, Context.MODE_PRIVATE);
  }

  /**
   * Removes only the timestamp key and leaves any other entries in the file. apply changes the
   * in-memory preferences at once and writes them to disk in the background.
   */
  public void clearTimestamps() {

    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.remove(KEY_TRIGGER_TIMESTAMP);
    editor.apply();
  }
}

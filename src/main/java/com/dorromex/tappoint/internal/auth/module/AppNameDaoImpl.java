package com.dorromex.tappoint.internal.auth.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorromex.utility.Parameter;

/**
 * Default implementation of {@link AppNameDao}
 *
 * @link AppNameDao for further documentation.
 */
class AppNameDaoImpl implements AppNameDao {

  /**
   * Saved names are read back by these file and key names. Changing either means a previously
   * saved app name is no longer found.
   */
  private static final String PREFERENCES = "appname.instance.preferences";
  private static final String NAME_ID = "appname.name";

  private final Context mContext;

  /**
   * Creates a new instance of {@link AppNameDao}
   *
   * @param context The {@link Context} from which to retrieve and save preferences.
   * @throws IllegalArgumentException if {@code context} is null.
   */
  public AppNameDaoImpl(Context context) {
    Parameter.isNotNull(context, "Parameter context must not be null.");

    mContext = context;
  }

  /**
   * @link AppNameDao#clear() for further documentation.
   */
  @Override
  public boolean clear() {
    // Locks this instance only, so clear, save and load do not interleave on one object. Other
    // instances that share the same preference file are not excluded.
    synchronized (this) {
      SharedPreferences.Editor editor = getSharedPreferences().edit();
      editor.remove(NAME_ID);

      // commit writes synchronously and returns whether the write succeeded.
      return editor.commit();
    }
  }

  /**
   * @link AppNameDao#save(String) for further documentation.
   */
  @Override
  public boolean save(String appName) {
    synchronized (this) {
      // Validated before the editor is opened, so a null or empty name throws without changing the
      // stored value.
      Parameter.isNotNullOrEmpty(appName, "Parameter appName must not be null or empty.");
      SharedPreferences.Editor editor = getSharedPreferences().edit();
      editor.putString(NAME_ID, appName);

      return editor.commit();
    }
  }

  /**
   * @link AppNameDao#load() for further documentation.
   */
  @Override
  public String load() {
    synchronized (this) {
      SharedPreferences preferences = getSharedPreferences();

      // Null if nothing was saved or the value has been cleared.
      return preferences.getString(NAME_ID, null);
    }
  }

  private SharedPreferences getSharedPreferences() {
    return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }
}

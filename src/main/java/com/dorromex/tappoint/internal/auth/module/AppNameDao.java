package com.dorromex.tappoint.internal.auth.module;

/**
 * An interface for saving and retrieving the app name used to authenticate the application.
 */
interface AppNameDao {

  /**
   * Clears the app name, removing any saved value.
   *
   * @return {@code true} if this operation succeeded, or {@code false} otherwise.
   */
  boolean clear();

  /**
   * Saves the specified appname.
   *
   * @param appName The value to save.
   * @return True if saved, false otherwise.
   * @throws IllegalArgumentException if appName is null or empty.
   */
  boolean save(String appName);

  /**
   * Loads the currently saved app name.
   *
   * @return The app name if saved previously, null otherwise.
   */
  String load();
}

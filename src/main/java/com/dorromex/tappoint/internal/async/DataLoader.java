package com.dorromex.tappoint.internal.async;

/**
 * Asynchronously load data and return a value.
 *
 * @param <T> The type of value to be returned on successful completion of the load.
 */
public interface DataLoader<T> {

  /**
   * Performs the data loading operation.
   *
   * @return The data that was being loaded.
   */
  T executeLoader();
}

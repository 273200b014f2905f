package com.dorromex.tappoint.internal.async;

/**
 * Notifies listeners when a loading operation is performed asynchronously.
 *
 * @param <T> The type of data that is being loaded.
 */
public interface DataLoaderListener<T> {

  /**
   * Notifies that data loading has completed.
   *
   * @param data   The data that was loaded during the completed operation.
   * @param loader The object encapsulating the logic for this data loading operation.
   */
  void onDataLoaded(T data, DataLoader<T> loader);
}

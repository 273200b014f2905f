package com.dorromex.tappoint.internal.async;

/**
 * Factory for creating {@link DataLoaderAsyncTask} instances with the correct parameters that
 * are necessary to correctly perform the tasks associated with TapPoint.
 */
public class DataLoaderAsyncTaskFactory {

  /**
   * Creates a new {@link DataLoaderAsyncTask}.
   *
   * @param loader   The object that encapsulates the logic required to perform the data loading
   *                 task.
   * @param listener The object that will be notified when the data loading operation completes.
   * @return The instantiated {@link DataLoaderAsyncTask} object.
   * @throws IllegalArgumentException If {@code loader} is null.
   */
  public <T> DataLoaderAsyncTask<T> createDataLoaderTask(DataLoader<T> loader,
                                                         DataLoaderListener<T> listener) {
    // Returns a new, unstarted task on each call. An AsyncTask can be executed only once, so every
    // load needs its own task.
    return new DataLoaderAsyncTask<T>(loader, listener);
  }
}

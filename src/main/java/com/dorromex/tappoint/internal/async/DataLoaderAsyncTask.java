package com.dorromex.tappoint.internal.async;

import android.os.AsyncTask;

import com.dorromex.utility.Parameter;

import java.lang.ref.WeakReference;

/**
 * Asynchronously load data and notify a listener when the load operation completes.
 *
 * @param <T> The type representing the data that is being loaded.
 */
public class DataLoaderAsyncTask<T> extends AsyncTask<Void, Void, T> {

  /**
   * Checked for null by the constructor, so doInBackground can call it without a null test.
   */
  private DataLoader<T> mLoader;
  /**
   * Held weakly so a pending load does not keep the listener alive. If it has been collected by
   * the time the load ends, the result is dropped.
   */
  private WeakReference<DataLoaderListener<T>> mListener;

  /**
   * Instantiates a new {@link DataLoaderAsyncTask}.
   *
   * @param loader   The object that encapsulates the logic required to perform the data loading
   *                 task.
   * @param listener The object that will be notified when the data loading operation completes.
   *
   * @throws IllegalArgumentException If {@code loader} is null.
   */
  public DataLoaderAsyncTask(DataLoader<T> loader, DataLoaderListener<T> listener) {
    // A null listener is accepted and simply means nobody is notified.
    Parameter.isNotNull(loader, "Parameter loader must not be null.");

    mLoader = loader;
    mListener = new WeakReference<DataLoaderListener<T>>(listener);
  }

  /**
   * Asynchronously load data.
   *
   * @param params Varargs parameter for subclasses.
   *
   * @return The loaded data.
   */
  @Override
  protected T doInBackground(Void... params) {
    return mLoader.executeLoader();
  }

  /**
   * Notify the listener that data loading has just completed.
   *
   * @param data The data that was loaded.
   */
  @Override
  protected void onPostExecute(T data) {
    super.onPostExecute(data);

    // Runs on the main thread after the load. The loader is passed back so a listener can tell
    // which load finished.
    DataLoaderListener<T> listener = mListener.get();
    if (listener != null) {
      listener.onDataLoaded(data, mLoader);
    }
  }
}

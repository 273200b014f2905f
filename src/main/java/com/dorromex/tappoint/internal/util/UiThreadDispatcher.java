/*
 * Queues runnables onto the main looper so that they run later on the UI thread.
 */
package com.dorromex.tappoint.internal.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadDispatcher {

    public void postToUiThread(final Runnable runnable) {
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        uiThreadHandler.post(runnable);
    }
}

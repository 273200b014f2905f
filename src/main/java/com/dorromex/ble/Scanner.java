package com.dorromex.ble;

import android.content.Context;

import com.dorromex.ble.interfaces.BleScannerManager;

/**
 * Singleton
 */
public class Scanner {
    private static BleScannerManager sInstance;

    /**
     * Factory
     *
     * @param context - {@link Context}
     * @return {@link BleScannerManager}
     */
    public static BleScannerManager getScanner(Context context) {
        // The first caller's context is kept for the process, and this instance is not started by
        // the system, so it has no service lifecycle.
        if (sInstance == null)
            sInstance = new BleScannerManagerImpl(context);

        return sInstance;
    }

    /**
     * Returns the instance of {@link DependencyFactory} in use.
     *
     * @return {@link DependencyFactory}
     */
    protected static DependencyFactory getDependencyFactory() {
        return DependencyFactory.getInstance();
    }
}

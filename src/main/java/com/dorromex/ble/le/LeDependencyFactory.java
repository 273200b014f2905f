/*
 * Builds one BLE scanner per factory, choosing the implementation by the running API level. It
 * returns that same instance on every later call.
 */
package com.dorromex.ble.le;

import android.content.Context;
import android.os.Build;

import com.dorromex.ble.le.interfaces.BleScanner;
import com.dorromex.ble.model.dao.interfaces.ScannerConfigDao;
import com.dorromex.ble.parser.interfaces.BleScannerParser;
import com.dorromex.utility.Parameter;

public class LeDependencyFactory {

    /**
     * Compared against SDK_INT; a value of 21 or higher selects BleScannerImpl.
     */
    public static final int ANDROID_VERSION_CODE_LOLLIPOP = 21;

    /**
     * Once set, later calls return this scanner and ignore their parser and config arguments.
     */
    private BleScanner mBleScanner;

    public LeDependencyFactory() {
    }

    /**
     * Provides the correct BLE scanner implementation based on the API level.
     *
     * @param context          application context.
     * @param parser           to parse devices.
     * @param scannerConfigDao provides the scanner configuration.
     */
    public BleScanner getBleScanner(final Context context, final BleScannerParser parser,
        final ScannerConfigDao scannerConfigDao) {

        // All three arguments are checked even when a cached scanner is returned.
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(parser, "Parameter bleScannerParser must not be null.");
        Parameter.isNotNull(scannerConfigDao, "Parameter scannerConfigDao must not be null.");
        if (mBleScanner == null) {
            // For example, a device at level 23 gets BleScannerImpl, while one at level 19 gets
            // BleScannerSupportImpl.
            if (Build.VERSION.SDK_INT >= ANDROID_VERSION_CODE_LOLLIPOP) {
                mBleScanner = new BleScannerImpl(context, parser, scannerConfigDao);
            } else {
                mBleScanner = new BleScannerSupportImpl(context, parser, scannerConfigDao);
            }
        }

        return mBleScanner;
    }

}

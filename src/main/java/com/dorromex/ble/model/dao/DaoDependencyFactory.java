/*
 * Builds one ScannerConfigDao on the first call and returns that same instance afterwards. Later
 * calls still reject a null context, but their context is otherwise unused.
 */
package com.dorromex.ble.model.dao;

import android.content.Context;

import com.dorromex.ble.model.dao.interfaces.ScannerConfigDao;
import com.dorromex.utility.Parameter;

public class DaoDependencyFactory {

    private ScannerConfigDao mScannerConfigDao;

    public DaoDependencyFactory() {}

    public ScannerConfigDao getScannerConfigDao(final Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        if (mScannerConfigDao == null)
            mScannerConfigDao = new ScannerConfigDaoImpl(context);
        return mScannerConfigDao;
    }
}

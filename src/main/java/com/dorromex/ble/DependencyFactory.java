/*
 * Supplies the scanner package's collaborators by combining three sub-factories: LE, DAO and
 * parser. The schedule manager, result notifier and device-parser list are built on first request
 * and then reused for the life of this factory instance. The BLE scanner, scanner parser and
 * config DAO are requested from the sub-factories on every call. Cached objects keep the context
 * passed on their first request; later contexts are only checked for null. getInstance hands one
 * shared factory to the broadcast receiver, the service and Scanner.
 */
package com.dorromex.ble;

import android.content.Context;

import com.dorromex.ble.interfaces.BleScannerResultNotifier;
import com.dorromex.ble.interfaces.ScheduleManager;
import com.dorromex.ble.le.LeDependencyFactory;
import com.dorromex.ble.le.interfaces.BleScanner;
import com.dorromex.ble.model.dao.DaoDependencyFactory;
import com.dorromex.ble.model.dao.interfaces.ScannerConfigDao;
import com.dorromex.ble.parser.ParserDependencyFactory;
import com.dorromex.ble.parser.interfaces.BleScannerParser;
import com.dorromex.ble.parser.interfaces.DeviceParser;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class used to provide dependencies to scanner.
 */
class DependencyFactory {
    /**
     * Filled lazily by getInstance. The public constructor still allows separate instances with
     * other sub-factories.
     */
    private static DependencyFactory sInstance;

    // Factories
    private DaoDependencyFactory mDaoDependencyFactory;
    private LeDependencyFactory mLeDependencyFactory;
    private ParserDependencyFactory mParserDependencyFactory;

    // Dependencies.
    private ScheduleManager mScheduleManager;
    private BleScannerResultNotifier mResultNotifier;
    private List<DeviceParser> mDeviceParsers;

    /**
     * Singleton.
     *
     * @return {@link DependencyFactory}
     */
    public static DependencyFactory getInstance() {
        if (sInstance == null)
            sInstance = new DependencyFactory(new LeDependencyFactory(), new DaoDependencyFactory(), new ParserDependencyFactory());

        return sInstance;
    }

    /**
     * Constructor
     *
     * @param leDependencyFactory     - {@link LeDependencyFactory}
     * @param daoDependencyFactory    - {@link DaoDependencyFactory}
     * @param parserDependencyFactory - {@link ParserDependencyFactory}
     */
    public DependencyFactory(LeDependencyFactory leDependencyFactory,
                             DaoDependencyFactory daoDependencyFactory,
                             ParserDependencyFactory parserDependencyFactory) {
        // A null sub-factory fails here, at construction, rather than at first use.
        Parameter.isNotNull(leDependencyFactory, "Parameter leDependencyFactory must not be null.");
        Parameter.isNotNull(daoDependencyFactory, "Parameter daoDependencyFactory must not be null.");
        Parameter.isNotNull(parserDependencyFactory, "Parameter parserDependencyFactory must not be null.");

        mLeDependencyFactory = leDependencyFactory;
        mDaoDependencyFactory = daoDependencyFactory;
        mParserDependencyFactory = parserDependencyFactory;
    }

    /**
     * Singleton {@link ScheduleManager} provider.
     *
     * @param context - {@link Context}
     * @return {@link ScheduleManager}
     */
    public ScheduleManager getScheduleManager(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        // The context matters only on the first call. Later callers get the object built with that
        // first context and its config DAO.
        if (mScheduleManager == null)
            mScheduleManager = new ScheduleManagerImpl(context, getScannerConfigDao(context));

        return mScheduleManager;
    }

    /**
     * Singleton {@link BleScannerResultNotifier} provider.
     *
     * @param context - {@link Context}
     * @return {@link BleScannerResultNotifier}
     */
    public BleScannerResultNotifier getBleScannerNotifier(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        // The same notifier is returned to every caller of this factory, so listeners attached
        // through different managers share one list.
        if (mResultNotifier == null)
            mResultNotifier = new BleScannerResultNotifierImpl(context);

        return mResultNotifier;
    }

    /**
     * {@link BleScanner} provider.
     *
     * @param context - {@link Context}
     * @return {@link BleScanner}
     */
    public BleScanner getBleScanner(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        // Each call asks the LE factory anew, passing a parser built from the cached device
        // parsers and the config DAO for this context.
        return mLeDependencyFactory.getBleScanner(context, getBleScannerParser(), getScannerConfigDao(context));
    }

    /**
     * @return {@link BleScannerParser}
     */
    public BleScannerParser getBleScannerParser() {
        return mParserDependencyFactory.getBleScannerParser(getDeviceParsers());
    }

    /**
     * @return {@link List}&lt;{@link DeviceParser}&gt;
     */
    private List<DeviceParser> getDeviceParsers() {
        // Built once, in this order: Apple parser first, then Eddystone parser. The list is then
        // reused for every scanner parser this factory creates.
        if (mDeviceParsers == null) {
            mDeviceParsers = new ArrayList<>();
            mDeviceParsers.add(mParserDependencyFactory.getAppleParser());
            mDeviceParsers.add(mParserDependencyFactory.getEddystoneParser());
        }

        return mDeviceParsers;
    }

    /**
     * {@link ScannerConfigDao} provider.
     *
     * @param context - {@link Context}
     * @return {@link ScannerConfigDao}
     */
    public ScannerConfigDao getScannerConfigDao(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");

        // Not cached here; each call delegates to the DAO factory.
        return mDaoDependencyFactory.getScannerConfigDao(context);
    }
}

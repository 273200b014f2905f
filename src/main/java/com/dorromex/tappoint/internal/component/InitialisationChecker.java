package com.dorromex.tappoint.internal.component;

import com.dorromex.consumerauth.dagger.ConsumerModule;
import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.reporting.dagger.ReportingModule;
import com.dorromex.tappointauth.dagger.TpAuthModule;
import com.dorromex.trigger.sync.dagger.TriggerSyncModule;

/**
 * Static checks of whether each module's object graph is registered in ObjectGraphRepository. Each
 * module's key must differ from the others, or modules sharing a key report each other as
 * initialised.
 */
public final class InitialisationChecker {

    /**
     * The reporting module object graph key.
     */
    private final static int REPORTING_MODULE_KEY = ReportingModule.GRAPH_KEY;

    /**
     * The consumer auth module object graph key.
     */
    private final static int CONSUMER_MODULE_KEY = ConsumerModule.GRAPH_KEY;

    /**
     * The tappointauth-lib module object graph key
     */
    private final static int TPAUTH_MODULE_KEY = TpAuthModule.GRAPH_KEY;

    /**
     * The ble trigger module object graph key
     */
    private final static int BLE_TRIGGER_MODULE_KEY = 8;

    /**
     * Holds only static members, so it is never instantiated.
     */
    private InitialisationChecker() {
    }

    /**
     * Checks if a module is initialised based on whether the specified graph key is present in the
     * ObjectGraphRepository.
     *
     * @param objectGraphKey the key of the module object graph.
     *
     * @return true if the module is initialised, false otherwise.
     */
    private static boolean isModuleInitialised(int objectGraphKey) {
        // A module counts as initialised only when a non-null graph is stored under its key.
        // Nothing in this class registers graphs.
        return ObjectGraphRepository.getInstance().get(objectGraphKey) != null;
    }

    /**
     * Checks if the Tappoint Reporting module is initialised.
     *
     * @return true if the module is initialised, false otherwise.
     */
    public static boolean isReportingInitialised() {
        return isModuleInitialised(REPORTING_MODULE_KEY);
    }

    /**
     * Checks if the Tappoint Authentication module is initialised.
     *
     * @return true if the module is initialised, false otherwise.
     */
    public static boolean isTpAuthInitialised() {
        return isModuleInitialised(TPAUTH_MODULE_KEY);
    }

    /**
     * Checks if the Tappoint Anonymous Consumer module is initialised.
     *
     * @return true if the module is initialised, false otherwise.
     */
    static boolean isConsumerAuthInitialised() {
        return isModuleInitialised(CONSUMER_MODULE_KEY);
    }

    /**
     * Checks if the Tappoint Trigger synchronisation module is initialised.
     *
     * @return true if the module is initialised, false otherwise.
     */
    static boolean isTriggerSyncInitialised() {
        // This key comes from TriggerSyncModule, not a local constant, but it must still differ
        // from the keys above.
        return isModuleInitialised(TriggerSyncModule.TRIGGER_SYNC_GRAPH_KEY);
    }

    /**
     * Checks if the Tappoint BLE Trigger module is initialised.
     *
     * @return true if the module is initialised, false otherwise.
     */
    public static boolean isBleTriggerInitialised() {
        return isModuleInitialised(BLE_TRIGGER_MODULE_KEY);
    }
}

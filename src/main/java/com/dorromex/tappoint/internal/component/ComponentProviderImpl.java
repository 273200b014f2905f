/*
 * Holds one shared instance of each library component for the whole process. Each getter creates
 * its component lazily, under a single LOCK, the first time it is asked. Concurrent first calls
 * therefore still build only one instance. All state is static, so every caller of getInstance
 * sees the same components.
 */
package com.dorromex.tappoint.internal.component;

import com.dorromex.consumerauth.ConsumerComponent;
import com.dorromex.reporting.ReportingComponent;
import com.dorromex.tappointauth.dagger.TpAuthComponent;
import com.dorromex.trigger.ble.BleTriggerComponent;
import com.dorromex.trigger.sync.dagger.TriggerSyncComponent;

/**
 * Singleton initialiser for all Tappoint Library Components.
 */
final class ComponentProviderImpl implements ComponentProvider {

    /**
     * A single monitor guards creation of the singleton and all five components, so creating one
     * component briefly blocks callers of the others.
     */
    private static final Object LOCK = new Object();
    private static ComponentProviderImpl sInstance;

    private static ReportingComponent sReportingComponent;
    private static ConsumerComponent<AnonymousConsumer> sConsumerAuthComponent;
    private static TriggerSyncComponent sTriggerSyncComponent;
    private static BleTriggerComponent sBleTriggerComponent;
    private static TpAuthComponent sTpAuthComponent;

    /**
     * Private, so the only instance is the one created by getInstance.
     */
    private ComponentProviderImpl() {
    }

    static ComponentProviderImpl getInstance() {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new ComponentProviderImpl();
            }
        }
        // Returned after leaving the lock; this thread has just synchronized on LOCK and the field
        // is never reset, so it sees the assigned instance.
        return sInstance;
    }

    @Override
    public ReportingComponent getReportingComponent() {
        synchronized (LOCK) {
            if (sReportingComponent == null) {
                sReportingComponent = new ReportingComponent();
            }
        }
        return sReportingComponent;
    }

    @Override
    public TpAuthComponent getTpAuthComponent() {
        synchronized (LOCK) {
            if (sTpAuthComponent == null) {
                sTpAuthComponent = new TpAuthComponent();
            }
        }
        return sTpAuthComponent;
    }

    @Override
    public ConsumerComponent<AnonymousConsumer> getConsumerAuthComponent() {
        synchronized (LOCK) {
            if (sConsumerAuthComponent == null) {
                sConsumerAuthComponent = new ConsumerComponent<>();
            }
        }
        return sConsumerAuthComponent;
    }

    @Override
    public TriggerSyncComponent getTriggerSyncComponent() {
        synchronized (LOCK) {
            if (sTriggerSyncComponent == null) {
                sTriggerSyncComponent = new TriggerSyncComponent();
            }
        }
        return sTriggerSyncComponent;
    }

    @Override
    public BleTriggerComponent getBleTriggerComponent() {
        synchronized (LOCK) {
            if (sBleTriggerComponent == null) {
                sBleTriggerComponent = new BleTriggerComponent();
            }
        }
        return sBleTriggerComponent;
    }
}

package com.dorromex.tappoint.internal.component;

import com.dorromex.consumerauth.ConsumerComponent;
import com.dorromex.reporting.ReportingComponent;
import com.dorromex.tappointauth.dagger.TpAuthComponent;
import com.dorromex.trigger.ble.BleTriggerComponent;
import com.dorromex.trigger.sync.dagger.TriggerSyncComponent;

/**
 * Interface to provide a concrete {@link TriggerSyncComponent},
 * a concrete {@link ReportingComponent} and a concrete {@link ConsumerComponent} with
 * {@link BeaconTrigger}/{@link AnonymousConsumer} as the Trigger/Consumer classes.
 */
interface ComponentProvider {

    /**
     * @return ReportingComponent instance to be shared between all the Tappoint libraries.
     */
    ReportingComponent getReportingComponent();

    /**
     * @return TpAuthComponent instance to be shared between all the Tappoint libraries.
     */
    TpAuthComponent getTpAuthComponent();

    /**
     * @return ConsumerComponent instance, initialised to hold {@link AnonymousConsumer}s.
     */
    ConsumerComponent<AnonymousConsumer> getConsumerAuthComponent();

    /**
     * @return TriggerSyncComponent instance, initialised to hold {@link BeaconTrigger}s.
     */
    TriggerSyncComponent getTriggerSyncComponent();

    /**
     * @return BleTriggerComponent instance, initialised to hold {@link BeaconTrigger}s.
     */
    BleTriggerComponent getBleTriggerComponent();
}

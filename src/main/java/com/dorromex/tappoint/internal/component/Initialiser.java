/*
 * Declares how the factories set up each SDK module on demand; they call these methods after
 * InitialisationChecker reports the module missing.
 */
package com.dorromex.tappoint.internal.component;

import android.content.Context;

import com.dorromex.consumerauth.ConsumerComponent;
import com.dorromex.reporting.ReportingComponent;
import com.dorromex.tappointauth.dagger.TpAuthComponent;
import com.dorromex.trigger.ble.BleTriggerComponent;
import com.dorromex.trigger.sync.dagger.TriggerSyncComponent;

public interface Initialiser {
    ReportingComponent initialiseReporting(Context appContext);

    TpAuthComponent initialiseTpAuth(Context appContext, String applicationName);

    ConsumerComponent<AnonymousConsumer> initialiseConsumerAuth(Context appContext, String applicationName);

    /**
     * Callers treat a null return as the module not being initialised.
     */
    TriggerSyncComponent initialiseTriggerSync();

    BleTriggerComponent initialiseBleTrigger(Context appContext);
}

/*
 * Builds the BLE trigger controller and the trigger DAO for a non-null context. Each public getter
 * checks the context, then delegates to a package-private create method. Those methods can be
 * overridden within the package.
 */
package com.dorromex.tappoint.internal.component;

import android.content.Context;

import com.dorromex.trigger.ble.BleTriggerController;
import com.dorromex.trigger.ble.BleTriggerDependencyFactory;
import com.dorromex.trigger.ble.model.TriggerScheduleParser;
import com.dorromex.utility.Parameter;

/**
 * Factory to provide a {@link BleTriggerController} and {@link BleTriggerDao}.
 */
public class BleTriggerFactory {

    public BleTriggerController getBleTriggerController(Context appContext) {
        Parameter.isNotNull(appContext, "Parameter appContext must not be null.");
        return createBleTriggerController(appContext);
    }

    public BleTriggerDao getBleTriggerDao(Context appContext) {
        Parameter.isNotNull(appContext, "Parameter appContext must not be null.");
        return createBleTriggerDao(appContext);
    }

    BleTriggerDao createBleTriggerDao(Context appContext) {
        // Each DAO gets its own schedule parser and cursor parser, so nothing is shared between
        // DAOs.
        TriggerScheduleParser scheduleParser = new TriggerScheduleParser();
        return new BleTriggerDaoImpl(appContext, new BleTriggerCursorParser(scheduleParser));
    }

    BleTriggerController createBleTriggerController(Context context) {
        // A new dependency factory is made on every call, and the controller is whatever that
        // factory returns.
        BleTriggerDependencyFactory factory = new BleTriggerDependencyFactory();
        return factory.getBleTriggerController(context);
    }
}

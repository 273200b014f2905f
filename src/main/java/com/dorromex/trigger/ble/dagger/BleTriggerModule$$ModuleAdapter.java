/*
 * Registers BleTriggerModule's three providers with a Dagger 1 object graph. getBindings puts one
 * binding per provided type, keyed by its fully qualified name, and each binding's get() calls the
 * matching method on the module instance. INJECTS uses the members/ prefix to name the two classes
 * whose fields this module can inject. The flags passed to ModuleAdapter mirror the @Module
 * annotation, including complete = false, so the graph looks elsewhere for any binding these
 * classes need that the module lacks.
 */
package com.dorromex.trigger.ble.dagger;

import com.dorromex.trigger.ble.BleTriggerController;
import com.dorromex.trigger.ble.model.IBleTriggerParser;
import com.dorromex.trigger.ble.sync.BeaconNetworkSyncResultProcessor;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

/**
 * Binding table for BleTriggerModule. The string keys are not checked against the module, so a
 * renamed type or provider must be changed here as well.
 */
public final class BleTriggerModule$$ModuleAdapter extends ModuleAdapter<BleTriggerModule>
{
    private static final String[] INJECTS = {
            "members/com.dorromex.trigger.ble.processor.BleTriggerSyncProcessor",
            "members/com.dorromex.trigger.ble.sync.BeaconNetworkSyncProcessorImpl",
    };

    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
    private static final Class<?>[] INCLUDES = new Class<?>[] { };

    public BleTriggerModule$$ModuleAdapter()
    {
        super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
    }

    @Override public void getBindings(Map<String, Binding<?>> bindings)
    {
        // The module field comes from ModuleAdapter and holds the module instance set on this
        // adapter. Each binding keeps its own reference to it.
        bindings.put("com.dorromex.trigger.ble.model.IBleTriggerParser",
                new ProvidesTriggerParserProvidesAdapter((BleTriggerModule)module));
        bindings.put("com.dorromex.trigger.ble.BleTriggerController",
                new ProvidesTriggerControllerProvidesAdapter((BleTriggerModule)module));
        bindings.put("com.dorromex.trigger.ble.sync.BeaconNetworkSyncResultProcessor",
                new ProvidesBeaconNetworkSyncResultProcessorProvidesAdapter((BleTriggerModule)module));
    }

    public static final class ProvidesTriggerParserProvidesAdapter extends Binding<IBleTriggerParser>
            implements Provider<IBleTriggerParser>
    {
        private final BleTriggerModule module;

        public ProvidesTriggerParserProvidesAdapter(BleTriggerModule module)
        {
            // The arguments are the key this binding provides, no members key, not a singleton,
            // and the provider method that requires it, which Dagger uses in its error messages.
            super("com.dorromex.trigger.ble.model.IBleTriggerParser", null, false, "com.dorromex.trigger.ble.dagger.BleTriggerModule.providesTriggerParser()");
            this.module = module;
            setLibrary(false);
        }

        @Override public IBleTriggerParser get()
        {
            return module.providesTriggerParser();
        }
    }

    public static final class ProvidesTriggerControllerProvidesAdapter extends Binding<BleTriggerController>
            implements Provider<BleTriggerController>
    {
        private final BleTriggerModule module;

        public ProvidesTriggerControllerProvidesAdapter(BleTriggerModule module)
        {
            super("com.dorromex.trigger.ble.BleTriggerController", null, false, "com.dorromex.trigger.ble.dagger.BleTriggerModule.providesTriggerController()");
            this.module = module;
            setLibrary(false);
        }

        @Override public BleTriggerController get()
        {
            return module.providesTriggerController();
        }
    }

    public static final class ProvidesBeaconNetworkSyncResultProcessorProvidesAdapter extends Binding<BeaconNetworkSyncResultProcessor>
            implements Provider<BeaconNetworkSyncResultProcessor>
    {
        private final BleTriggerModule module;

        public ProvidesBeaconNetworkSyncResultProcessorProvidesAdapter(BleTriggerModule module)
        {
            // The true singleton flag matches @Singleton on the provider, so the graph keeps the
            // first processor it gets and returns it on later lookups.
            super("com.dorromex.trigger.ble.sync.BeaconNetworkSyncResultProcessor", null, true, "com.dorromex.trigger.ble.dagger.BleTriggerModule.providesBeaconNetworkSyncResultProcessor()");
            this.module = module;
            setLibrary(false);
        }

        @Override public BeaconNetworkSyncResultProcessor get()
        {
            return module.providesBeaconNetworkSyncResultProcessor();
        }
    }
}

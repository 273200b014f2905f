/*
 * Lets Dagger's object graph create TriggerSyncModule and reach its three provider methods. The
 * constructor passes the injection keys and module flags to ModuleAdapter. getBindings then
 * registers one Binding per provided type, keyed by the type's fully qualified name, and each
 * Binding's get forwards to the matching module method. Only the timestamp store binding has a
 * dependency. It requests Context from the Linker in attach and reports it in getDependencies, so
 * the graph links Context before get is called.
 */
package com.dorromex.trigger.sync.dagger;

import android.content.Context;

import com.dorromex.trigger.sync.TriggerProcessorContainer;
import com.dorromex.trigger.sync.dao.TriggerTimestampDao;
import com.dorromex.trigger.sync.model.ITriggerParser;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class TriggerSyncModule$$ModuleAdapter extends ModuleAdapter<TriggerSyncModule>
{
    /**
     * Each "members/" key names a class whose injection this graph must support; the list matches
     * the injects list on TriggerSyncModule.
     */
    private static final String[] INJECTS = {
            "members/com.dorromex.trigger.sync.TriggerSyncRequester",
            "members/com.dorromex.trigger.sync.TriggerProcessorContainer",
            "members/com.dorromex.trigger.sync.TriggerSyncProcessor",
            "members/com.dorromex.trigger.sync.TriggerSyncResultProcessor",
            "members/com.dorromex.trigger.sync.TriggerSyncNotifier",
    };

    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
    private static final Class<?>[] INCLUDES = new Class<?>[] { };

    public TriggerSyncModule$$ModuleAdapter()
    {
        // The flags mark this module as not overriding existing bindings, complete (all
        // dependencies must resolve through it and the graph it is added to), and not a library.
        super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
    }

    @Override public TriggerSyncModule newModule()
    {
        return new TriggerSyncModule();
    }

    @Override public void getBindings(Map<String, Binding<?>> bindings)
    {
        // Each map key must equal the key passed to that Binding's constructor, or a lookup by
        // type finds nothing.
        bindings.put("com.dorromex.trigger.sync.dao.TriggerTimestampDao",
                new ProvidesTimestampDaoProvidesAdapter((TriggerSyncModule)module));
        bindings.put("com.dorromex.trigger.sync.TriggerProcessorContainer",
                new ProvidesTriggerProcessorContainerProvidesAdapter((TriggerSyncModule)module));
        bindings.put("com.dorromex.trigger.sync.model.ITriggerParser", new ProvidesParserProvidesAdapter((TriggerSyncModule)module));
    }

    public static final class ProvidesTimestampDaoProvidesAdapter extends Binding<TriggerTimestampDao>
            implements Provider<TriggerTimestampDao>
    {
        private final TriggerSyncModule module;
        private Binding<Context> context;

        public ProvidesTimestampDaoProvidesAdapter(TriggerSyncModule module)
        {
            // The true argument marks the binding as a singleton, matching @Singleton on the
            // module method, so one instance is kept per graph; the last argument names the method
            // that requires it.
            super("com.dorromex.trigger.sync.dao.TriggerTimestampDao", null, true, "com.dorromex.trigger.sync.dagger.TriggerSyncModule.providesTimestampDao()");
            this.module = module;
            setLibrary(false);
        }

        @Override public void attach(Linker linker)
        {
            // Context is not bound in this module, so the request is resolved against the graph
            // this module is added to, with TriggerSyncModule named as the requester.
            context = (Binding<Context>) linker.requestBinding("android.content.Context", TriggerSyncModule.class, getClass().getClassLoader());
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
        {
            getBindings.add(context);
        }

        @Override public TriggerTimestampDao get()
        {
            // context stays null until attach has run, so get depends on the graph having been
            // linked first.
            return module.providesTimestampDao(context.get());
        }
    }

    public static final class ProvidesTriggerProcessorContainerProvidesAdapter extends Binding<TriggerProcessorContainer>
            implements Provider<TriggerProcessorContainer>
    {
        private final TriggerSyncModule module;

        public ProvidesTriggerProcessorContainerProvidesAdapter(TriggerSyncModule module)
        {
            super("com.dorromex.trigger.sync.TriggerProcessorContainer", null, true, "com.dorromex.trigger.sync.dagger.TriggerSyncModule.providesTriggerProcessorContainer()");
            this.module = module;
            setLibrary(false);
        }

        @Override public TriggerProcessorContainer get()
        {
            return module.providesTriggerProcessorContainer();
        }
    }

    public static final class ProvidesParserProvidesAdapter extends Binding<ITriggerParser>
            implements Provider<ITriggerParser>
    {
        private final TriggerSyncModule module;

        public ProvidesParserProvidesAdapter(TriggerSyncModule module)
        {
            super("com.dorromex.trigger.sync.model.ITriggerParser", null, true, "com.dorromex.trigger.sync.dagger.TriggerSyncModule.providesParser()");
            this.module = module;
            setLibrary(false);
        }

        @Override public ITriggerParser get()
        {
            return module.providesParser();
        }
    }
}

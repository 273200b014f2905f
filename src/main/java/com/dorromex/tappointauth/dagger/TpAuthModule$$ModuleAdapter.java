/*
 * Registers the TpAuthModule provider methods with a Dagger object graph. The constructor declares
 * which classes the graph may inject and sets the module's flags. getBindings then fills the
 * graph's binding map with one adapter per provided type, keyed by fully qualified type name. Each
 * adapter keeps the module instance and calls the matching provides method when asked for a value.
 * So the context, configuration and requester handed to TpAuthModule's constructor come out
 * unchanged, while the other objects are built by the module. getBindings relies on the inherited
 * module field being set first, since every adapter casts and stores it.
 */
package com.dorromex.tappointauth.dagger;

import android.content.Context;

import com.dorromex.tappointauth.TpEventWrapper;
import com.dorromex.tappointauth.application.dao.IApplicationDao;
import com.dorromex.tappointauth.connect.IConnectionFactory;
import com.dorromex.tappointauth.connect.IHttpRequester;
import com.dorromex.tappointauth.sync.SyncKeyContainer;
import com.dorromex.tappointauth.util.ConnectionConfiguration;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link TpAuthModule}.
 */
public final class TpAuthModule$$ModuleAdapter extends ModuleAdapter<TpAuthModule>
{
    private static final String[] INJECTS =
            { "members/com.dorromex.tappointauth.application.ApplicationProcessor",
                    "members/com.dorromex.tappointauth.application.async.ApplicationRegistrationAsyncTask",
                    "members/com.dorromex.tappointauth.application.model.ApplicationRequestDetailBuilder",
                    "members/com.dorromex.tappointauth.connect.HttpRequester",
                    "members/com.dorromex.tappointauth.application.dao.ApplicationSharedPreferencesDao",
                    "members/com.dorromex.tappointauth.connect.RequesterWrapper",
                    "members/com.dorromex.tappointauth.sync.SyncRequester",
                    "members/com.dorromex.tappointauth.sync.SyncProcessorContainer",
                    "members/com.dorromex.tappointauth.sync.SyncKeyContainer",
                    "members/com.dorromex.tappointauth.sync.SyncService" };

    /**
     * No classes receive static injection from this module.
     */
    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {};
    private static final Class<?>[] INCLUDES = new Class<?>[] {};

    public TpAuthModule$$ModuleAdapter()
    {
        // The arguments follow the @Module attributes in order: injects, static injections,
        // overrides off, includes, complete on, library on; library matches library = true, so
        // bindings nobody requests are not reported as unused.
        super( INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true );
    }

    @Override
    public void getBindings( Map<String, Binding<?>> map )
    {
        // Each put passes the inherited module field, cast to TpAuthModule, to a new adapter; a
        // provides method with no put here would leave its type unbound by this module.
        map.put( "android.content.Context", new ProvidesContextProvidesAdapter( ( TpAuthModule ) module ) );
        map.put( "com.dorromex.tappointauth.util.ConnectionConfiguration",
                new ProvidesConfigurationProvidesAdapter( ( TpAuthModule ) module ) );
        map.put( "com.dorromex.tappointauth.application.dao.IApplicationDao",
                new ProvidesAppDaoProvidesAdapter( ( TpAuthModule ) module ) );
        map.put( "com.dorromex.tappointauth.connect.IConnectionFactory",
                new ProvidesConnectionFactoryProvidesAdapter( ( TpAuthModule ) module ) );
        map.put( "com.dorromex.tappointauth.connect.IHttpRequester",
                new ProvidesRequesterProvidesAdapter( ( TpAuthModule ) module ) );
        map.put( "com.dorromex.tappointauth.TpEventWrapper",
                new ProvidesAnalyticsWrapperProvidesAdapter( ( TpAuthModule ) module ) );
        // The SyncKeyContainer key is served by providesSyncKeyContainer, so requests for it go
        // through the module method rather than the @Inject constructor.
        map.put( "com.dorromex.tappointauth.sync.SyncKeyContainer",
                new ProvidesSyncKeyContainerProvidesAdapter( ( TpAuthModule ) module ) );
    }

    /**
     * Default provision of the Context
     */
    public static final class ProvidesContextProvidesAdapter extends Binding<Context> implements Provider<Context>
    {
        private final TpAuthModule module;

        public ProvidesContextProvidesAdapter( TpAuthModule module )
        {
            // The arguments are the provide key, no members-injection key because the value comes
            // from a method, singleton true to match @Singleton, and the method name recorded as
            // the requirer for error messages.
            super( "android.content.Context", null, true, "com.dorromex.tappointauth.dagger.TpAuthModule.providesContext()" );
            this.module = module;
            // Marked as a library binding so the graph does not flag it when nothing requests it.
            setLibrary( true );
        }

        @Override
        public Context get()
        {
            // Returns the Context passed to the TpAuthModule constructor, which the module never
            // replaces.
            return module.providesContext();
        }
    }

    /**
     * Default provision of the Connection Configuration
     */
    public static final class ProvidesConfigurationProvidesAdapter extends Binding<ConnectionConfiguration>
            implements Provider<ConnectionConfiguration>
    {
        private final TpAuthModule module;

        public ProvidesConfigurationProvidesAdapter( TpAuthModule module )
        {
            super( "com.dorromex.tappointauth.util.ConnectionConfiguration", null, true,
                    "com.dorromex.tappointauth.dagger.TpAuthModule.providesConfiguration()" );
            this.module = module;
            setLibrary( true );
        }

        @Override
        public ConnectionConfiguration get()
        {
            // Returns the ConnectionConfiguration given to the module constructor.
            return module.providesConfiguration();
        }
    }

    /**
     * Default provision for the Application Dao
     */
    public static final class ProvidesAppDaoProvidesAdapter extends Binding<IApplicationDao> implements Provider<IApplicationDao>
    {
        private final TpAuthModule module;

        public ProvidesAppDaoProvidesAdapter( TpAuthModule module )
        {
            super( "com.dorromex.tappointauth.application.dao.IApplicationDao", null, true,
                    "com.dorromex.tappointauth.dagger.TpAuthModule.providesAppDao()" );
            this.module = module;
            setLibrary( true );
        }

        @Override
        public IApplicationDao get()
        {
            // The module builds a new ApplicationSharedPreferencesDao over its context on each
            // call; the singleton flag set above is what lets the graph reuse one instance.
            return module.providesAppDao();
        }
    }

    /**
     * Default provision for the Connection Factory
     */
    public static final class ProvidesConnectionFactoryProvidesAdapter extends Binding<IConnectionFactory>
            implements Provider<IConnectionFactory>
    {
        private final TpAuthModule module;

        public ProvidesConnectionFactoryProvidesAdapter( TpAuthModule module )
        {
            super( "com.dorromex.tappointauth.connect.IConnectionFactory", null, true,
                    "com.dorromex.tappointauth.dagger.TpAuthModule.providesConnectionFactory()" );
            this.module = module;
            setLibrary( true );
        }

        @Override
        public IConnectionFactory get()
        {
            // A new UrlConnectionFactory per module call, separate from the one the two-argument
            // TpAuthComponent.initialise hands to its HttpRequester.
            return module.providesConnectionFactory();
        }
    }

    /**
     * Default provision of the HttpRequester
     */
    public static final class ProvidesRequesterProvidesAdapter extends Binding<IHttpRequester> implements Provider<IHttpRequester>
    {
        private final TpAuthModule module;

        public ProvidesRequesterProvidesAdapter( TpAuthModule module )
        {
            super( "com.dorromex.tappointauth.connect.IHttpRequester", null, true,
                    "com.dorromex.tappointauth.dagger.TpAuthModule.providesRequester()" );
            this.module = module;
            setLibrary( true );
        }

        @Override
        public IHttpRequester get()
        {
            // Returns the requester held by the module: either the caller's own, or the
            // HttpRequester built in TpAuthComponent.initialise.
            return module.providesRequester();
        }
    }

    /**
     * Default provision of the SDK event wrapper
     */
    public static final class ProvidesAnalyticsWrapperProvidesAdapter extends Binding<TpEventWrapper> implements Provider<TpEventWrapper>
    {
        private final TpAuthModule module;

        public ProvidesAnalyticsWrapperProvidesAdapter( TpAuthModule module )
        {
            super( "com.dorromex.tappointauth.TpEventWrapper", null, true,
                    "com.dorromex.tappointauth.dagger.TpAuthModule.providesAnalyticsWrapper()" );
            this.module = module;
            setLibrary( true );
        }

        @Override
        public TpEventWrapper get()
        {
            // The module creates a new TpEventWrapper on each call.
            return module.providesAnalyticsWrapper();
        }
    }
    
    /**
     * Default provision of the sync key container
     */
    public static final class ProvidesSyncKeyContainerProvidesAdapter extends Binding<SyncKeyContainer> implements Provider<SyncKeyContainer>
    {
        private final TpAuthModule module;

        public ProvidesSyncKeyContainerProvidesAdapter( TpAuthModule module )
        {
            super( "com.dorromex.tappointauth.sync.SyncKeyContainer", null, true,
                    "com.dorromex.tappointauth.dagger.TpAuthModule.providesSyncKeyContainer()" );
            this.module = module;
            setLibrary( true );
        }

        @Override
        public SyncKeyContainer get()
        {
            // A new SyncKeyContainer per module call; sharing one across injected classes depends
            // on the singleton flag in the super call.
            return module.providesSyncKeyContainer();
        }
    }
}

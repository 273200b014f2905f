package com.dorromex.tappointauth.dagger;

import android.content.Context;

import com.dorromex.tappointauth.TpEventWrapper;
import com.dorromex.tappointauth.application.ApplicationProcessor;
import com.dorromex.tappointauth.application.async.ApplicationRegistrationAsyncTask;
import com.dorromex.tappointauth.application.dao.ApplicationSharedPreferencesDao;
import com.dorromex.tappointauth.application.dao.IApplicationDao;
import com.dorromex.tappointauth.application.model.ApplicationRequestDetailBuilder;
import com.dorromex.tappointauth.connect.HttpRequester;
import com.dorromex.tappointauth.connect.IConnectionFactory;
import com.dorromex.tappointauth.connect.IHttpRequester;
import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.connect.UrlConnectionFactory;
import com.dorromex.tappointauth.sync.SyncKeyContainer;
import com.dorromex.tappointauth.sync.SyncProcessorContainer;
import com.dorromex.tappointauth.sync.SyncRequester;
import com.dorromex.tappointauth.sync.SyncService;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.utility.Parameter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * A module of dependency injection.
 * <p>
 * The modules and values defined in this class are used by the object graph created in {@link TpAuthComponent}
 * </p>
 */
@Module( injects = { ApplicationProcessor.class, ApplicationRegistrationAsyncTask.class, ApplicationRequestDetailBuilder.class,
        HttpRequester.class, ApplicationSharedPreferencesDao.class, RequesterWrapper.class, SyncRequester.class, SyncProcessorContainer.class,
        SyncKeyContainer.class, SyncService.class }, library = true )
public class TpAuthModule
{
    // Key under which TpAuthComponent registers the object graph in ObjectGraphRepository; every
    // lookup of this graph must use the same value.
    @SuppressWarnings( "javadoc" )
    public static final int GRAPH_KEY = 9931;

    private final Context mContext;
    private final IHttpRequester mRequester;
    private final ConnectionConfiguration mConfig;

    /**
     * Default constructor for the TapPoint Authentication dependency module
     * 
     * @param context
     *            The context
     * @param requester
     *            The requester to create connection objects - Allows for dependency injection and unit tests
     * @param config
     *            Connection configuration object. Allows for dependency injection and unit tests
     */
    public TpAuthModule( final Context context, final IHttpRequester requester, final ConnectionConfiguration config )
    {
        // Every provision below hands out these fields, so they are checked once here rather than
        // in each provider.
        Parameter.isNotNull( context, "Context must not be null" );
        Parameter.isNotNull( requester, "Requester must not be null" );
        Parameter.isNotNull( config, "Configuration must not be null" );

        mContext = context;
        mRequester = requester;
        mConfig = config;
    }

    // ============================================
    // Provided Classes
    // ============================================

    /**
     * Default provision of the Context
     */
    @Provides
    @Singleton
    Context providesContext()
    {
        // The Context the SDK client passed to TpAuthComponent.initialise is the one shared with
        // every injected class.
        return mContext;
    }

    /**
     * Default provision of the Connection Configuration
     */
    @Provides
    @Singleton
    ConnectionConfiguration providesConfiguration()
    {
        return mConfig;
    }

    /**
     * Default provision for the Application Dao
     */
    @Provides
    @Singleton
    IApplicationDao providesAppDao()
    {
        // Singleton, so all injections in this graph share one DAO over the given Context.
        return new ApplicationSharedPreferencesDao( mContext );
    }

    /**
     * Default provision for the Connection Factory
     */
    @Provides
    @Singleton
    IConnectionFactory providesConnectionFactory()
    {
        // This is not the same object as the UrlConnectionFactory that TpAuthComponent passes to
        // its default HttpRequester.
        return new UrlConnectionFactory();
    }

    /**
     * Default provision of the HttpRequester
     */
    @Provides
    @Singleton
    IHttpRequester providesRequester()
    {
        // Returns the requester given to the constructor, so a requester supplied through
        // TpAuthComponent, such as a test double, reaches every injected class.
        return mRequester;
    }

    /**
     * Default provision of the SDK event wrapper
     */
    @Provides
    @Singleton
    TpEventWrapper providesAnalyticsWrapper()
    {
        return new TpEventWrapper();
    }
    
    /**
     * Default provision of the sync key container, shared as a singleton
     */
    @Provides
    @Singleton
    public SyncKeyContainer providesSyncKeyContainer()
    {
        // One container per graph, so sync keys added by one injected class are visible to every
        // other class taking a SyncKeyContainer.
        return new SyncKeyContainer();
    }
}

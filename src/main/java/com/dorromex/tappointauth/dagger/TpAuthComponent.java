package com.dorromex.tappointauth.dagger;

import android.content.Context;

import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.tappointauth.connect.HttpRequester;
import com.dorromex.tappointauth.connect.IHttpRequester;
import com.dorromex.tappointauth.connect.UrlConnectionFactory;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.utility.Parameter;

import dagger.ObjectGraph;

/**
 * Dependency injection component for the TapPoint SDK.
 * <p>
 * SDK clients should store an instance of this class in order to gain access to the top level SDK functionality
 * <p>
 * Creation of this instance is provided via the Dagger library. Other classes will be injected with any required dependencies
 * 
 */
public class TpAuthComponent
{
    /**
     * Graph built by the most recent initialise call; it stays null until one of the initialise
     * overloads gets past its argument checks.
     */
    private ObjectGraph mGraph;

    /**
     * Initialise the TapPoint SDK. Creating the necessary dependency graph to providing SDK components with the correct dependencies
     * 
     * @param context
     *            Passed in context from the SDK client
     * @param config
     *            A ConnectionConfiguration specifying the location of the TapPoint backend
     */
    public void initialise( final Context context, final ConnectionConfiguration config )
    {
        // Arguments are checked before anything is built, so a rejected call builds no new graph
        // and leaves any earlier one in place.
        Parameter.isNotNull( context, "Context must not be null" );
        Parameter.isNotNull( config, "Configuration must not be null" );

        // Default path: the graph gets an HttpRequester over a URL connection factory. The
        // three-argument overload lets callers or tests supply their own requester instead.
        final IHttpRequester requester = new HttpRequester( new UrlConnectionFactory(), context );
        createObjectGraph( context, config, requester );
    }

    /**
     * Initialise the TapPoint SDK. Creating the necessary dependency graph to providing SDK components with the correct dependencies
     * 
     * @param context
     *            Passed in context from the SDK client
     * @param config
     *            A ConnectionConfiguration specifying the location of the TapPoint backend
     * @param requester
     *            An IHttpRequester to process the connections to the TapPoint backend
     */
    public void initialise( final Context context, final ConnectionConfiguration config, final IHttpRequester requester )
    {
        Parameter.isNotNull( context, "Context must not be null" );
        Parameter.isNotNull( config, "Configuration must not be null" );
        Parameter.isNotNull( requester, "HttpRequester must not be null" );

        createObjectGraph( context, config, requester );
    }

    /**
     * Create the object graph provisions of dependency injection. Modules for TapPoint should be added here
     * 
     * @param context
     *            The context
     * @param config
     *            The configuration for this SDK
     * @param requester
     *            The URL requester
     */
    private void createObjectGraph( final Context context, final ConnectionConfiguration config, final IHttpRequester requester )
    {
        final TpAuthModule tpAuthModule = new TpAuthModule( context, requester, config );
        mGraph = ObjectGraph.create( tpAuthModule );

        // Registered under TpAuthModule.GRAPH_KEY; code reading this graph back from the
        // repository must use the same key.
        ObjectGraphRepository.getInstance().add( TpAuthModule.GRAPH_KEY, mGraph );
    }
}

package com.dorromex.consumerauth.dagger;

import com.dorromex.consumerauth.ConsumerController;
import com.dorromex.consumerauth.async.AsyncConsumerController;
import com.dorromex.consumerauth.dagger.annotation.Login;
import com.dorromex.consumerauth.dagger.annotation.Logout;
import com.dorromex.consumerauth.dagger.annotation.Register;
import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.consumerauth.model.parser.IConsumerModelParser;
import com.dorromex.consumerauth.processor.AbstractProcessor;
import com.dorromex.consumerauth.processor.ConsumerResultProcessor;
import com.dorromex.consumerauth.processor.LoginResponseProcessor;
import com.dorromex.consumerauth.processor.LogoutResponseProcessor;
import com.dorromex.consumerauth.processor.RegistrationResponseProcessor;
import com.dorromex.reporting.AnalyticsTracker;
import com.dorromex.tappointauth.dagger.TpAuthModule;
import com.dorromex.utility.Parameter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dependency-injection module for user-related resources.
 */
@Module(
        //Parent module whose graph this module extends
        addsTo = TpAuthModule.class,
        //Classes injected from this module's graph
        injects = {
                ConsumerController.class, 
                AsyncConsumerController.class, 
                ConsumerResultProcessor.class
        }
)
public class ConsumerModule {

    /** DAO for consumer model data. */
    private IConsumerDao<AbstractConsumerModel> mConsumerDao;

    /** Utility for parsing json to a valid consumer model. */
    private IConsumerModelParser<AbstractConsumerModel> mModelParser;

    /** Unique key to distinguish the object graph injected with this module from others. */
    public static final int GRAPH_KEY = 9930;

    /**
     * Constructor that builds an instance of the module to be seeded to the object graph.
     *
     * @param consumerModelParser Parser provided by this module.
     * @param dao DAO provided by this module.
     */
    public ConsumerModule(
            IConsumerModelParser<AbstractConsumerModel> consumerModelParser,
            IConsumerDao<AbstractConsumerModel> dao) {

        //Validate parameters.
        Parameter.isNotNull(consumerModelParser, "IConsumerModelParser must not be null.");
        // Both collaborators are checked here because the provider methods below return the fields
        // unchecked.
        Parameter.isNotNull(dao, "IConsumerDao must not be null.");

        //Assign parameters to instance variables.
        mModelParser = consumerModelParser;
        mConsumerDao = dao;
    }

    // Every request gets the same instance passed to the constructor, so all injections in this
    // graph share one DAO.
    @Provides
    public IConsumerDao<AbstractConsumerModel> providesConsumerDao() {
        return mConsumerDao;
    }

    @Provides
    public IConsumerModelParser<AbstractConsumerModel> providesModelParser() {
        return mModelParser;
    }

    // This binds LoginResponseProcessor as an AbstractProcessor under the @Login qualifier, so
    // callers ask for a processor by role. Register and Logout follow the same pattern, and each
    // qualifier must stay unique.
    @Provides
    @Login
    public AbstractProcessor provideLoginResponseProcessor(LoginResponseProcessor processor) {
        return processor;
    }

    @Provides
    @Register
    public AbstractProcessor provideRegisterResponseProcessor(
            RegistrationResponseProcessor processor) {
        return processor;
    }

    @Provides
    @Logout
    public AbstractProcessor provideLogoutResponseProcessor(LogoutResponseProcessor processor) {
        return processor;
    }

    // @Singleton makes the graph keep the first tracker it gets and reuse it for later injections.
    @Provides
    @Singleton
    public AnalyticsTracker providesAnalyticsTracker(){
        return AnalyticsTracker.getInstance();
    }
}

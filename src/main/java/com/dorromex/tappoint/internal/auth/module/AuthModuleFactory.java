/*
 * Builds the authentication modules, wiring each one from the executor, context and initialiser
 * that the factory holds. Every getter constructs a new module and new helper objects, so modules
 * from one factory share only those three. The registration module and the state checker still see
 * the same app name, because each AppNameDaoImpl reads the same preferences file through the
 * shared context.
 */
package com.dorromex.tappoint.internal.auth.module;

import android.content.Context;

import com.dorromex.tappoint.internal.component.AnonymousConsumerDao;
import com.dorromex.tappoint.internal.component.ConsumerAuthFactory;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.tappoint.internal.component.TpAuthFactory;
import com.dorromex.tappoint.internal.util.ConnectivityUtil;
import com.dorromex.tappointauth.application.dao.ApplicationSharedPreferencesDao;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;

/**
 * Factory for retrieving the modules in the authorization components.
 */
public class AuthModuleFactory {

  /**
   * Shared by every module built here. Tasks run on mExecutor, stores are opened through mContext,
   * and mInitialiser goes to the auth factories and the state module.
   */
  private Context mContext;
  private Executor mExecutor;
  private Initialiser mInitialiser;


  public AuthModuleFactory(Executor executor, Context context, Initialiser initialiser) {
    Parameter.isNotNull(executor, "Parameter executor must not be null.");
    Parameter.isNotNull(context, "Parameter context must not be null.");
    Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");
    mExecutor = executor;
    mContext = context;
    mInitialiser = initialiser;
  }

  /**
   * Gets an {@link ApplicationRegistrationModule} that can be used to register the application with the authentication service.
   *
   * @return {@link ApplicationRegistrationModule}
   */
  public ApplicationRegistrationModule getAppRegistrationModule() {
    // This module's AppNameDaoImpl is separate from the checker's, but it writes the same
    // preference key, so a name saved after successful registration is visible to later state
    // checks.
    return new ApplicationRegistrationModuleImpl(mContext, getTpAuthFactory(), mExecutor, getErrorInterpreter(), getConnectivityUtil(), getAppNameDao());
  }

  /**
   * Gets an {@link ConsumerRegistrationModule} that can be used to register an anonymous consumer.
   *
   * @return {@link ConsumerRegistrationModule}
   */
  public ConsumerRegistrationModule getConsumerRegistrationModule() {
    // No executor is passed, unlike the other two modules.
    return new ConsumerRegistrationModuleImpl(mContext, getConsumerAuthFactory(), getConnectivityUtil());

  }

  /**
   * Gets an {@link AuthStateModule} for checking the authentication state.
   *
   * @return {@link AuthStateModule}
   */
  public AuthStateModule getAuthStateModule() {
    // The initialiser lets the state module initialise the auth layer once a check finds the app
    // AUTHENTICATED.
    return new AuthStateModuleImpl(getAuthAsyncTaskFactory(), mExecutor, getAuthStateChecker(), mInitialiser, mContext);
  }

  private ApplicationRegistrationErrorInterpreter getErrorInterpreter() {
    return new ApplicationRegistrationErrorInterpreter();
  }

  private ConsumerAuthFactory getConsumerAuthFactory() {
    return new ConsumerAuthFactory(mInitialiser);
  }

  private TpAuthFactory getTpAuthFactory() {
    return new TpAuthFactory(mInitialiser);
  }

  /**
   * Combines three stores. AuthStateChecker treats the app as authenticated only when all three
   * load non-null values.
   */
  private AuthStateChecker getAuthStateChecker() {
    ApplicationSharedPreferencesDao appSharedPreferencesDao = new ApplicationSharedPreferencesDao(mContext);
    AppNameDao appNameDao = getAppNameDao();
    AnonymousConsumerDao consumerDao = new AnonymousConsumerDao(mContext);
    return new AuthStateChecker(appSharedPreferencesDao, consumerDao, appNameDao);
  }

  private AuthAsyncTaskFactory getAuthAsyncTaskFactory() {
    return new AuthAsyncTaskFactory();
  }

  private ConnectivityUtil getConnectivityUtil() {
    return new ConnectivityUtil();
  }

  /**
   * A new instance on each call, but always backed by the same preferences file and key.
   */
  private AppNameDao getAppNameDao() {
    return new AppNameDaoImpl(mContext);
  }

}

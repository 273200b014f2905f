/*
 * Runs authentication state checks on the injected executor. Before the result reaches the
 * caller's listener, it initialises the auth layer when the state is AUTHENTICATED and the layer
 * is not yet initialised. Each request builds a new AuthAsyncTask that wraps the caller's listener
 * in an InitialisingAuthListener. The task delivers in onPostExecute on the main thread, so
 * initialisation and the caller's callback both run there, in that order.
 */
package com.dorromex.tappoint.internal.auth.module;

import android.content.Context;

import com.dorromex.tappoint.internal.component.InitialisationChecker;
import com.dorromex.tappoint.internal.component.Initialiser;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;

class AuthStateModuleImpl implements AuthStateModule {

  private AuthAsyncTaskFactory mAuthenticationAsyncFactory;
  private Executor mExecutor;
  private AuthStateChecker mAuthStateChecker;
  private Initialiser mInitialiser;
  private Context mContext;

  public AuthStateModuleImpl(AuthAsyncTaskFactory factory, Executor executor, AuthStateChecker stateChecker, Initialiser initialiser, Context context) {
    Parameter.isNotNull(factory, "Parameter factory must not be null.");
    Parameter.isNotNull(executor, "Parameter executor must not be null.");
    Parameter.isNotNull(stateChecker, "Parameter stateChecker must not be null.");
    Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");
    Parameter.isNotNull(context, "Parameter context must not be null.");
    mContext = context;
    mInitialiser = initialiser;
    mAuthenticationAsyncFactory = factory;
    mExecutor = executor;
    mAuthStateChecker = stateChecker;
  }


  @Override
  public void getAuthState(String appName, AuthStateListener listener) {
    // A new task is built for each call, because an AsyncTask runs only once.
    AuthAsyncTask task = mAuthenticationAsyncFactory.createAuthenticationTask(mAuthStateChecker,
                                                                              new InitialisingAuthListener(mContext,
                                                                                                           mInitialiser,
                                                                                                           listener));
    // A null appName makes the task use the saved-name check, the same as the one-argument
    // overload.
    executeTask(task, appName);
  }

  @Override
  public void getAuthState(AuthStateListener listener) {
    AuthAsyncTask task = mAuthenticationAsyncFactory.createAuthenticationTask(mAuthStateChecker,
                                                                              new InitialisingAuthListener(mContext,
                                                                                                           mInitialiser,
                                                                                                           listener));
    // Null selects the check that ignores any requested name, so the state can only be
    // AUTHENTICATED or NOT_AUTHENTICATED.
    executeTask(task, null);
  }

  /**
   * Protected so that a subclass can change how the task is run while keeping how it is built.
   */
  protected void executeTask(AuthAsyncTask task, String appName) {
    task.executeOnExecutor(mExecutor, appName);
  }


  /**
   * Wraps the caller's listener, so initialisation always happens before that listener sees the
   * result.
   */
  static class InitialisingAuthListener implements AuthStateListener {

    private Context mContext;
    private Initialiser mInitialiser;
    private AuthStateListener mListener;

    InitialisingAuthListener(Context context, Initialiser initialiser, AuthStateListener listener) {
      Parameter.isNotNull(context, "Parameter context must not be null.");
      Parameter.isNotNull(initialiser, "Parameter initialiser must not be null.");
      Parameter.isNotNull(listener, "Parameter listener must not be null.");
      mContext = context;
      mInitialiser = initialiser;
      mListener = listener;
    }

    @Override
    public void onAuthenticationStateLoaded(AuthDetails authDetails) {
      // Initialisation uses the saved app name from the details, and it runs before the caller's
      // listener is notified.
      if (requiresInitialisation(authDetails.getAuthState())) {
        mInitialiser.initialiseTpAuth(mContext, authDetails.getAppName());
      }
      mListener.onAuthenticationStateLoaded(authDetails);
    }

    private boolean requiresInitialisation(AuthState authState) {
      // Only AUTHENTICATED triggers initialisation. The two other states skip it, and a layer that
      // is already initialised is not initialised again.
      return (authState == AuthState.AUTHENTICATED) && (!InitialisationChecker.isTpAuthInitialised());
    }
  }

}

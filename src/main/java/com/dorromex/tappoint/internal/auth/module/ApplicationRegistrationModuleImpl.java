/*
 * Registers the application with the authentication service. A network check either fails at once
 * with NO_INTERNET or starts the asynchronous processor from the auth factory on the injected
 * executor. The result comes back through a ResultReceiver bound to the main looper. That receiver
 * saves the app name only on success and maps server errors through the interpreter before calling
 * the listener. The listener is therefore called either synchronously on the caller's thread when
 * offline, or later on the main thread.
 */
package com.dorromex.tappoint.internal.auth.module;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.dorromex.tappoint.error.ApiError;
import com.dorromex.tappoint.internal.component.AsyncApplicationProcessor;
import com.dorromex.tappoint.internal.component.TpAuthFactory;
import com.dorromex.tappoint.internal.util.ConnectivityUtil;
import com.dorromex.tappointauth.application.ApplicationProcessor;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.utility.Parameter;

import java.util.concurrent.Executor;

class ApplicationRegistrationModuleImpl implements ApplicationRegistrationModule {
  private Context mContext;
  private TpAuthFactory mAuthFactory;
  private Executor mExecutor;
  private ApplicationRegistrationErrorInterpreter mErrorInterpreter;
  private ConnectivityUtil mConnectivityUtil;
  private AppNameDao mAppNameDao;

  /**
   * Every collaborator is required and checked here, so the methods below never test them for
   * null.
   */
  ApplicationRegistrationModuleImpl(Context context, TpAuthFactory authFactory, Executor executor, ApplicationRegistrationErrorInterpreter errorInterpreter, ConnectivityUtil connectivityUtil, AppNameDao appNameDao) {
    Parameter.isNotNull(context, "Parameter context must not be null.");
    Parameter.isNotNull(authFactory, "Parameter authFactory must not be null.");
    Parameter.isNotNull(executor, "Parameter executor must not be null.");
    Parameter.isNotNull(errorInterpreter, "Parameter errorInterpreter must not be null.");
    Parameter.isNotNull(connectivityUtil, "Parameter connectivityUtil must not be null.");
    Parameter.isNotNull(appNameDao, "Parameter appNameDao must not be null.");

    mErrorInterpreter = errorInterpreter;
    mContext = context;
    mAuthFactory = authFactory;
    mExecutor = executor;
    mConnectivityUtil = connectivityUtil;
    mAppNameDao = appNameDao;
  }

  @Override
  public void registerApplication(String applicationName, ApplicationRegistrationListener listener) {
    // Arguments are validated before the network check, so a bad name or listener fails the same
    // way whether or not the device is online.
    Parameter.isNotNullOrEmpty(applicationName, "Parameter applicationName must not be null or empty.");
    Parameter.isNotNull(listener, "Parameter listener must not be null.");

    // When offline, no task is created and nothing is saved; the listener hears NO_INTERNET
    // synchronously, before registerApplication returns.
    if (mConnectivityUtil.isNetworkAvailable(mContext)) {
      AsyncApplicationProcessor asyncApplicationProcessor = mAuthFactory.getAsyncApplicationProcessor(mContext, applicationName);
      // The receiver keeps the requested name so that it can be written to the DAO only after the
      // service reports success.
      executeTask(asyncApplicationProcessor, new ApplicationRegistrationReceiver(listener, mAppNameDao, mErrorInterpreter, applicationName));
    } else {
      listener.onApplicationRegistrationFailure(ApiError.NO_INTERNET);
    }
  }

  /**
   * Protected so that a subclass can replace how the task is started without changing the
   * registration flow.
   */
  protected void executeTask(AsyncApplicationProcessor task, ApplicationRegistrationReceiver receiver) {
    task.executeOnExecutor(mExecutor, receiver);
  }

  static class ApplicationRegistrationReceiver extends ResultReceiver {
    private ApplicationRegistrationListener mRegistrationListener;
    private ApplicationRegistrationErrorInterpreter mAppRegErrorInterpreter;
    private String mAppNameForRegistration;
    private AppNameDao mAppNameDao;

    ApplicationRegistrationReceiver(ApplicationRegistrationListener registrationListener, AppNameDao appNameDao, ApplicationRegistrationErrorInterpreter errorInterpreter, String appNameForRegistration) {
      // Binding to the main looper's Handler means onReceiveResult, and so every listener callback
      // after a network request, runs on the main thread whatever thread sends the result.
      super(new Handler(Looper.getMainLooper()));
      Parameter.isNotNull(registrationListener, "Parameter registrationListener must not be null.");
      Parameter.isNotNull(appNameDao, "Parameter appNameDao must not be null.");
      Parameter.isNotNull(errorInterpreter, "Parameter errorInterpreter must not be null.");
      Parameter.isNotNull(appNameForRegistration, "Parameter appNameForRegistration must not be null.");

      mAppNameDao = appNameDao;
      mRegistrationListener = registrationListener;
      mAppRegErrorInterpreter = errorInterpreter;
      mAppNameForRegistration = appNameForRegistration;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
      super.onReceiveResult(resultCode, resultData);
      // The name is saved before the listener is told of success, so a state check started from
      // onApplicationRegistrationSuccess already finds the saved name.
      if (resultCode == ApplicationProcessor.RESULT_CODE_SUCCESS) {
        saveAppName();
        mRegistrationListener.onApplicationRegistrationSuccess();
      } else if ((resultData != null) && (resultData.containsKey(ApplicationProcessor.EXTRA_TAPPOINT_ERROR))) {
        TapPointError registrationError = resultData.getParcelable(ApplicationProcessor.EXTRA_TAPPOINT_ERROR);
        ApiError appRegistrationError = mAppRegErrorInterpreter.interpret(registrationError);
        mRegistrationListener.onApplicationRegistrationFailure(appRegistrationError);
      } else {
        mRegistrationListener.onApplicationRegistrationFailure(ApiError.UNEXPECTED_INTERNAL_ERROR);
      }
    }

    private void saveAppName() {
      mAppNameDao.save(mAppNameForRegistration);
    }
  }
}

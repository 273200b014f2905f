/*
 * Derives the authentication state from three stored values: application data, the anonymous
 * consumer and the saved app name. The app counts as authenticated only when all three load
 * non-null. When a name is requested, a saved name that differs takes precedence and gives
 * AUTHENTICATED_WITH_DIFFERENT_APP_NAME. Every call reads the stores again, so results follow the
 * latest saved values.
 */
package com.dorromex.tappoint.internal.auth.module;

import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.tappointauth.application.dao.IApplicationDao;
import com.dorromex.utility.Parameter;

public class AuthStateChecker {

  private IApplicationDao mApplicationSharedPreferencesDao;
  private IConsumerDao mConsumerDao;
  private final AppNameDao mAppNameDao;

  public AuthStateChecker(IApplicationDao applicationDao, IConsumerDao consumerDao, AppNameDao appNameDao) {
    Parameter.isNotNull(applicationDao, "Parameter applicationDao must not be null.");
    Parameter.isNotNull(consumerDao, "Parameter consumerDao must not be null.");
    Parameter.isNotNull(appNameDao, "Parameter appNameDao must not be null.");
    mApplicationSharedPreferencesDao = applicationDao;
    mConsumerDao = consumerDao;
    mAppNameDao = appNameDao;
  }

  public AuthDetails getAuthDetails() {
    return new AuthDetails(getAppName(), getAuthState());
  }


  public AuthDetails getAuthDetailsForAppName(String appName) {
    // The details carry the saved name, not the requested one. With "a" saved and "b" requested,
    // the result is name "a" with AUTHENTICATED_WITH_DIFFERENT_APP_NAME.
    return new AuthDetails(getAppName(), getAuthState(appName));
  }

  private String getAppName() {
    String appName = mAppNameDao.load();
    // A null name becomes "" because AuthDetails rejects null.
    return appName == null ? "" : appName;
  }

  private AuthState getAuthState(String appName) {
    AuthState state = AuthState.NOT_AUTHENTICATED;

    // With nothing saved, the different-name check fails. isAuthenticated then also fails on the
    // null name, so the result is NOT_AUTHENTICATED.
    if (isRegisteredWithDifferentAppName(appName)) {
      state = AuthState.AUTHENTICATED_WITH_DIFFERENT_APP_NAME;
    } else if (isAuthenticated()) {
      state = AuthState.AUTHENTICATED;
    }

    return state;
  }

  private AuthState getAuthState() {
    return isAuthenticated() ? AuthState.AUTHENTICATED : AuthState.NOT_AUTHENTICATED;
  }

  private boolean isAuthenticated() {
    return (mApplicationSharedPreferencesDao.load() != null) && (mAppNameDao.load() != null) && (mConsumerDao.load() != null);
  }

  private boolean isRegisteredWithDifferentAppName(String requestAppName) {
    boolean isRegistered = false;

    String savedAppName = mAppNameDao.load();
    // requestAppName must be non-null. AuthAsyncTask only takes this path for a non-null name.
    if((savedAppName != null) && (!requestAppName.equals(savedAppName))) {
      isRegistered = true;
    }

    return isRegistered;
  }
}

/*
 * Builds request containers for consumer registration, login and logout. Each one joins the target
 * host from the injected ConnectionConfiguration with a fixed endpoint path. Registration and
 * login carry the caller's parameter map, and logout carries none.
 */
package com.dorromex.consumerauth.model;

import android.util.Log;

import com.dorromex.tappointauth.connect.RequestDetailContainer;
import com.dorromex.tappointauth.util.ConnectionConfiguration;

import java.util.Map;

import javax.inject.Inject;

/**
 * Contains the consumer specific endpoints which is relative to the host provided in the connection configuration.
 */
public class ConsumerRequestDetailBuilder {

    private static final String URI_REGISTRATION = "/api/connect/v2/consumers/register.json";
    private static final String URI_LOGIN = "/api/connect/v2/consumers/login.json";
    /**
     * Logout uses the v1 API path, while registration and login use v2.
     */
    private static final String URI_LOGOUT = "/api/connect/v1/consumers/logout.json";
    private static final String TAG = ConsumerRequestDetailBuilder.class
            .getSimpleName();

    private ConnectionConfiguration mConnectionConfig;

    @Inject
    public ConsumerRequestDetailBuilder(final ConnectionConfiguration connectionConfig) {
        mConnectionConfig = connectionConfig;
    }

    public RequestDetailContainer createRegisterRequestContainer(final Map<String,
            String> requestParameters) {

        Log.d(TAG, "Creating consumer registration request detail container");
        return new RequestDetailContainer(getRegistrationUri(),
                requestParameters);
    }

    public RequestDetailContainer createLoginRequestContainer(final Map<String,
            String> requestParameters) {

        Log.d(TAG, "Creating consumer login request detail container");
        return new RequestDetailContainer(getLoginUri(), requestParameters);
    }

    public RequestDetailContainer createLogoutRequestContainer() {
        Log.d(TAG, "Creating consumer logout request detail container");
        // Logout passes null rather than an empty map as its parameters.
        return new RequestDetailContainer(getLogoutUri(), null);
    }

    private String getHost() {
        // The host is read from the configuration on every call rather than stored, so each
        // container uses the value the configuration returns when it is created.
        return mConnectionConfig.getTargetHost();
    }

    private String getRegistrationUri() {
        return getHost() + URI_REGISTRATION;
    }

    private String getLoginUri() {
        return getHost() + URI_LOGIN;
    }

    private String getLogoutUri() {
        return getHost() + URI_LOGOUT;
    }
}

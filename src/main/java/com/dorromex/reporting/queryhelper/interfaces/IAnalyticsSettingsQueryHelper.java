package com.dorromex.reporting.queryhelper.interfaces;

import com.dorromex.reporting.ReportingConfig;

import java.util.UUID;

/**
 * Responsible for querying the persisted details relevant to site analytics. The queries executed by this class
 * are very lightweight to ensure site analytics preferences are available as soon as possible after app start-up
 * / analytics start-up and to enable access to parameters without callback handling. To ensure that parameters
 * are available as soon as possible and for optimal performance, this class caches query results statically. As
 * a result, there should only be one instance of this class per application process.
 *
 */
public interface IAnalyticsSettingsQueryHelper {

    /**
     * Obtain the current session id.
     * @return the session id.
     */
    UUID selectSessionId();

    /**
     * Persistently store the application identifier.
     * @param appId application identifier.
     */
    void updateApplicationId(String appId);

    /**
     * Persistently store the consumer identifier.
     * @param consumerId consumer identifier.
     */
    void updateConsumerId(String consumerId);

    /**
     * Persistently store the external user reference.
     * @param extUserRef the external user reference.
     */
    void updateExternalUserReference(String extUserRef);

    /**
     * Clear the persisted external user reference.
     */
    void clearExternalUserReference();

    /**
     * Stores the reporting config.
     * @param config the config.
     */
    void updateReportingConfig(ReportingConfig config);

    /**
     * Obtain the current application identifier.
     * @return the application identifier.
     */
    String selectApplicationId();

    /**
     * Obtain the current consumer identifier.
     * @return the consumer identifier.
     */
    String selectConsumerId();

    /**
     * Obtain the current external user reference.
     * @return the external user reference.
     */
    String selectExternalUserReference();

    /**
     * Obtain the current reporting config.
     * @return the reporting config.
     */
    ReportingConfig selectReportingConfig();
}

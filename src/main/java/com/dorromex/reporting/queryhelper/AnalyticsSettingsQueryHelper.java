/*
 * Keeps analytics settings in a private preferences file named analytics_settings and serves them
 * from static fields, so every instance in the process shares one cache. Each update method first
 * commits to preferences synchronously, then sets or clears the matching static field depending on
 * whether the commit succeeded. Each select method returns the cached value, or reads preferences
 * once while the cache is null. The session id is the exception: it is a random UUID made by the
 * first constructor call, held only in memory and never written to preferences.
 */
package com.dorromex.reporting.queryhelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorromex.reporting.ReportingConfig;
import com.dorromex.reporting.queryhelper.interfaces.IAnalyticsSettingsQueryHelper;
import com.dorromex.utility.Parameter;

import java.util.UUID;

/**
 * Responsible for querying the persisted details relevant to site analytics.
 *
 * The queries executed by this class are very lightweight to ensure site analytics preferences are available
 * as soon as possible after app start-up / analytics start-up and to enable access to parameters without
 * callback handling.
 *
 * To ensure that parameters are available as soon as possible and for optimal performance, this class caches
 * query results statically. As a result, there should only be one instance of this class per application
 * process.
 */
class AnalyticsSettingsQueryHelper implements IAnalyticsSettingsQueryHelper {

    private static final String ANALYTICS_SETTINGS_PREFERENCES = "analytics_settings";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_CONSUMER_ID = "consumer_id";
    private static final String KEY_EXT_USER_REF = "ext_user_reference";
    private static final String KEY_WRITE_KEY = "write_key";
    private static final String KEY_MAX_QUEUE_SIZE = "queue_size";
    private static final String KEY_DEBUG_ENABLED = "debug_enabled";

    /**
     * Set once by the first instance and reused by every later one, so all callers in one process
     * see the same session id until the process ends.
     */
    private static UUID sSessionId;
    /**
     * For these cached fields, null means either "not loaded yet" or "last write failed", and both
     * cases make the next select read preferences again.
     */
    private static String sAppId;
    private static String sConsumerId;
    private static String sExtUserRef;
    private static ReportingConfig sReportingConfig;

    /**
     * Handle to the analytics_settings file; each instance opens its own handle, but the values it
     * reads and writes feed the shared static cache.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Instantiate this query helper.
     * @param context application context.
     */
    public AnalyticsSettingsQueryHelper(Context context) {
        Parameter.isNotNull(context, "Context must not be null");
        // Only a null session id is replaced, so constructing a second helper does not start a new
        // session.
        if (sSessionId == null) {
            sSessionId = UUID.randomUUID();
        }
        mSharedPreferences = context
                .getSharedPreferences(ANALYTICS_SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public UUID selectSessionId() {
        return sSessionId;
    }

    @Override
    public synchronized void updateApplicationId(String appId) {
        Parameter.isNotNullOrEmpty(appId, "App id must not be null or empty");
        // commit writes synchronously and returns its result. On failure the cache is cleared, so
        // the next select returns what is actually stored rather than the unsaved value.
        if (updateSharedPreferences(KEY_APP_ID, appId)) {
            sAppId = appId;
        } else {
            sAppId = null;
        }
    }

    @Override
    public synchronized void updateConsumerId(String consumerId) {
        Parameter.isNotNullOrEmpty(consumerId, "Consumer id must not be null or empty");
        if (updateSharedPreferences(KEY_CONSUMER_ID, consumerId)) {
            sConsumerId = consumerId;
        } else {
            sConsumerId = null;
        }
    }

    @Override
    public synchronized void updateExternalUserReference(String extUserRef) {
        Parameter.isNotNullOrEmpty(extUserRef, "External user reference cannot be null or empty");
        // Unlike the two id updates, a failed commit here leaves the previously cached reference
        // in place.
        if (updateSharedPreferences(KEY_EXT_USER_REF, extUserRef)) {
            sExtUserRef = extUserRef;
        }
    }

    @Override
    public synchronized void clearExternalUserReference() {
        // The cache is cleared only when the removal commits; if it fails, the old reference keeps
        // being returned.
        if (removeFromSharedPreferences(KEY_EXT_USER_REF)) {
            sExtUserRef = null;
        }
    }

    @Override
    public synchronized String selectApplicationId() {
        // When the key was never stored, getString returns null and the cache stays null, so every
        // later call reads preferences again.
        if (sAppId == null) {
            sAppId = mSharedPreferences.getString(KEY_APP_ID, null);
        }
        return sAppId;
    }

    @Override
    public synchronized String selectConsumerId() {
        if (sConsumerId == null) {
            sConsumerId = mSharedPreferences.getString(KEY_CONSUMER_ID, null);
        }
        return sConsumerId;
    }

    @Override
    public synchronized String selectExternalUserReference() {
        // The contains check skips the read when no reference is stored; in that case the method
        // returns null, just as a getString default would.
        if (sExtUserRef == null && mSharedPreferences.contains(KEY_EXT_USER_REF)) {
            sExtUserRef = mSharedPreferences.getString(KEY_EXT_USER_REF, null);
        }
        return sExtUserRef;
    }

    @Override
    public synchronized void updateReportingConfig(ReportingConfig config) {
        Parameter.isNotNull(config, "Parameter config must not be null.");
        // The three values go into one editor, so a single commit stores all of them or reports
        // failure for the whole set.
        SharedPreferences.Editor editor = mSharedPreferences.edit()
                .putString(KEY_WRITE_KEY, config.getWriteKey())
                .putInt(KEY_MAX_QUEUE_SIZE, config.getMaxQueueSize())
                .putBoolean(KEY_DEBUG_ENABLED, config.isDebuggingEnabled());
        if (editor.commit()) {
            sReportingConfig = config;
        } else {
            sReportingConfig = null;
        }
    }

    @Override
    public synchronized ReportingConfig selectReportingConfig() {
        // Missing values fall back to a queue size of 0 and debugging off. For example, if only a
        // write key is stored, the result is that key with queue size 0 and debugging false.
        if (sReportingConfig == null) {
            String writeKey = mSharedPreferences.getString(KEY_WRITE_KEY, null);
            int queueSize = mSharedPreferences.getInt(KEY_MAX_QUEUE_SIZE, 0);
            boolean debugEnabled = mSharedPreferences.getBoolean(KEY_DEBUG_ENABLED, false);
            // A stored write key decides whether any config counts as stored. Without one, null is
            // returned and the cache stays empty, so the next call retries the read.
            if (writeKey != null) {
                sReportingConfig = new ReportingConfig(writeKey, queueSize, debugEnabled);
            }
        }
        return sReportingConfig;
    }

    private boolean updateSharedPreferences(String key, String value) {
        return mSharedPreferences.edit().putString(key, value).commit();
    }

    private boolean removeFromSharedPreferences(String key) {
        return mSharedPreferences.edit().remove(key).commit();
    }
}

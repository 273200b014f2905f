package com.dorromex.tappointauth.application.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorromex.tappointauth.application.model.ApplicationModel;

import javax.inject.Inject;

/**
 * Provides basic application persistence capabilities using shared preferences.
 * 
 */
public class ApplicationSharedPreferencesDao implements IApplicationDao {

    // --------------------------------------------------------------------------------------------
    // Constants and Enumerations
    // --------------------------------------------------------------------------------------------

    /**
     * Tag for application specific log messages.
     */
    private static final String TAG = ApplicationSharedPreferencesDao.class.getSimpleName();

    /**
     * Shared preferences file name.
     */
    private static final String PREFERENCES = "app.instance.preferences";

    /**
     * Shared preferences key for application id.
     */
    private static final String INSTANCE_ID = "app.id";

    /**
     * Shared preferences key for application token.
     */
    private static final String TOKEN = "app.token";

    // --------------------------------------------------------------------------------------------
    // Instance Variables
    // --------------------------------------------------------------------------------------------

    /**
     * Android context.
     */
    private final Context mContext;

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param context android context
     */
    @Inject
    public ApplicationSharedPreferencesDao(Context context) {

        // The context is used only to open the preferences file on each call. Nothing is cached,
        // so every method sees the file as it currently stands.
        mContext = context;
    }

    // --------------------------------------------------------------------------------------------
    // IApplicationDao Methods
    // --------------------------------------------------------------------------------------------

    @Override
    public boolean save(ApplicationModel app) {

        // Only this application can read the file. Id and token go into one editor so that a
        // single commit writes both keys together.
        SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(INSTANCE_ID, app.getId());
        editor.putString(TOKEN, app.getToken());
        // commit() writes synchronously and reports the outcome, and that outcome is passed back
        // to the caller. apply() would give no result.
        boolean commitResult = editor.commit();

        Log.d(TAG, "App. instance id " + app.getId() + " save: " + (commitResult ? "success" : "fail"));

        return commitResult;
    }

    @Override
    public ApplicationModel load() {

        ApplicationModel instance = null;
        SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = prefs.getString(INSTANCE_ID, null);
        String token = prefs.getString(TOKEN, null);

        // A model is built only when both keys are present. A file holding just one of them reads
        // as no stored instance and yields null.
        if ((id != null) && (token != null)) {
            instance = new ApplicationModel(id, token);
            Log.d(TAG, "App. instance id " + instance.getId() + " loaded");
        }

        return instance;
    }

    @Override
    public boolean clear() {

        boolean result = false;
        SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Both keys are removed in one commit, so after a successful clear, load() returns null.
        editor.remove(INSTANCE_ID);
        editor.remove(TOKEN);
        result = editor.commit();
        Log.d(TAG, "Consumer instance id remove: " + (result ? "success" : "fail"));

        return result;
    }
}

package com.dorromex.tappointauth.application.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.dorromex.tappointauth.connect.RequestDetailContainer;
import com.dorromex.tappointauth.util.ConnectionConfiguration;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds all the required information to use the application rest services.
 *
 */
public class ApplicationRequestDetailBuilder {
    private static final String TAG = ApplicationRequestDetailBuilder.class.getSimpleName();

    /**
     * This path is appended directly to the configured target host in create(). A host ending in a
     * slash would produce a double slash.
     */
    private static final String APP_REGISTRATION_URL = "/api/connect/v1/apps/register.json";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_OS = "os";
    private static final String KEY_NAME = "name";
    private static final String KEY_VARIANT = "variant";
    private static final String KEY_METADATA = "metadata";
    private static final String KEY_MANUFACTURER = "manufacturer";
    private static final String KEY_MODEL = "model";
    private static final String KEY_TYPE = "type";
    private static final String KEY_VERSION = "version";
    /**
     * Holds the configuration for all backend support.
     */
    @Inject
    ConnectionConfiguration mConfiguration;
    /**
     * Holds the context so that version information of the android application can be retrieved.
     */
    @Inject
    Context mContext;

    /**
     * Creates a new instance of the container.
     *
     * @return container holding the application registration url and its request parameters
     */
    public RequestDetailContainer create() {
        Log.d(TAG, "Building request detail container");
        // Four top-level form fields are sent to the registration endpoint. Metadata is nested
        // JSON flattened to a string so that it travels as a single form value.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put(KEY_NAME, mConfiguration.getAppName());
        parameters.put(KEY_VARIANT, getVariant());
        parameters.put(KEY_VERSION, getVersion());
        // Produces text shaped like
        // {"device":{"manufacturer":..,"model":..},"os":{"type":"Android","version":..}}, with no
        // fixed key order.
        parameters.put(KEY_METADATA, getMetaData().toString());

        return new RequestDetailContainer(mConfiguration.getTargetHost() + APP_REGISTRATION_URL, parameters );
    }

    /**
     * Gets the Android variant of the device. This value is part of the application variant build requirements.
     *
     * @return variant for build
     */
    private String getVariant() {
        // The same constant serves as the variant parameter and as the os type in the metadata.
        return "Android";
    }

    /**
     * Gets the version name of the Android application as found in the application manifest.
     *
     * @return version
     */
    private String getVersion() {
        // Stays null if the package lookup fails. In the metadata, a null version leaves "os"
        // without a "version" key, because JSONObject.put with a null value removes the key.
        String versionName = null;

        try {
            // Flags 0 request no extra package details; only versionName is read.
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error getting versionName: " + e.getMessage());
            // swallow
        }

        return versionName;
    }

    /**
     * Gets a manufacturer string for the Android device.
     *
     * @return Manufacturer String holding the manufacturer information of the device.
     */
    private String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Gets a model string for the Android device.
     *
     * @return model String holding the model information of the device.
     */
    private String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Generates metadata containing application specific information.
     *
     * @return JSONObject of application specific information.
     */
    private JSONObject getMetaData() {
        // A JSONException is caught and whatever was added before it is returned. The result may
        // therefore be partial or empty, but it is never null.
        JSONObject metadata = new JSONObject();

        JSONObject device = new JSONObject();
        JSONObject os = new JSONObject();

        try {
            device.put(KEY_MANUFACTURER, getDeviceManufacturer());
            device.put(KEY_MODEL, getDeviceModel());
            os.put(KEY_TYPE, getVariant());
            os.put(KEY_VERSION, getVersion());

            metadata.put(KEY_DEVICE, device);
            metadata.put(KEY_OS, os);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return metadata;
    }
}

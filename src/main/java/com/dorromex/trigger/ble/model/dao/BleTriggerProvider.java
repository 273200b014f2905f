/*
 * Exposes the BLE trigger table read-only through a ContentProvider. onCreate derives the
 * authority from the package name, publishes the content URI and registers two URI shapes: the
 * whole table and a single row by id. query maps each shape to a selection and reads through the
 * shared datastore from BleDatastoreFactory; the write methods leave the datastore untouched and
 * return fixed values.
 */
package com.dorromex.trigger.ble.model.dao;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.trigger.ble.model.BleTriggerContract;
import com.dorromex.utility.Parameter;

public class BleTriggerProvider extends ContentProvider {

    public final static int URI_TYPE_BLE_TRIGGER = 1;
    public final static int URI_TYPE_BLE_TRIGGER_ID = 2;

    private final static String BASE_PATH_BLE_TRIGGER = "ble_trigger_table";

    /**
     * Stays Uri.EMPTY until onCreate runs; it is static so other classes can read the published
     * URI.
     */
    public static Uri sContentUri = Uri.EMPTY;

    private static String sAuthority;
    private UriMatcher mUriMatcher;


    @Override
    public boolean onCreate() {
        // The authority is built from the package name, so each app embedding this provider gets
        // its own; it has to agree with the authority the provider is registered under.
        sAuthority = getContext().getPackageName() + ".bletriggerprovider";
        sContentUri = Uri.parse(ContentResolver.SCHEME_CONTENT +
                "://" + sAuthority + "/" + BASE_PATH_BLE_TRIGGER);

        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(sAuthority, BASE_PATH_BLE_TRIGGER, URI_TYPE_BLE_TRIGGER);
        mUriMatcher.addURI(sAuthority, BASE_PATH_BLE_TRIGGER + "/*", URI_TYPE_BLE_TRIGGER_ID);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Parameter.isNotNull(uri, "Parameter uri must not be null");

        String where = null;
        String[] args = null;
        String table = null;

        switch (mUriMatcher.match(uri)) {
            case URI_TYPE_BLE_TRIGGER:
                where = selection;
                args = selectionArgs;
                table = BleTriggerContract.TABLE_NAME;
                break;
            case URI_TYPE_BLE_TRIGGER_ID:
                where = "_id = ?";
                // Segment 0 is the base path and segment 1 the id, e.g. ble_trigger_table/42 gives
                // args {"42"}; the caller's selection and selectionArgs are ignored for this
                // shape.
                args = new String[] {uri.getPathSegments().get(1) };
                table = BleTriggerContract.TABLE_NAME;
                break;
            default:
                // Any URI that matches neither registered shape is rejected with
                // IllegalArgumentException.
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        SqliteDatastore datastore = getDatastore();
        Cursor cursor = datastore.query(table, projection, where, args, null, null, sortOrder);
        // Registering the notification URI lets observers of this URI be told through the
        // ContentResolver when notifyChange is called for it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * update, delete and insert return 0, -1 and null without touching the datastore, so writes
     * through this provider change nothing.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Protected so a subclass can supply another datastore; by default it returns the lazily
     * created shared instance.
     */
    protected SqliteDatastore getDatastore() {
        return BleDatastoreFactory.getBleDatastore(getContext());
    }

}

/*
 * Hands out one SqliteDatastore for the database "ble_trigger_store", kept in a static field
 * shared by all callers. Both static getters create it only on the first call and return the same
 * instance afterwards. The instance path collects model classes through addModel and always builds
 * a new datastore, which replaces the shared one.
 */
package com.dorromex.trigger.ble.model.dao;

import android.content.Context;

import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

public class BleDatastoreFactory {

    public static final String DATABASE_NAME = "ble_trigger_store";
    private static SqliteDatastore sSqliteDatastore;
    private List<Class<?>> mModels = new ArrayList<>();

    public static SqliteDatastore getBleDatastore(Context context, List<Class<?>> classList) {
        Parameter.isNotNull(context, "Parameter context must not be null");

        // Only the first call constructs; on later calls context and classList are ignored and the
        // existing instance is returned.
        if (sSqliteDatastore == null) {
            sSqliteDatastore = new SqliteDatastore(
                    context,
                    DATABASE_NAME,
                    classList
            );
        }

        return sSqliteDatastore;
    }

    /**
     * Returns this so calls chain, e.g. new
     * BleDatastoreFactory().addModel(A.class).addModel(B.class).getBleDatastoreWithClasses(context).
     */
    public BleDatastoreFactory addModel(Class<?> clazz) {
        mModels.add(clazz);

        return this;
    }

    public SqliteDatastore getBleDatastoreWithClasses(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null");

        // This path builds a datastore unconditionally and overwrites the static field, so later
        // static getBleDatastore calls return this instance.
        sSqliteDatastore = new SqliteDatastore(
                context,
                DATABASE_NAME,
                mModels
        );

        return sSqliteDatastore;
    }

    public static SqliteDatastore getBleDatastore(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null");

        // Same lazy creation as the overload above, but without a model class list.
        if (sSqliteDatastore == null) {
            sSqliteDatastore = new SqliteDatastore(
                context,
                DATABASE_NAME
            );
        }

        return sSqliteDatastore;
    }
}

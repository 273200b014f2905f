/*
 * Turns a database cursor into triggers, alongside the columns to query.
 */
package com.dorromex.trigger.ble.model;

import android.database.Cursor;

import java.util.List;

public interface IDatastoreQueryHelper<T extends AbstractBleTrigger> {

    String[] getColumns();
    List<T> getTriggers(Cursor queryResult);
}

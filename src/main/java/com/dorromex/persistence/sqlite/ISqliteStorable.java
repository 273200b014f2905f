package com.dorromex.persistence.sqlite;

import android.content.ContentValues;

/**
 * Defines the interface to be an object that can be stored in a SQLite datastore
 */
public interface ISqliteStorable {
	
	/**
	 * Returns the name of the table in which this object can be stored
	 * @return the table name (as string)
	 */
	String getTableName();
	
	/**
	 * Returns the values of this object as a ContentValues object, this will then be stored in SQLite
	 * @return the values of this object represented a ContentValues
	 */
	ContentValues getValues();
	
	/**
	 * Returns the where clause to be used by SQLite in order to determine the rows to be updated
	 * @return the where clause as String
	 */
	String getWhereClause();
}

/*
 * Turns one column's name, type, default, nullability and primary-key flag into the
 * column-definition fragment of a CREATE TABLE statement. The fields are set once in the
 * constructor, and the table's create statement joins each column's fragment with commas.
 */
package com.dorromex.persistence.sqlite.builder;

import com.dorromex.persistence.annotation.DataType;
import com.dorromex.utility.Parameter;

public class SqlColumn {
	
	private String mName;
	private DataType mType;
	private String mDefault;
	private boolean mNullable;
	private boolean mPrimaryKey;
	
	public
			SqlColumn(String name, DataType dataType, String defaultValue, boolean isNullable, boolean isPrimaryKey) {
		Parameter.isNotNull(name, "name must not be null");
		Parameter.isNotNull(dataType, "type must not be null");
		mName = name;
		mType = dataType;
		mDefault = defaultValue;
		mNullable = isNullable;
		mPrimaryKey = isPrimaryKey;
	}
	
	public String getColumnName() {
		return mName;
	}
	
	/**
	 * For name "id", INTEGER, primary key and not nullable, this returns "id INTEGER PRIMARY KEY
	 * AUTOINCREMENT NOT NULL".
	 */
	public String toCreateStatement() {
		StringBuilder builder = new StringBuilder();
		builder.append(mName);
		builder.append(" ");
		builder.append(getDataTypeString());
		if (mPrimaryKey) {
			builder.append(" PRIMARY KEY");
			if (mType == DataType.INTEGER) {
				builder.append(" AUTOINCREMENT");
			}
		}
		// A null or empty default adds no DEFAULT clause at all.
		if (mDefault != null && mDefault.length() > 0) {
			builder.append(" DEFAULT ");
			if (mType == DataType.TEXT) {
				// An apostrophe inside the literal is doubled, as SQL escapes it.
				builder.append(String.format("'%s'", mDefault.replace("'", "''")));
			} else {
				builder.append(mDefault);
			}
		}
		if (!mNullable) {
			builder.append(" NOT NULL");
		}
		return builder.toString();
	}
	
	private String getDataTypeString() {
		String dataType = "";
		switch (mType) {
			case TEXT:
				dataType = "TEXT";
				break;
			case BLOB:
				dataType = "BLOB";
				break;
			case INTEGER:
				dataType = "INTEGER";
				break;
			case REAL:
				dataType = "REAL";
				break;
			case NUMERIC:
				dataType = "NUMERIC";
				break;
			// A type not matched above leaves the type text empty.
			default:
				break;
		}
		return dataType;
	}
}

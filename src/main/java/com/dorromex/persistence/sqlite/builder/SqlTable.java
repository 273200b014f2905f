package com.dorromex.persistence.sqlite.builder;

import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Instances of this class represents a table that needs to be create/updated in an SQLite database.
 */
public class SqlTable {
	
	private String mName;
	private List<SqlColumn> mColumns;
	private List<SqlTableUpdate> mInternalUpdates;
	private List<SqlTableUpdate> mExternalUpdates;
	/**
	 * These columns form one UNIQUE (...) table constraint, not a PRIMARY KEY.
	 */
	private List<String> mUniqueKeys;
	/**
	 * Both versions start at 0 and are raised by AnnotationProcessor.
	 */
	private int mVersionInternal;
	private int mVersionExternal;
	
	/**
	 * Create a new SqlTable instance
	 * 
	 * @param tableName
	 *            the name of the table, cannot be null
	 * @throws {@link NullPointerException} if {@code tableName} is null
	 */
	public SqlTable(String tableName) {
		mColumns = new ArrayList<SqlColumn>();
		mInternalUpdates = new ArrayList<SqlTableUpdate>();
		mExternalUpdates = new ArrayList<SqlTableUpdate>();
		mUniqueKeys = new ArrayList<String>();
		Parameter.isNotNull(tableName, "name must not be null");
		mName = tableName;
	}
	
	/**
	 * Retrieve the name of this table
	 * 
	 * @return the name of the table
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * Retrieve a list of the columns that need to be stored on this table
	 * 
	 * @return a list of {@link SqlColumn}
	 */
	public List<SqlColumn> getColumns() {
		// Returns the live list, so changes to it show up in toCreateStatement.
		return mColumns;
	}
	
	/**
	 * Set the version of this table
	 * 
	 * @param version
	 *            the version number
	 */
	public void setVersionInternal(int version) {
		mVersionInternal = version;
	}
	
	/**
	 * Returns the version of this table
	 * 
	 * @return the table version number
	 */
	public int getVersionInternal() {
		return mVersionInternal;
	}
	
	/**
	 * Set the version of this table
	 * 
	 * @param version
	 *            the version number
	 */
	public void setVersionExternal(int version) {
		mVersionExternal = version;
	}
	
	/**
	 * Returns the version of this table
	 * 
	 * @return the table version number
	 */
	public int getVersionExternal() {
		return mVersionExternal;
	}
	
	/**
	 * Add a column to this table given the definition of the column
	 * 
	 * @param column
	 *            the column to be added, cannot be null
	 * @throws {@link NullPointerException} if {@code column} is null
	 */
	public void addColumn(SqlColumn column) {
		Parameter.isNotNull(column, "column must not be null");
		mColumns.add(column);
	}
	
	/**
	 * Add to a list of columns that form a unique fields
	 * 
	 * @param keys
	 *            a non-null array of Strings, each String represents a column.
	 */
	public void addUniqueCompositeKey(String[] keys) {
		Parameter.isNotNull(keys, "List of primary keys must not be null");
		// Keys from repeated calls are appended to the same constraint, and duplicates are kept.
		for (String key : keys) {
			mUniqueKeys.add(key);
		}
	}
	
	/**
	 * Generate a SQL drop statement for this table
	 * 
	 * @return the SQL drop statement for this table
	 */
	public String toDropStatement() {
		// IF EXISTS makes the drop succeed when the table is absent.
		return "DROP TABLE IF EXISTS " + mName;
	}
	
	/**
	 * Generate a SQL create statement for this table
	 * 
	 * @return a SQL create statement as a string
	 */
	public String toCreateStatement() {
		// Example: table t with columns id INTEGER primary key and name TEXT, and unique keys a
		// and b, gives "CREATE TABLE t (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, UNIQUE
		// (a, b));".
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ");
		builder.append(mName);
		builder.append(" (");
		Iterator<SqlColumn> iterator = mColumns.iterator();
		// The do-while calls next() before any hasNext() check, so the table needs at least one
		// column; with none, NoSuchElementException is thrown.
		do {
			SqlColumn column = iterator.next();
			builder.append(column.toCreateStatement());
			if (iterator.hasNext()) {
				builder.append(", ");
			}
		} while (iterator.hasNext());
		if (mUniqueKeys.size() > 0) {// add unique statements if needed
			builder.append(", UNIQUE (");
			Iterator<String> keysIterator = mUniqueKeys.iterator();
			while (keysIterator.hasNext()) {
				builder.append(keysIterator.next());
				if (keysIterator.hasNext()) {
					builder.append(", ");
				}
			}
			builder.append(")");
		}
		builder.append(");");
		return builder.toString();
	}
	
	/**
	 * Add an update statement to internal list of statements
	 * @param statement
	 * 				the statement to add, cannot be null
	 * @throws {@link NullPointerException} if {@code statement} is null
	 */
	public void addInternalTableUpdate(SqlTableUpdate statement) {
		Parameter.isNotNull(statement, "update must not be null");
		mInternalUpdates.add(statement);
	}
	
	/**
	 * Add an update statement to external list of statements
	 * @param statement
	 * 				the statement to add, cannot be null
	 * @throws {@link NullPointerException} if {@code statement} is null
	 */
	public void addExternalTableUpdate(SqlTableUpdate statement) {
		Parameter.isNotNull(statement, "update must not be null");
		mExternalUpdates.add(statement);
	}
	
	/**
	 * Returns a subset of the internal statement that fit the parameters passed in
	 * @param versionFrom - the start version
	 * @param versionTo - the last version
	 * @return a list of {@link SqlTableUpdate} that fall between {@code versionFrom} and {@code versionTo}
	 */
	public List<SqlTableUpdate> getTableUpdatesInternal(int versionFrom, int versionTo) {
		List<SqlTableUpdate> updateStatements = new ArrayList<SqlTableUpdate>();
		for (SqlTableUpdate update : mInternalUpdates) {
			// A step fits only if both ends lie in the range; for 2 to 4, steps 2 to 3 and 3 to 4
			// fit but 1 to 2 and 4 to 5 do not. Results keep insertion order and are not sorted.
			if (update.getVersionFrom() >= versionFrom && update.getVersionTo() <= versionTo) {// fits
				updateStatements.add(update);
			}
		}
		return updateStatements;
	}
	
	/**
	 * Returns a subset of the external statement that fit the parameters passed in
	 * @param versionFrom - the start version
	 * @param versionTo - the last version
	 * @return a list of {@link SqlTableUpdate} that fall between {@code versionFrom} and {@code versionTo}
	 */
	public List<SqlTableUpdate> getTableUpdatesExternal(int versionFrom, int versionTo) {
		List<SqlTableUpdate> updateStatements = new ArrayList<SqlTableUpdate>();
		for (SqlTableUpdate update : mExternalUpdates) {
			// Same rule as for internal updates.
			if (update.getVersionFrom() >= versionFrom && update.getVersionTo() <= versionTo) {// fits
				updateStatements.add(update);
			}
		}
		return updateStatements;
	}
}

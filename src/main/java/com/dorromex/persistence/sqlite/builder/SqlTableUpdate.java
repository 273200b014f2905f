package com.dorromex.persistence.sqlite.builder;

import com.dorromex.utility.Parameter;

/**
 * One migration step carrying raw SQL from versionFrom to versionTo; both ends are stored as given
 * and SqlTable filters on them.
 */
public class SqlTableUpdate {
	
	private int mFrom;
	private int mTo;
	private String mStatement;
	
	/**
	 * Create an SQLTableUpdate instance representing a transitional table update.
	 * 
	 * @param versionFrom
	 *            the table version prior to this update
	 * @param versionTo
	 *            the table version after this update
	 * @param statement
	 *            the actual update statement
	 * @throws {@link NullPointerException} if {@code statement} is null
	 */
	public SqlTableUpdate(int versionFrom, int versionTo, String statement) {
		// Only the statement is checked; any two ints are accepted as versions.
		Parameter.isNotNull(statement, "statement must not be null");
		mFrom = versionFrom;
		mTo = versionTo;
		mStatement = statement;
	}
	
	/**
	 * Gets the table version just before the update
	 * 
	 * @return the table version prior to the update
	 */
	public int getVersionFrom() {
		return mFrom;
	}
	
	/**
	 * Get the table version just after the update
	 * 
	 * @return the table version after the update
	 */
	public int getVersionTo() {
		return mTo;
	}
	
	/**
	 * Get the statement associated with the transitional update
	 * 
	 * @return the update statement
	 */
	public String getStatement() {
		return mStatement;
	}
}

package com.dorromex.persistence.sqlite.builder;

import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * Calculates the database version to be used when the client application
 * instantiates a new SqliteDatastore instance.
 */
public class VersionCalculator {
	
	/**
	 * Given a set of table structures, this method returns the database version resulting from combining the physical 
	 * table structures. This is equal to the aggregated sum of individual table versions.
	 * 
	 * @param tables A list of {@link SqlTable} structures in this datastore
	 * @return An integer representation of the database version
	 */
	public int getDatabaseVersion(List<SqlTable> tables) {
		Parameter.isNotNull(tables, "Parameter tables must not be null");
		// Starts at 0, so an empty list gives 0. Each table adds both versions; for example tables
		// at (3, 2) and (1, 1) give 7.
		int databaseVersion = 0;
		for (SqlTable table : tables) {
			databaseVersion += table.getVersionInternal() + table.getVersionExternal();	
		}
		return databaseVersion;
	}
}

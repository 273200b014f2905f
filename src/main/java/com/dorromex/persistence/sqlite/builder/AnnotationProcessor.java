package com.dorromex.persistence.sqlite.builder;

import com.dorromex.persistence.annotation.Column;
import com.dorromex.persistence.annotation.Table;
import com.dorromex.persistence.annotation.TableUpdate;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

public class AnnotationProcessor {
	
	/**
	 * Returns a list of {@link SqlTable} objects reflecting the classes and associated annotations that were passed in
	 * 
	 * @param listOfClasses
	 *            a non-null list of {@link Class} objects annotated
	 * @return a list of {@link SqlTable} objects
	 */
	public List<SqlTable> processClasses(List<Class<?>> listOfClasses) {
		// Keeps input order, and a class without @Table adds a null entry.
		List<SqlTable> listOfTables = new ArrayList<SqlTable>();
		for (Class<?> clazz : listOfClasses) {
			listOfTables.add(processClass(clazz));
		}
		return listOfTables;
	}
	
	/**
	 * Given a {@link Class} this method will create a {@link SqlTable} object from the annotations associated with the
	 * class
	 * 
	 * @param clazz
	 *            a non-null {@link Class} object annotated
	 * @return the completed {@link SqlTable}
	 */
	public SqlTable processClass(Class<?> clazz) {
		Parameter.isNotNull(clazz, "clazz must not be null");
		SqlTable table = null;
		Table tableAnnotation = clazz.getAnnotation(Table.class);
		// Only the class's own @Table decides whether a table is built; without it null is
		// returned even if a superclass is annotated. The table name also comes only from this
		// class.
		if (tableAnnotation != null) {
			table = new SqlTable(tableAnnotation.tableName());
			Class<?> superclass = clazz.getSuperclass();
			// Walks every ancestor, nearest first, so parent columns precede the class's own
			// columns in the CREATE statement. Unique composite keys of every level are joined.
			while (superclass != null) {
				Table parentTableAnnotation = superclass.getAnnotation(Table.class);
				if (parentTableAnnotation != null) {
					addColumns(table, parentTableAnnotation);
					addModelVersions(table, parentTableAnnotation);
					addTableUpdates(table, parentTableAnnotation);
					table.addUniqueCompositeKey(parentTableAnnotation.uniqueCompositeKey());
				}
				superclass = superclass.getSuperclass();
			}
			addColumns(table, tableAnnotation);
			addModelVersions(table, tableAnnotation);
			addTableUpdates(table, tableAnnotation);
			table.addUniqueCompositeKey(tableAnnotation.uniqueCompositeKey());
		}
		return table;
	}
	
	private void addModelVersions(SqlTable table, Table tableAnnotation) {
		// Keeps the highest version seen across the class and its ancestors, starting from 0; for
		// example parent 3 and child 2 give 3.
		int versionInternal = tableAnnotation.versionInternal();
		int versionTable = table.getVersionInternal();
		table.setVersionInternal(versionInternal > versionTable ? versionInternal : versionTable);
		
		int versionExternal = tableAnnotation.versionExternal();
		versionTable = table.getVersionExternal();
		table.setVersionExternal(versionExternal > versionTable ? versionExternal : versionTable);
	}
	
	private void addColumns(SqlTable table, Table tableAnnotation) {
		Parameter.isNotNull(table, "table must not be null");
		Parameter.isNotNull(tableAnnotation, "tableAnnotation must not be null");
		for (Column columnAnnotation : tableAnnotation.columns()) {
			
			SqlColumn sqlColumn = new SqlColumn(columnAnnotation.name(), columnAnnotation.dataType(),
					columnAnnotation.defaultValue(), columnAnnotation.nullable(), columnAnnotation.primaryKey());
			table.addColumn(sqlColumn);
		}
	}
	
	private void addTableUpdates(SqlTable table, Table tableAnnotation) {
		Parameter.isNotNull(table, "table must not be null");
		Parameter.isNotNull(tableAnnotation, "tableAnnotation must not be null");
		// Updates from every level are appended as found, with no de-duplication.
		for (TableUpdate updateAnnotation : tableAnnotation.internalUpdateStatements()) {
			SqlTableUpdate sqlUpdate = new SqlTableUpdate(updateAnnotation.versionFrom(), updateAnnotation.versionTo(),
					updateAnnotation.statement());
			table.addInternalTableUpdate(sqlUpdate);
		}
		for (TableUpdate updateAnnotation : tableAnnotation.externalUpdateStatements()) {
			SqlTableUpdate sqlUpdate = new SqlTableUpdate(updateAnnotation.versionFrom(), updateAnnotation.versionTo(),
					updateAnnotation.statement());
			table.addExternalTableUpdate(sqlUpdate);
		}
	}
}

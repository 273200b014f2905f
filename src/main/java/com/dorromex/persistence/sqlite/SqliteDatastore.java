package com.dorromex.persistence.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorromex.persistence.migration.IMigrator;
import com.dorromex.persistence.migration.IVersionDao;
import com.dorromex.persistence.migration.MigrationRunner;
import com.dorromex.persistence.migration.Migrator;
import com.dorromex.persistence.migration.ModelVersions;
import com.dorromex.persistence.migration.TimestampDao;
import com.dorromex.persistence.migration.VersionDao;
import com.dorromex.persistence.sqlite.builder.AnnotationProcessor;
import com.dorromex.persistence.sqlite.builder.SqlTable;
import com.dorromex.persistence.sqlite.builder.VersionCalculator;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Main class through which all interactions with the datastore can be performed.
 */
public class SqliteDatastore extends SQLiteOpenHelper {
	
	/**
	 * Tag used for every log line this class writes.
	 */
	private static final String TAG = SqliteDatastore.class.getSimpleName();
	
	/**
	 * Constant for a datastore error
	 */
	public static final int DATASTORE_ERROR = -1;
	
	private List<Class<?>> mModels;
	private AnnotationProcessor mProcessor;
	private boolean mInitialised;
	private IVersionDao mVersionDao;
	private TimestampDao mTimestampDao;
	
	/**
	 * Create a new datastore instance specifying the Context within which the datastore will operate (persist the
	 * data), and the name of the datastore.
	 * <p>
	 * With this constructor addModel must be called for each model that should be stored.
	 * 
	 * @param context
	 *            the context, cannot be null
	 * @param dbName
	 *            the name of the datastore, cannot be null
	 * 
	 * @deprecated use the constructor taking the list of models instead
	 * @see SqliteDatastore#SqliteDatastore(Context, String, List)
	 */
	@Deprecated
	public SqliteDatastore(Context context, String dbName) {
		// The version is fixed at 1, so for a database already at version 1 onUpgrade never runs
		// and models added later through addModel get no table.
		super(context, dbName, null, 1);
		mModels = new ArrayList<Class<?>>();
		mVersionDao = getVersionDao();
		mTimestampDao = getTimestampDao(context);
		mProcessor = getModelProcessor();
	}
	
	/**
	 * Create a new datastore instance specifying the Context within which the datastore will operate (persist the
	 * data), and the name of the datastore.
	 * 
	 * @param context
	 *            the context, cannot be null
	 * @param dbName
	 *            the name of the datastore, cannot be null
	 * @param models
	 *            the {@link Class} of all models that should be stored within the data store.
	 */
	public
			SqliteDatastore(Context context, String dbName, List<Class<?>> models) {
		// The version is the sum of each model's internal and external versions, so raising either
		// version on any model makes SQLiteOpenHelper call onUpgrade. For example, models at (2,
		// 1) and (1, 1) give version 5. A fresh AnnotationProcessor is used because fields cannot
		// be set before super(). SQLiteOpenHelper rejects a version below 1, so the models must
		// sum to at least 1.
		super(context, dbName, null, new VersionCalculator().getDatabaseVersion(new AnnotationProcessor()
				.processClasses(models)));
		// The caller's list is kept, not copied, so later changes to it change which models
		// onCreate and onUpgrade handle.
		mModels = models;
		mVersionDao = getVersionDao();
		mTimestampDao = getTimestampDao(context);
		mProcessor = getModelProcessor();
	}
	
	@Override
	public SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}
	
	@Override
	public SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Parameter.isNotNull(db, "db must not be null");
		// Set before any table work so addModel refuses models from now on.
		mInitialised = true;
		// The version table must exist before createTablesForModels reads from it.
		createVersionTable(db);
		createModelTablesUpdateVersions(db);
	}
	
	private void createModelTablesUpdateVersions(SQLiteDatabase db) {
		// Version rows are written here only on first creation; onUpgrade records new tables
		// itself.
		List<ModelVersions> updates = createTablesForModels(db);
		for (ModelVersions version : updates) {
			mVersionDao.insert(version, db);
		}
	}
	
	private void createModelTables(SQLiteDatabase db) {
		createTablesForModels(db);
	}
	
	private List<ModelVersions> createTablesForModels(SQLiteDatabase db) {
		List<ModelVersions> versions = new ArrayList<ModelVersions>();
		for (Class<?> model : mModels) {
			SqlTable table = mProcessor.processClass(model);
			// Only a model with no version row gets a CREATE and a new version row.
			if (mVersionDao.getModelVersions(db, table.getName()) == null) {
				try {
					// A failed CREATE is swallowed and the version row is still returned, so the
					// table counts as present.
					db.execSQL(table.toCreateStatement());
				} catch (SQLiteException ex) {
					// The table may already exist (e.g. shared by more than one model)
				}
				versions.add(getVersionModel(table));
			}
		}
		return versions;
	}
	
	private ModelVersions getVersionModel(SqlTable table) {
		return new ModelVersions(table.getName(), table.getVersionInternal(), table.getVersionExternal());
	}
	
	private void createVersionTable(SQLiteDatabase db) {
		mVersionDao.createIfNonExistent(db);
	}
	
	protected IVersionDao getVersionDao() {
		return new VersionDao();
	}
	
	protected TimestampDao getTimestampDao(Context context) {
		return new TimestampDao(context);
	}
	
	protected AnnotationProcessor getModelProcessor() {
		return new AnnotationProcessor();
	}
	
	protected IMigrator getMigrator(SQLiteDatabase db) {
		return new Migrator(db, mVersionDao, new MigrationRunner());
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldDbVersion, int newDbVersion) {
		Parameter.isNotNull(db, "db must not be null");
		Log.d(TAG, "Starting model migrations");
		// As in onCreate, addModel is rejected once an upgrade has begun.
		mInitialised = true;
		createVersionTable(db);
		createModelTables(db);// we need any new tables for the migrator
		IMigrator migrator = getMigrator(db);
		List<SqlTable> processedTables = new ArrayList<SqlTable>();
		for (Class<?> model : mModels) {
			SqlTable table = mProcessor.processClass(model);
			processedTables.add(table);
			// Looked up by table name, after createModelTables has made any missing tables.
			ModelVersions version = mVersionDao.getModelVersions(db, table.getName());
			if (version == null) {// new table
				// A table without a version row is recorded at internal and external version 1,
				// not at its annotated versions, and the migrator then works from there.
				version = new ModelVersions(table.getName(), 1, 1);
				mVersionDao.insert(version, db);
			}
			migrateModel(migrator, table, version);
		}
		// Runs only after every model has been passed to the migrator.
		mTimestampDao.clearTimestamps();
	}
	
	private boolean migrateModel(IMigrator migrator, SqlTable table, ModelVersions version) {
		// Returns false without migrating when there is no version row; onUpgrade always supplies
		// one.
		boolean success = false;
		if (version != null) {
			success = migrator.migrateModel(version, table);
		}
		return success;
	}
	
	/**
	 * Overriding stops SQLiteOpenHelper's default, which throws on downgrade; the helper still
	 * stores the lower version number afterwards.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Downgrades are ignored
	}
	
	/**
	 * Adds another model that needs to have a corresponding database table created.
	 * Cannot be used after the onCreate or onUpgrade call
	 * 
	 * @param model
	 *            the model to add. Cannot be null
	 * 
	 * @deprecated internal class, no longer needed to use this
	 */
	@Deprecated
	public void addModel(Class<?> model) {
		// Models must be known before onCreate or onUpgrade, since those create the tables.
		if (mInitialised) {
			throw new IllegalStateException("Cannot add models after onCreate or onUpgrade");
		}
		Parameter.isNotNull(model, "clazz must not be null");
		mModels.add(model);
	}
	
	/**
	 * Insert a model into the database. This method provides a simple way to insert a datamodel
	 * into the database.
	 * 
	 * @param storable
	 *            the storable model, cannot be null
	 * 
	 * @return the row ID of the newly inserted row, or {@value #DATASTORE_ERROR} if an error occurred
	 * @throws {@link NullPointerException} if {@code storable} is null
	 */
	public long insert(ISqliteStorable storable) {
		Parameter.isNotNull(storable, "IStorable must not be null");
		// DATASTORE_ERROR is also the value SQLiteDatabase.insert returns on failure.
		long id = DATASTORE_ERROR;
		try {
			// A failed insert gives -1 from SQLiteDatabase.insert; the catch covers errors such as
			// the database failing to open.
			id = getWritableDatabase().insert(storable.getTableName(), null, storable.getValues());
		} catch (SQLiteException ex) {
			Log.d(TAG, ex.getMessage());
		}
		return id;
	}
	
	/**
	 * Inserts a list of values into a list.
	 * The inserts will either all succeed or all fail(no partial inserts)
	 * 
	 * @param models
	 *            a non-null list of models
	 * 
	 * @return the number of rows inserted, or -1 if error. A positive number represents success
	 * @throws {@link NullPointerException} if {@code models} is null
	 */
	public long insert(List<? extends ISqliteStorable> models) {
		Parameter.isNotNull(models, "List of ISqliteStorable objects must not be null");
		SQLiteDatabase dbWrite = getWritableDatabase();
		// One transaction, so either every row is committed or none. An empty list commits nothing
		// and returns 0.
		dbWrite.beginTransaction();
		long count = 0;
		try {
			for (ISqliteStorable model : models) {
				if (dbWrite.insert(model.getTableName(), null, model.getValues()) < 0) {
					count = DATASTORE_ERROR;
					// Stops at the first failed insert; without setTransactionSuccessful the
					// endTransaction below rolls back the rows already inserted.
					break;
				} else {
					count++;
				}
			}
			if (count != DATASTORE_ERROR) {// if there was no failed insert
				dbWrite.setTransactionSuccessful();
			}
		} catch (SQLiteException ex) {
			count = DATASTORE_ERROR;
			Log.d(TAG, ex.getMessage());
		} finally {
			// In finally so the transaction is always closed, rolling back unless marked
			// successful.
			dbWrite.endTransaction();
		}
		return count;
	}
	
	/**
	 * Update a list of models found in the list
	 * 
	 * @param models
	 *            a list of models to be updated
	 * @return true if each model in the list of models was updated successfully, otherwise returns false
	 * @throws {@link NullPointerException} if {@code models} is null
	 */
	public boolean update(List<? extends ISqliteStorable> models) {
		Parameter.isNotNull(models, "List of ISqliteStorable objects must not be null");
		boolean allUpdated = true;
		SQLiteDatabase dbWrite = getWritableDatabase();
		dbWrite.beginTransaction();
		// The where clause is passed without arguments, so it must carry its own literal values.
		// An empty list returns true.
		try {
			for (ISqliteStorable model : models) {
				int amountUpdated = dbWrite.update(model.getTableName(), model.getValues(), model.getWhereClause(), null);
				// Each model must match exactly one row; zero or several matches roll back the whole
				// batch.
				if (amountUpdated != 1) {
					allUpdated = false;
					break;
				}
			}
			if (allUpdated) {
				dbWrite.setTransactionSuccessful();
			}
		} finally {
			// Ended even when an update throws, rolling back unless marked successful.
			dbWrite.endTransaction();
		}
		return allUpdated;
	}
	
	/**
	 * Update an existing set of values in the database
	 * 
	 * @param tableName
	 *            the name of the database table in which the update should occur
	 * @param values
	 *            the values that need to be updated
	 * @param whereClause
	 *            the where clause which determines which rows get affected
	 * @param whereArgs
	 *            the arguments required to complete the where clause
	 * @return the number of rows affected
	 * @throws {@link NullPointerException} if {@code tableName} or {@code values} is null
	 * @throws {@link IllegalArgumentException} if {@code tableName} is empty
	 */
	public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		Parameter.isNotNullOrEmpty(tableName, "Parameter table must not be null or empty");
		Parameter.isNotNull(values, "Parameter values must not be null");
		// A null where clause updates every row in the table.
		return getWritableDatabase().update(tableName, values, whereClause, whereArgs);
	}
	
	/**
	 * Retrieve values from the datastore. This method return a {@link Cursor} over the result set.
	 * 
	 * @param table
	 *            the name of the table for which the query should be executed
	 * @param columns
	 *            the list of columns that should be included in the query
	 * @param selection
	 *            the WHERE clause
	 * @param selectionArgs
	 *            the arguments cross referencing with the WHERE clause
	 * @param orderBy
	 *            the ORDER BY clause
	 * @param groupBy
	 *            the GROUP BY clause
	 * @param having
	 *            the HAVING clause
	 * @return a {@link Cursor} to the results
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		Parameter.isNotNullOrEmpty(table, "table must not be null or empty");
		SQLiteDatabase dbRead = getReadableDatabase();
		// Arguments go in SQLiteDatabase.query order: groupBy, having, then orderBy. The caller
		// owns the returned Cursor and must close it.
		return dbRead.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
	
	/**
	 * Deletes a set of rows from the table specified by the whereClause and whereArgs.
	 * 
	 * @param tableName
	 *            the name of the table from which the rows should be deleted
	 * @param whereClause
	 *            the where cause determine which rows to deleted
	 * @param whereArgs
	 *            the arguments needed to fill out the where clause if parameterised
	 * @return the number of rows deleted
	 * @throws {@link NullPointerException} if {@code tableName} is null
	 * @throws {@link IllegalArgumentException} if {@code tableName} is empty
	 */
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		Parameter.isNotNullOrEmpty(tableName, "table must not be null or empty");
		// A null where clause deletes every row in the table.
		return getWritableDatabase().delete(tableName, whereClause, whereArgs);
	}
}

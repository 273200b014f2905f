/*
 * Brings one table from its stored versions up to the versions declared by its SqlTable, handling
 * the internal version first and then the external version. For each version it checks that the
 * stored version is not newer. It then asks the table for the update scripts covering the range
 * and runs them one by one through MigrationRunner. Before each script it records the table's new
 * versions through IVersionDao. If any version save or script fails, the table is dropped and
 * recreated empty. The database, DAO and runner are shared by every call.
 */
package com.dorromex.persistence.migration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorromex.persistence.sqlite.builder.SqlTable;
import com.dorromex.persistence.sqlite.builder.SqlTableUpdate;
import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * Executor of model migration strategies.
 */
public class Migrator implements IMigrator {

  private static final String TAG = Migrator.class.getSimpleName();

  private SQLiteDatabase mDatabase;
  private IVersionDao mVersionDao;
  private MigrationRunner mRunner;

  public Migrator(SQLiteDatabase database, IVersionDao versionDao, MigrationRunner runner) {

    Parameter.isNotNull(versionDao, "Parameter versionDao must not be null.");
    Parameter.isNotNull(runner, "Parameter runner must not be null.");

    mDatabase = database;
    mVersionDao = versionDao;
    mRunner = runner;
  }

  /**
   * The internal step runs before the external step. Both run even if the internal migration
   * fails, but an exception from the internal version check stops the method before the external
   * step starts.
   */
  @Override
  public boolean migrateModel(ModelVersions oldModelVersions, SqlTable newVersionTable) {

    int oldVersionInternal = oldModelVersions.getInternalVersion();
    int newVersionInternal = newVersionTable.getVersionInternal();

    boolean internalMigrationPassed = migrateInternalModel(
      newVersionTable,
      oldVersionInternal,
      newVersionInternal);

    // For example, a stored internal 1 and external 2 against a declared internal 3 and external 2
    // runs the internal scripts for 1 to 3, while the matching external versions are skipped and
    // count as passed.
    int oldVersionExternal = oldModelVersions.getExternalVersion();
    int newVersionExternal = newVersionTable.getVersionExternal();

    boolean externalMigrationPassed = migrateExternalModel(
      newVersionTable,
      oldVersionExternal,
      newVersionExternal);

    return internalMigrationPassed && externalMigrationPassed;
  }

  /**
   * Migrate internal model to version provided by newVersionTable.
   */
  private boolean migrateInternalModel(SqlTable newVersionTable,
                                       int oldModelVersion,
                                       int newModelVersion) {

    boolean continueUpgrade = verifyVersionUpgrade(oldModelVersion, newModelVersion);
    boolean migrationSucceeded = true;

    if (continueUpgrade) {

      List<SqlTableUpdate> migrationScripts = newVersionTable.getTableUpdatesInternal(
        oldModelVersion,
        newModelVersion);

      // A null script list counts as a failure but leaves the table untouched, because only
      // executeMigration drops and recreates the table.
      if (migrationScripts == null) {

        migrationSucceeded = false;
      }
      else {

        migrationSucceeded = executeMigration(newVersionTable, migrationScripts);
      }

      Log.d(TAG, "Migrated internal " + newVersionTable.getName() + " success: " + migrationSucceeded);
    }

    return migrationSucceeded;
  }

  private boolean migrateExternalModel(SqlTable newVersionTable,
                                       int oldModelVersion,
                                       int newModelVersion) {

    boolean continueUpgrade = verifyVersionUpgrade(oldModelVersion, newModelVersion);
    boolean migrationSucceeded = true;

    if (continueUpgrade) {
      List<SqlTableUpdate> migrationScripts = newVersionTable.getTableUpdatesExternal(
        oldModelVersion,
        newModelVersion);

      if (migrationScripts == null) {

        migrationSucceeded = false;
      }
      else {

        migrationSucceeded = executeMigration(newVersionTable, migrationScripts);
      }

      Log.d(TAG, "Migrated external " + newVersionTable.getName() + " success: " + migrationSucceeded);
    }

    return migrationSucceeded;
  }

  /**
   * Returns false when the versions are equal, which the callers treat as success with nothing to
   * do. Throws when the stored version is newer, for example a stored 3 against a declared 2.
   */
  private boolean verifyVersionUpgrade(int oldModelVersion, int newModelVersion) {

    boolean continueUpgrade = true;

    if (oldModelVersion == newModelVersion) {

      continueUpgrade = false;
    }
    else if (oldModelVersion > newModelVersion) {

      throw new IllegalArgumentException("Upgrade version is lower than current version.");
    }

    return continueUpgrade;
  }

  /**
   * Saves the table's declared target versions, not the step a script reaches, so the record
   * already shows the final versions before the first script runs.
   */
  private boolean saveModelVersion(SqlTable sqlTable) {

    ModelVersions modelVersions = new ModelVersions(
      sqlTable.getName(),
      sqlTable.getVersionInternal(),
      sqlTable.getVersionExternal()
    );

    long newRowId = mVersionDao.insert(modelVersions, mDatabase);
    // A row id of -1, which SQLiteDatabase returns when an insert fails, or 0 counts as a failed
    // save.
    return newRowId > 0;
  }

  private boolean executeMigration(SqlTable newVersionTable, List<SqlTableUpdate> migrationScripts) {

    boolean migrationSucceeded = true;
    // An empty script list skips the loop, returns true and writes no version record.
    for (SqlTableUpdate tableUpdate : migrationScripts) {

      // The script only runs once the version has been saved; remaining scripts still run after a failure.
      if (saveModelVersion(newVersionTable) && mRunner.runMigration(mDatabase, tableUpdate)) {

        continue;
      }

      migrationSucceeded = false;
    }

    // The wipe happens once, after all scripts have run, and discards every row of the table. If
    // the drop or create fails, SQLiteDatabase throws an SQLException out of migrateModel.
    if (!migrationSucceeded) {

      Log.d(TAG, "Failed upgrading table " + newVersionTable.getName() + ". Wiping table.");
      mDatabase.execSQL(newVersionTable.toDropStatement());
      mDatabase.execSQL(newVersionTable.toCreateStatement());
    }

    return migrationSucceeded;
  }
}

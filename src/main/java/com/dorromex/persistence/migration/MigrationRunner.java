package com.dorromex.persistence.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorromex.persistence.sqlite.builder.SqlTableUpdate;

public class MigrationRunner {

  /**
   * Execute a migration script.
   *
   * @param database Database being used.
   * @param tableUpdate Statement being executed by migrator.
   * @return True if we migrated successfully, false if we didn't.
   */
  public boolean runMigration(SQLiteDatabase database, SqlTableUpdate tableUpdate) {

    boolean migrationSucceeded = true;
    try {

      // Only SQLException becomes false; any other runtime exception from execSQL still reaches
      // the caller.
      database.execSQL(tableUpdate.getStatement());
    }
    catch (SQLException e) {

      migrationSucceeded = false;
    }

    return migrationSucceeded;
  }
}

/*
 * Contract for storing and reading one version record per model, in a SQLite database that the
 * caller passes on every call.
 */
package com.dorromex.persistence.migration;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public interface IVersionDao {

  void createIfNonExistent(SQLiteDatabase database);
  ModelVersions getModelVersions(SQLiteDatabase database, String modelName);
  List<ModelVersions> selectAllVersions(SQLiteDatabase database);
  long insert(ModelVersions modelVersions, SQLiteDatabase database);
}

/*
 * Reads and writes version records in the meta_model_versions table, one row per model name.
 * createIfNonExistent must run first so the table exists. After that, insert adds or replaces a
 * row, and the two queries map rows back into ModelVersions objects, closing their cursors even
 * when reading throws.
 */
package com.dorromex.persistence.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class VersionDao implements IVersionDao {

  /**
   * CONFLICT_REPLACE together with the UNIQUE model_name column means a second insert for the same
   * model deletes the old row and writes a new one, so each model keeps a single record. The
   * return value is the new row id, or -1 on failure.
   */
  @Override
  public long insert(ModelVersions modelVersions, SQLiteDatabase database) {

    return database.insertWithOnConflict(
      VersionContract.TABLE_NAME,
      null,
      modelVersions.getContentValues(),
      SQLiteDatabase.CONFLICT_REPLACE);
  }

  @Override
  public List<ModelVersions> selectAllVersions(SQLiteDatabase database) {

    List<ModelVersions> modelVersions = new ArrayList<ModelVersions>();
    Cursor cursor = null;

    try {

      // Selects every column with no filter or ordering, so the list follows whatever order SQLite
      // returns.
      cursor = database.query(
        VersionContract.TABLE_NAME,
        null,
        null,
        null,
        null,
        null,
        null);

      // An empty table leaves the returned list empty rather than null.
      if (cursor != null && cursor.moveToFirst()) {

        // The column indexes are looked up once before the loop and reused for every row.
        int nameIndex = cursor.getColumnIndex(VersionContract.MODEL_NAME);
        int internalVersionIndex = cursor.getColumnIndex(VersionContract.MODEL_INTERNAL_VERSION);
        int externalVersionIndex = cursor.getColumnIndex(VersionContract.MODEL_EXTERNAL_VERSION);

        do {

          String modelName = cursor.getString(nameIndex);
          int internalVersion = cursor.getInt(internalVersionIndex);
          int externalVersion = cursor.getInt(externalVersionIndex);

          modelVersions.add(new ModelVersions(modelName, internalVersion, externalVersion));
        }
        while (cursor.moveToNext());
      }
    } finally {

      if (cursor != null) {

        cursor.close();
      }
    }

    return modelVersions;
  }

  @Override
  public ModelVersions getModelVersions(SQLiteDatabase database, String modelName) {

    ModelVersions resultModelVersions = null;
    Cursor cursor = null;

    try {

      // The model name is bound as an argument instead of being concatenated into the where
      // clause. The final null is the row limit.
      cursor = database.query(
        VersionContract.TABLE_NAME,
        null,
        " model_name = ?",
        new String[] { modelName },
        null,
        null,
        null,
        null);

      // Returns null when no row matches. Because model_name is unique, at most one row can match,
      // so only the first row is read.
      if (cursor != null && cursor.moveToFirst()) {

        String modelNameResult = cursor.getString(cursor.getColumnIndex(VersionContract.MODEL_NAME));
        int internalVersion = cursor.getInt(cursor.getColumnIndex(VersionContract.MODEL_INTERNAL_VERSION));
        int externalVersion = cursor.getInt(cursor.getColumnIndex(VersionContract.MODEL_EXTERNAL_VERSION));

        resultModelVersions = new ModelVersions(modelNameResult, internalVersion, externalVersion);
      }
    } finally {

      if (cursor != null) {

        cursor.close();
      }
    }

    return resultModelVersions;
  }

  @Override
  public void createIfNonExistent(SQLiteDatabase database) {

    // IF NOT EXISTS makes repeated calls harmless. The NOT NULL UNIQUE constraint on model_name is
    // what lets insert replace the row for a model.
    String sql = "CREATE TABLE "
            + "IF NOT EXISTS "
            + VersionContract.TABLE_NAME
            + "("
            + VersionContract.MODEL_NAME + " TEXT NOT NULL UNIQUE, "
            + VersionContract.MODEL_INTERNAL_VERSION + " INTEGER NOT NULL, "
            + VersionContract.MODEL_EXTERNAL_VERSION + " INTEGER NOT NULL"
            + ")";

    database.execSQL(sql);
  }
}

package com.dorromex.persistence.migration;

import com.dorromex.persistence.sqlite.builder.SqlTable;

/**
 * Brings one table from its recorded versions up to those of its current definition.
 */
public interface IMigrator {

  /**
   * Migrate a model from its old version to a new version.
   * We will generally execute migrationsScripts that are then run to migrate the model to its
   * newest version.
   *
   * @param oldModelVersions Old model versions.
   * @param newVersionTable New model details.
   * @return True if migration succeeded, false if it didn't.
   */
  boolean migrateModel(ModelVersions oldModelVersions, SqlTable newVersionTable);
}

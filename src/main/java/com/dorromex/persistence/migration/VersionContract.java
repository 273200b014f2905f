/*
 * Names the table and columns of the model-version records that VersionDao creates and
 * ModelVersions fills.
 */
package com.dorromex.persistence.migration;

public class VersionContract {

  public static final String TABLE_NAME = "meta_model_versions";
  public static final String MODEL_NAME = "model_name";
  public static final String MODEL_INTERNAL_VERSION = "internal_version";
  public static final String MODEL_EXTERNAL_VERSION = "external_version";

}

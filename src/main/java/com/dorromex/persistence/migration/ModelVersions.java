package com.dorromex.persistence.migration;

import android.content.ContentValues;

import com.dorromex.utility.Parameter;

/**
 * Object used for storing version of persistence model.
 * The values here can be used later to verify the current
 * model version and figure out if there are any migration
 * strategies that need to be executed.
 *
 */
public class ModelVersions {

  private String mName;
  private int mInternalVersion;
  private int mExternalVersion;

  /**
   * Create a new version object.
   *
   * @param modelName Name of the persistence model that this version belongs to.
   * @param internalVersion Internal persistence model version.
   * @param externalVersion External persistence model version.
   */
  public ModelVersions(String modelName, int internalVersion, int externalVersion) {

    // Only the name is checked; versions accept any int, including zero or negative values.
    Parameter.isNotNull(modelName, "Parameter name must not be null.");

    mName = modelName;
    mInternalVersion = internalVersion;
    mExternalVersion = externalVersion;
  }

  /**
   * @return Return the name of the model that this version belongs to.
   */
  public String getModelName() {

    return mName;
  }

  /**
   * @return Return the internal version of the model.
   */
  public int getInternalVersion() {

    return mInternalVersion;
  }

  /**
   * @return Return the external version of the model.
   */
  public int getExternalVersion() {

    return mExternalVersion;
  }

  /**
   * @return Return a ContentValues object that can be inserted into the database.
   */
  public ContentValues getContentValues() {

    // Keys are the version table's column names, so the result can be passed straight to an insert
    // on that table.
    ContentValues contentValues = new ContentValues();
    contentValues.put(VersionContract.MODEL_NAME, mName);
    contentValues.put(VersionContract.MODEL_INTERNAL_VERSION, mInternalVersion);
    contentValues.put(VersionContract.MODEL_EXTERNAL_VERSION, mExternalVersion);

    return contentValues;
  }
}

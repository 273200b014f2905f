package com.dorromex.tappointauth.application.dao;

import com.dorromex.tappointauth.application.model.ApplicationModel;

/**
 * Application persistence support.
 * 
 */
public interface IApplicationDao {

    // --------------------------------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------------------------------

    /**
     * Persist an application model.
     * 
     * @param app application to persist
     * @return true if operation was successful, false otherwise
     */
    public boolean save(ApplicationModel app);

    /**
     * Loads a persisted application model.
     * 
     * @return persisted application model or if none exist null
     */
    public ApplicationModel load();

    /**
     * Removes the persisted application model.
     * 
     * @return true if operation was successful, false otherwise
     */
    public boolean clear();
}

package com.dorromex.trigger.ble;

import android.util.Log;

import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.dao.interfaces.BleTriggerDao;
import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * Manages the CRUD operations related to the Trigger entity on the database.
 *
 */
public class BleTriggerController {

    private static final String TAG = BleTriggerController.class.getSimpleName();
    private BleTriggerDao mBleTriggerDao;

    public BleTriggerController(BleTriggerDao bleTriggerDao) {
        Parameter.isNotNull(bleTriggerDao, "Parameter bleTriggerDao must not be null.");
        mBleTriggerDao = bleTriggerDao;
    }

    /**
     * Registers the provided triggers. Will only insert on the database once it knows all triggers
     * could be entered into the database.
     *
     * @param triggers of type ArrayList<BleTrigger>.
     * @return true if the object was properly registered, false otherwise
     */
    public boolean registerTriggers(List<AbstractBleTrigger> triggers) {
        // A null list throws; an empty list is passed to the DAO.
        Parameter.isNotNull(triggers, "List of triggers must not be null");

        boolean result = false;
        // Any non-zero insert count counts as success; zero is logged as "already in the
        // database".
        if (mBleTriggerDao.insertTriggers(triggers) > 0) {
            Log.d(TAG, "Triggers successfully inserted into database");
            result = true;
        } else {
            Log.d(TAG, "Triggers already in the database, aborting operation.");
        }
        return result;
    }

    /**
     * Updates the triggers. Will update the existing just assuring all triggers passed in list could be updated.
     *
     * @param updatedTriggers of type ArrayList<BleTrigger> each will be matched against it's server id.
     * @return true if the object was properly updated, false otherwise
     */
    public boolean updateTriggers(List<AbstractBleTrigger> updatedTriggers) {
        Parameter.isNotNull(updatedTriggers, "List of triggers must not be null");
        // The result comes straight from the DAO, which matches each trigger by its server ID.
        return mBleTriggerDao.updateTriggers(updatedTriggers);
    }

    /**
     * Unregisters a provided Trigger from the database.
     *
     * @param bleTrigger Trigger to be removed from the database
     */
    public void unregisterTrigger(AbstractBleTrigger bleTrigger) {
        Parameter.isNotNull(bleTrigger, "BleTrigger must not be null");
        // Deletes by server ID; a count of zero is only logged, and the caller gets no result.
        if (mBleTriggerDao.deleteTrigger(bleTrigger.getServerId()) > 0) {
            Log.d(TAG, "Trigger successfully removed from the database");
        } else {
            Log.d(TAG, "Unregistration of the Trigger failed");
        }
    }

    /**
     * Checks if supplied Trigger is new (not registered in Database)
     *
     * @param bleTrigger trigger to be checked
     * @return true if this trigger hasn't been registered in the database, false otherwise
     */
    public boolean isNewTrigger(AbstractBleTrigger bleTrigger) {
        // There is no null check here, so a null trigger throws NullPointerException.
        return mBleTriggerDao.isNewTrigger(bleTrigger.getServerId());
    }

}

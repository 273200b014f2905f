/*
 * Sync processor for the beacon_network type. It asks the injected requester for the server's
 * beacon networks and, only when the result holds no error, replaces every stored network with the
 * fetched list. On failure the database is left untouched. Both fields are set by injection, so
 * they must be filled before synchronise runs.
 */
package com.dorromex.trigger.ble.sync;

import android.content.Context;
import android.util.Log;

import com.dorromex.tappointauth.sync.ISyncProcessor;
import com.dorromex.trigger.ble.BleTriggerDependencyFactory;
import com.dorromex.trigger.ble.model.dao.interfaces.BeaconNetworkDao;

import javax.inject.Inject;

public class BeaconNetworkSyncProcessorImpl implements ISyncProcessor {
    private static final String TAG = BeaconNetworkSyncProcessorImpl.class.getSimpleName();

    public static final String SYNC_TYPE = "beacon_network";

    @Inject
    BeaconNetworkSyncRequester mRequester;

    @Inject
    Context mContext;

    @Override
    public String getSyncType() {
        return SYNC_TYPE;
    }

    @Override
    public void synchronise(String transactionId) {
        Log.d(TAG, "Syncing beacon_network");

        BeaconNetworkSyncResultContainer result = mRequester.syncBeaconNetwork();

        //Get new beacon networks and replace what we already have in the database
        if (result.isSuccessful()) {
            // Delete-then-insert leaves exactly the fetched list stored, so a successful but empty
            // list clears all networks.
            BeaconNetworkDao beaconNetworkDao = getBeaconNetworkDao();

            // Deletes existing beacon networks
            beaconNetworkDao.deleteAll();

            // Insert the new beacon networks
            beaconNetworkDao.insert(result.getBeaconNetworks());
        }
    }

    protected BeaconNetworkDao getBeaconNetworkDao() {
        return new BleTriggerDependencyFactory().getBeaconNetworkDao(mContext);
    }
}

/*
 * Pairs the parsed network list with an optional error, where a null error means success.
 */
package com.dorromex.trigger.ble.sync;

import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.ble.model.BeaconNetwork;
import com.dorromex.utility.Parameter;

import java.util.List;

/**
 * Model holding results from parsing a sync JSON request.
 */
public class BeaconNetworkSyncResultContainer {
    /**
     * The constructor checks this is not null, and the failure paths pass an empty list rather
     * than null.
     */
    private List<BeaconNetwork> mBeaconNetworks;
    private TapPointError mTapPointError;

    public BeaconNetworkSyncResultContainer(List<BeaconNetwork> beaconNetworks,
                                            TapPointError tapPointError) {
        Parameter.isNotNull(beaconNetworks, "Parameter beaconNetworks must not be null.");

        mBeaconNetworks = beaconNetworks;
        mTapPointError = tapPointError;
    }

    public List<BeaconNetwork> getBeaconNetworks() {
        return mBeaconNetworks;
    }

    public TapPointError getTapPointError() {
        return mTapPointError;
    }

    /**
     * @return true if container holds no error.
     */
    public boolean isSuccessful() {
        // Success depends only on the error being absent, not on the list being non-empty.
        return (mTapPointError == null);
    }
}

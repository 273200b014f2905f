/*
 * Parses the sync response, which is a root object whose networks array holds objects with id,
 * name, network_identifier and a config object. The config object has beacon_profile and an
 * optional security_profile. Each array element becomes one BeaconNetwork, kept in array order. A
 * missing required key, or a networks or config value of the wrong kind, makes the org.json
 * getters throw JSONException, so one bad entry fails the whole parse.
 */
package com.dorromex.trigger.ble.sync;

import com.dorromex.trigger.ble.model.BeaconNetwork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class used to parse JSON results of a beacon network sync request.
 */
public class BeaconNetworkSyncResultProcessor {

    private static final String JSON_NETWORKS_KEY = "networks";

    private static final String JSON_CONFIG_KEY = "config";

    private static final String JSON_ID_KEY = "id";

    private static final String JSON_NAME_KEY = "name";

    private static final String JSON_NETWORK_IDENTIFIER_KEY = "network_identifier";

    private static final String JSON_BEACON_PROFILE_KEY = "beacon_profile";

    private static final String JSON_SECURITY_PROFILE_KEY = "security_profile";


    /**
     * Request parsing results from JSON result.
     * @return results from a sync request.
     */
    public List<BeaconNetwork> processResult(String result) throws JSONException {
        List<BeaconNetwork> beaconNetworks = new ArrayList<>();

        // Throws JSONException if the text is not a JSON object.
        JSONObject root = new JSONObject(result);

        JSONArray networks = root.getJSONArray(JSON_NETWORKS_KEY);

        // An empty networks array yields an empty list, which the sync processor then stores as
        // the complete set.
        for (int i = 0; i < networks.length(); i++) {
            JSONObject network = networks.getJSONObject(i);

            beaconNetworks.add(getBeaconNetwork(network));
        }

        return beaconNetworks;
    }

    private BeaconNetwork getBeaconNetwork(JSONObject network) throws JSONException {
        String id = network.getString(JSON_ID_KEY);
        String name = network.getString(JSON_NAME_KEY);
        String networkIdentifier = network.getString(JSON_NETWORK_IDENTIFIER_KEY);

        JSONObject config = network.getJSONObject(JSON_CONFIG_KEY);
        String beaconProfile = config.getString(JSON_BEACON_PROFILE_KEY);

        BeaconNetwork beaconNetwork = new BeaconNetwork(id, name, networkIdentifier,
                beaconProfile);
        // When security_profile is absent the setter is not called, and the network keeps whatever
        // default BeaconNetwork gives it.
        if (config.has(JSON_SECURITY_PROFILE_KEY)) {
            beaconNetwork.setSecurityProfile(config.getString(JSON_SECURITY_PROFILE_KEY));
        }

        return beaconNetwork;
    }

}

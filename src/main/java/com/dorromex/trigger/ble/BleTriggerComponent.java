/*
 * Sets up the BLE trigger component for the host app. It applies the scanner configuration,
 * creates the SQLite datastore for the trigger class and event models, and records initialisation
 * in shared preferences. It then builds a Dagger object graph, stores it in ObjectGraphRepository
 * under key 8, and wires BLE sync processors for the Eddystone and iBeacon types into the
 * trigger-sync graph's container. Finally it registers a beacon-network sync processor with the
 * tap-point auth graph. The trigger-sync and auth graphs must already be in the repository before
 * initialise runs, since the graphs fetched from it are used without a null check.
 */
package com.dorromex.trigger.ble;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorromex.ble.Scanner;
import com.dorromex.ble.model.ScannerConfig;
import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.tappointauth.dagger.TpAuthModule;
import com.dorromex.tappointauth.sync.SyncKeyContainer;
import com.dorromex.tappointauth.sync.SyncProcessorContainer;
import com.dorromex.trigger.ble.dagger.BleTriggerModule;
import com.dorromex.trigger.ble.model.AbstractBleTrigger;
import com.dorromex.trigger.ble.model.BeaconNetwork;
import com.dorromex.trigger.ble.model.BeaconProximityEvent;
import com.dorromex.trigger.ble.model.BleTriggerEvent;
import com.dorromex.trigger.ble.model.BleTriggerType;
import com.dorromex.trigger.ble.model.IBleTriggerParser;
import com.dorromex.trigger.ble.model.dao.BleDatastoreFactory;
import com.dorromex.trigger.ble.processor.BleTriggerSyncProcessor;
import com.dorromex.trigger.ble.sync.BeaconNetworkSyncProcessorImpl;
import com.dorromex.trigger.sync.TriggerProcessorContainer;
import com.dorromex.trigger.sync.dagger.TriggerSyncModule;
import com.dorromex.utility.Parameter;

import dagger.ObjectGraph;

/**
 * Entry point for consumers of BLE trigger component.
 */
public class BleTriggerComponent {

    /**
     * Sync key added to the auth graph's SyncKeyContainer once the beacon-network processor is
     * registered.
     */
    private static final String MESSAGE_TYPE_SYNC = "item_changed";
    private static final int INITIALISATION_COMPLETE = 1;
    /**
     * BleScanEventReceiver reads this preferences file and key, so both must stay matched with its
     * lookup.
     */
    public static final String PREFERENCES = "ble.trigger.database";
    public static final String BLE_TRIGGER_INIT_ID = "ble.trigger.init.id";


    /**
     * Initialises the Ble trigger component with a user provided trigger class type,
     * trigger parser and associated scanner configuration.
     *
     * @param context                context of the host app
     * @param scannerConfiguration scanner configuration to use for the scanning service
     * @param bleTriggerParser      used to parse any custom properties specified by the AbstractBleTrigger request
     * @param triggerClazz          class that defines the triggerClass type. Should extend BleTrigger
     */
    public void initialise(Context context, ScannerConfig scannerConfiguration, IBleTriggerParser bleTriggerParser,
                           Class<? extends AbstractBleTrigger> triggerClazz) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        Parameter.isNotNull(scannerConfiguration, "ScannerConfiguration must not be null");
        Parameter.isNotNull(bleTriggerParser, "BleTriggerParser must not be null");

        initialiseScannerConfig(context, scannerConfiguration);
        BleDatastoreFactory factory = new BleDatastoreFactory();
        factory.addModel(triggerClazz)
                .addModel(BleTriggerEvent.class)
                .addModel(BeaconProximityEvent.class)
                .addModel(BeaconNetwork.class);
        SqliteDatastore triggerDatastore = factory.getBleDatastoreWithClasses(context);
        // Opens the writable database right away, before the initialised flag is saved, so the
        // receiver only forwards scan events after this call has returned.
        triggerDatastore.getWritableDatabase();
        saveDatabaseInitialised(context);

        // The controller gets its datastore from BleDatastoreFactory.getBleDatastore rather than
        // using triggerDatastore.
        BleTriggerController bleTriggerController = new BleTriggerDependencyFactory().getBleTriggerController(context);
        BleTriggerModule module = new BleTriggerModule(triggerDatastore, bleTriggerParser, bleTriggerController);
        ObjectGraph graph = ObjectGraph.create(module);
        ObjectGraphRepository.getInstance().add(8, graph);

        // Two separate processor instances, one per beacon type, are both injected from the same
        // graph built on this module.
        BleTriggerSyncProcessor ibeaconProcessor = new BleTriggerSyncProcessor();
        BleTriggerSyncProcessor eddystoneProcessor = new BleTriggerSyncProcessor();
        graph.inject(ibeaconProcessor);
        graph.inject(eddystoneProcessor);

        ObjectGraph triggerSyncGraph = ObjectGraphRepository.getInstance().get(TriggerSyncModule.TRIGGER_SYNC_GRAPH_KEY);
        TriggerProcessorContainer triggerProcessorContainer = triggerSyncGraph.get(TriggerProcessorContainer.class);

        // Processors are keyed by the type string from BleTriggerType, so the container holds a
        // distinct entry for Eddystone and for iBeacon.
        triggerProcessorContainer.addProcessor(BleTriggerType.EDDYSTONE.getType(), eddystoneProcessor);
        triggerProcessorContainer.addProcessor(BleTriggerType.IBEACON.getType(), ibeaconProcessor);
        ObjectGraphRepository.getInstance().add(8, graph);

        registerBeaconNetworkSyncProcessor(module);
    }

    private void initialiseScannerConfig(Context context, ScannerConfig scannerConfiguration) {
        Scanner.getScanner(context).setScannerConfig(scannerConfiguration);
    }

    /**
     * Extends the auth graph with the BLE module via plus, so BeaconNetworkSyncProcessorImpl can
     * be built from the bindings of both graphs. It then registers the processor under its
     * SYNC_TYPE and adds the sync key last.
     */
    private void registerBeaconNetworkSyncProcessor(BleTriggerModule module) {
        ObjectGraph tpAuthGraph = ObjectGraphRepository.getInstance().get(TpAuthModule.GRAPH_KEY);
        ObjectGraph beaconNetworkGraph = tpAuthGraph.plus(module);

        SyncProcessorContainer container = tpAuthGraph.get(SyncProcessorContainer.class);
        BeaconNetworkSyncProcessorImpl beaconNetworkSync = beaconNetworkGraph.get(BeaconNetworkSyncProcessorImpl.class);
        container.addProcessor(BeaconNetworkSyncProcessorImpl.SYNC_TYPE, beaconNetworkSync);

        // At this point, the registration process is complete!
        // Acknowledge to tapPointAuth that the Ble Component now supports sync by putting a sync key into the container
        SyncKeyContainer keyContainer = tpAuthGraph.get(SyncKeyContainer.class);
        keyContainer.addSyncKey(MESSAGE_TYPE_SYNC);
    }

    /**
     * apply writes to disk asynchronously, but getInt in the same process sees the new value
     * immediately.
     */
    private void saveDatabaseInitialised(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES,
                Context.MODE_PRIVATE);

        sharedPreferences
                .edit()
                .putInt(BLE_TRIGGER_INIT_ID, INITIALISATION_COMPLETE)
                .apply();
    }

}

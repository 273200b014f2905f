/*
 * Builds the objects the BLE trigger runtime needs by hand. It supplies a trigger controller for
 * BleTriggerComponent and, for BleTriggerService, a ScanEventManager holding a chain of scan-event
 * processors and a trigger DAO. Each DAO wraps the datastore from
 * BleDatastoreFactory.getBleDatastore. Every call creates fresh DAOs, parsers and helpers, and the
 * factory itself keeps no state.
 */
package com.dorromex.trigger.ble;

import android.content.Context;

import com.dorromex.persistence.sqlite.SqliteDatastore;
import com.dorromex.reporting.AnalyticsTracker;
import com.dorromex.trigger.ble.model.BleTriggerDatastoreQueryHelper;
import com.dorromex.trigger.ble.model.dao.BeaconNetworkCursorParser;
import com.dorromex.trigger.ble.model.dao.BeaconNetworkDaoImpl;
import com.dorromex.trigger.ble.model.dao.BeaconProximityEventCursorParser;
import com.dorromex.trigger.ble.model.dao.BeaconProximityEventDao;
import com.dorromex.trigger.ble.model.dao.BleDatastoreFactory;
import com.dorromex.trigger.ble.model.dao.BleTriggerDaoImpl;
import com.dorromex.trigger.ble.model.dao.BleTriggerEventCursorParser;
import com.dorromex.trigger.ble.model.dao.BleTriggerEventDao;
import com.dorromex.trigger.ble.model.dao.interfaces.BeaconNetworkDao;
import com.dorromex.trigger.ble.model.dao.interfaces.BleTriggerDao;
import com.dorromex.trigger.ble.model.dao.interfaces.IBeaconProximityEventDao;
import com.dorromex.trigger.ble.model.dao.interfaces.IBleTriggerEventDao;
import com.dorromex.trigger.ble.processor.BleTriggerDateProcessor;
import com.dorromex.trigger.ble.processor.BleTriggerEventProcessor;
import com.dorromex.trigger.ble.processor.event.BeaconNetworkEventProcessorImpl;
import com.dorromex.trigger.ble.processor.event.PersistenceEventProcessorImpl;
import com.dorromex.trigger.ble.processor.event.RaiseEventProcessorImpl;
import com.dorromex.trigger.ble.processor.event.RangeStateEventProcessorImpl;
import com.dorromex.trigger.ble.processor.event.ReportingEventProcessorImpl;
import com.dorromex.trigger.ble.processor.event.ScanEventManagerImpl;
import com.dorromex.trigger.ble.processor.event.TimeStateEventProcessorImpl;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventManager;
import com.dorromex.trigger.ble.processor.event.interfaces.ScanEventProcessor;
import com.dorromex.trigger.ble.stats.BleTriggerRateStatisticsCalculator;
import com.dorromex.trigger.ble.utils.DateParser;
import com.dorromex.trigger.ble.utils.IUtcTimeHelper;
import com.dorromex.trigger.ble.utils.UtcTimeHelper;

import java.util.ArrayList;
import java.util.List;

public class BleTriggerDependencyFactory {

	public BleTriggerController getBleTriggerController(Context context) {
		SqliteDatastore beaconDatastore = BleDatastoreFactory.getBleDatastore(context);
		return new BleTriggerController(getBleTriggerDao(beaconDatastore));
	}

	/**
	 * Several builders below use this helper alongside direct getBleDatastore calls, and both
	 * routes go through the same factory method.
	 */
	private SqliteDatastore getDatastore(Context context) {
		return BleDatastoreFactory.getBleDatastore(context);
	}

	private IUtcTimeHelper getUtcTimeHelper() {
		return new UtcTimeHelper();
	}

	public ScanEventManager getScanEventManager(Context context) {
		// The manager gets its own BleTriggerDao, separate from the one built inside
		// getScanEventProcessors, over the datastore for the same context.
		return new ScanEventManagerImpl(getScanEventProcessors(context),
				getBleTriggerDao(BleDatastoreFactory.getBleDatastore(context)));
	}

	/**
	 * Builds the ordered chain of processors applied to each scan event.
	 *
	 * @return an {@link List} of {@link ScanEventProcessor}s.
	 */
	private List<ScanEventProcessor> getScanEventProcessors(Context context) {
		SqliteDatastore beaconDatastore = BleDatastoreFactory.getBleDatastore(context);
		BleTriggerDao bleTriggerDao = getBleTriggerDao(beaconDatastore);
		// This UtcTimeHelper serves only the time-state step; the raise step gets its own through
		// getUtcTimeHelper.
		UtcTimeHelper utcTimeHelper = new UtcTimeHelper();
		IBeaconProximityEventDao beaconProximityEventDao = getBeaconProximityDao(getDatastore(context));
		// A single wrapper, built on AnalyticsTracker.getInstance(), serves both the
		// beacon-network step and the final reporting step.
		BleAnalyticsWrapper bleAnalyticsWrapper = new BleAnalyticsWrapper(context, AnalyticsTracker.getInstance());

		// The network step comes first, then range and time state, with persistence, raising and
		// reporting after them. Reordering these adds changes the sequence in which each scan
		// event is handled.
		List<ScanEventProcessor> processors = new ArrayList<>();
		processors.add(new BeaconNetworkEventProcessorImpl(beaconProximityEventDao, bleAnalyticsWrapper, getBeaconNetworkDao(context)));
		processors.add(new RangeStateEventProcessorImpl());
		processors.add(new TimeStateEventProcessorImpl(new BleTriggerDateProcessor(), utcTimeHelper));
		processors.add(new PersistenceEventProcessorImpl(bleTriggerDao));
		processors.add(new RaiseEventProcessorImpl(getScannerBleTriggerEventProcessor(context)));
        processors.add(new ReportingEventProcessorImpl(bleAnalyticsWrapper));

		return processors;
	}

	private BleTriggerDao getBleTriggerDao(SqliteDatastore datastoreHelper) {
		// Each call creates a new DAO and query helper over the given datastore.
		return new BleTriggerDaoImpl(datastoreHelper, new BleTriggerDatastoreQueryHelper());
	}

	private IBleTriggerEventDao getBleTriggerEventDao(SqliteDatastore datastore) {
		return new BleTriggerEventDao(new BleTriggerEventCursorParser(new DateParser()), datastore);
	}

	private IBeaconProximityEventDao getBeaconProximityDao(SqliteDatastore datastore) {
		return new BeaconProximityEventDao(datastore, new BeaconProximityEventCursorParser());
	}

	/**
	 * The event DAO and time helper are shared by the event processor and the rate statistics
	 * calculator, so both work against the same instances.
	 */
	private BleTriggerEventProcessor getScannerBleTriggerEventProcessor(Context context) {
		IBleTriggerEventDao bleTriggerEventDao = getBleTriggerEventDao(getDatastore(context));
		IUtcTimeHelper timeHelper = getUtcTimeHelper();
		return new BleTriggerEventProcessor(context,
				bleTriggerEventDao,
				timeHelper,
				new BleTriggerRateStatisticsCalculator(bleTriggerEventDao, timeHelper)
		);
	}

	/**
	 * Also used inside getScanEventProcessors to give BeaconNetworkEventProcessorImpl its network
	 * DAO.
	 */
	public BeaconNetworkDao getBeaconNetworkDao(Context context) {
		return new BeaconNetworkDaoImpl(new BeaconNetworkCursorParser(), getDatastore(context));
	}

}

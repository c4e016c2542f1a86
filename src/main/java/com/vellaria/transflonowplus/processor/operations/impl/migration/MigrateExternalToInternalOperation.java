/*
 * Moves stored data from an external SQLite database into the internal one and reports through
 * analytics whether an external database exists and a count from
 * getNumberOfRemoteRegisteredFleets. doWork upgrades both databases to version 16, deletes
 * internal data of fleets returned by getNonRemoteRegisteredFleets that are not in the app config,
 * copies per-fleet data for configured fleets with external registration fields, replaces
 * breadcrumbs, copies event geofences, then runs postMigrationCleanup. Every return after the
 * databases are opened closes both; the helper methods never close them.
 */
package com.vellaria.transflonowplus.processor.operations.impl.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.configs.ConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.DatabaseHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.EventGeofenceTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.LoadsTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.RecipientsTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.RegistrationFieldsTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.StopGeofenceTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.mock.MockBreadcrumbTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.mock.MockLoadsTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.mock.MockRecipientRoomsTableHelper;

import java.util.ArrayList;
import java.util.List;

public class MigrateExternalToInternalOperation extends Operation<Boolean> {

	public MigrateExternalToInternalOperation(Context context) {
		super(context);
	}

	@Override
	protected Boolean doWork() throws JustThrowable {

		// No external database counts as success without touching the internal one; the analytics
		// event is sent on both branches.
		if(!DatabaseHelper.hasExternalDatabase()) {
			sendHasExternalDbEvent(false);
			return true; // nothing to migrate so we're good
		} else {
			sendHasExternalDbEvent(true);
		}

		if(!DatabaseHelper.hasInternalDatabase()) {
			DatabaseHelper.createDatabase(mContext, DatabaseHelper.getInternalDatabasePath());
		}

		SQLiteDatabase internal = DatabaseHelper.getReadableWritableDatabase(DatabaseHelper.getInternalDatabasePath());
		SQLiteDatabase external = DatabaseHelper.getReadableWritableDatabase(DatabaseHelper.getExternalDatabasePath());

		// Both databases are brought to at least version 16 before any table helper reads them.
		if (internal.getVersion() < 16)
			DatabaseHelper.updateDatabase(mContext, internal, 16);

		if (external.getVersion() < 16)
			DatabaseHelper.updateDatabase(mContext, external, 16);

		// Counted on the internal database before any deletion or copy, so it reflects the state
		// before migration.
		sendRemoteRegisteredCountEvent(RecipientsTableHelper.getNumberOfRemoteRegisteredFleets(internal));

		boolean internalHasFields = RegistrationFieldsTableHelper.hasRegistrationFields(internal);
		boolean externalHasFields = RegistrationFieldsTableHelper.hasRegistrationFields(external);

		// Neither has fields gives false; only internal has fields gives true with no changes;
		// external fields let migration continue.
		if(!internalHasFields && !externalHasFields) {
			DatabaseHelper.closeDatabases(external, internal);
			return false; // no registration fields in either database
		}

		if(!externalHasFields) {
			DatabaseHelper.closeDatabases(external, internal);
			return true; // external db has nothing to migrate, do nothing
		}

		List<String> configFleets = getConfigFleets();

		List<String> remoteRegisteredFleets = RecipientsTableHelper.getNonRemoteRegisteredFleets(internal);
		// Example: config fleets A and B, internal query returns A and C; C's data is deleted, A
		// is kept because it came from the config.
		for(String recipientId : remoteRegisteredFleets) {
			if(configFleets.contains(recipientId)) // shouldn't delete fleet data that came from configs
				continue;
			if(!deleteFleetDependentData(internal, recipientId)) {
				DatabaseHelper.closeDatabases(external, internal);
				return false;
			}
		}

		// Only configured fleets with registration fields in the external database are copied; a
		// fleet missing from the config is never copied.
		for(String recipientId : configFleets) {
			if(!RegistrationFieldsTableHelper.hasRegistrationFieldsForFleet(external, recipientId))
				continue; // if there are no registration fields then we don't care about the rest
			if(!copyFleetDependentData(recipientId, external, internal)) {
				DatabaseHelper.closeDatabases(external, internal);
				return false; // migrating fleet data was not a success
			}
		}

		copyBreadcrumbData(external, internal);

		if(EventGeofenceTableHelper.hasDataInTable(external))
			EventGeofenceTableHelper.copyData(external, internal);

		// Runs after the copies so fleets that just received registration fields are included.
		postMigrationCleanup(internal);

		DatabaseHelper.closeDatabases(external, internal);
		return true;
	}

	private void postMigrationCleanup(SQLiteDatabase internal) {
		List<String> fleetsWithRegistrationFields = RegistrationFieldsTableHelper.getFleetsWithRegistrationFields(internal);
		RecipientsTableHelper.setAsNonRemoteRegistered(internal, fleetsWithRegistrationFields);
	}

	/**
	 * Copies one fleet in dependency order: recipient row, registration fields, rooms, loads, then
	 * stop geofences of those loads; the first failing step returns false, leaving earlier copies
	 * in place.
	 */
	private boolean copyFleetDependentData(String recipientId, SQLiteDatabase fromDatabase, SQLiteDatabase toDatabase) {

		if(!RecipientsTableHelper.hasRecipientInTable(toDatabase, recipientId)) { // existing data in toDatabase is not overridden
			if(!RecipientsTableHelper.copyRecipientInfo(recipientId, fromDatabase, toDatabase))
				return false;
		}

		if(!RegistrationFieldsTableHelper.hasRegistrationFieldsForFleet(toDatabase, recipientId)) { // same as above, existing data in toDatabase is kept
			if(!RegistrationFieldsTableHelper.copyRegistrationFieldInfo(recipientId, fromDatabase, toDatabase))
				return false;
		}

		final int success = 1;
		if(MockRecipientRoomsTableHelper.readRooms(fromDatabase, recipientId).size() > 0) {
			// copyRooms returning less than 1 counts as failure, for example 0 copied rows: 1 > 0
			// returns false.
			if(success > MockRecipientRoomsTableHelper.copyRooms(fromDatabase, toDatabase, recipientId))
				return false;
		}

		if(LoadsTableHelper.hasDataInTableForFleet(fromDatabase, recipientId)) {
			if(success > MockLoadsTableHelper.copyLoads(fromDatabase, toDatabase, recipientId))
				return false;

			// Stop geofences are looked up only by this fleet's load ids, and only when the fleet
			// has loads.
			ArrayList<String> loads = LoadsTableHelper.getLoadsForFleet(fromDatabase, recipientId);
			if(StopGeofenceTableHelper.hasDataInTableForFleet(fromDatabase, loads)) {
				if(!StopGeofenceTableHelper.copyInfoForLoads(loads, fromDatabase, toDatabase))
					return false;
			}
		}

		return true;
	}

	/**
	 * Replaces rather than merges: breadcrumbs in the target are deleted before those in the
	 * source are copied.
	 */
	private void copyBreadcrumbData(SQLiteDatabase fromDatabase, SQLiteDatabase toDatabase) {
		MockBreadcrumbTableHelper.deleteBreadcrumbs(toDatabase);
		MockBreadcrumbTableHelper.copyBreadcrumbs(fromDatabase, toDatabase);
	}

	/**
	 * Removes one fleet from the internal database, children first: stop geofences of its loads,
	 * the loads, rooms, registration fields, then the recipient row.
	 */
	private boolean deleteFleetDependentData(SQLiteDatabase internal, String recipientId) {
		if(LoadsTableHelper.hasDataInTableForFleet(internal, recipientId)) {
			ArrayList<String> loads = LoadsTableHelper.getLoadsForFleet(internal, recipientId);
			if(StopGeofenceTableHelper.hasDataInTableForFleet(internal, loads)) {
				for(String loadId : loads)
					StopGeofenceTableHelper.deleteForLoad(internal, loadId);
			}

			LoadsTableHelper.deleteForFleet(internal, recipientId);
		}

		MockRecipientRoomsTableHelper.deleteRoomsForFleet(internal, recipientId);
		RegistrationFieldsTableHelper.deleteForFleet(internal, recipientId);
		RecipientsTableHelper.deleteForFleet(internal, recipientId);
		return true;
	}

	/**
	 * Collects recipient ids in config order; an empty recipient list protects no fleet from
	 * deletion and copies none.
	 */
	private List<String> getConfigFleets() {
		ConfigModel configModel = ConfigHelper.readConfig(mContext);
		List<RecipientConfigModel> configRecipients = configModel.getRecipients();
		List<String> fleets = new ArrayList<>();

		for(RecipientConfigModel recipient : configRecipients)
			fleets.add(recipient.getRecipientId());

		return fleets;
	}

	/**
	 * Both analytics helpers send one value under the key "singleValue" through the Analytics
	 * singleton built from the application instance.
	 */
	private void sendHasExternalDbEvent(boolean value) {
		AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.DBMIGRATION_IS_DB_EXTERNAL);
		ArrayMap<String, Object> data = new ArrayMap<>();
		data.put("singleValue", value);
		Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, data);
	}

	private void sendRemoteRegisteredCountEvent(int numRemoteRegisteredFleets) {
		AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.DBMIGRATION_NUM_OF_REMOTE_REGISTERED);
		ArrayMap<String, Object> data = new ArrayMap<>();
		data.put("singleValue", numRemoteRegisteredFleets);
		Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, data);
	}
}

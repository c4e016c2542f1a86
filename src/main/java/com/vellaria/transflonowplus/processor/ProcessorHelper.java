/*
 * Serves as the app-wide entry point that starts each background operation in its own Processor.
 * Each method returns or accepts the key the operation runs under. Most requests come in pairs:
 * one overload draws a fresh key with Processor.getId and returns it, the other takes a key from
 * the caller so a run can be repeated under a known key or followed with Processor.reattach and
 * getPreviousResult. init must run once before getInstance, and every operation receives the
 * application context held here.
 */
package com.vellaria.transflonowplus.processor;

import android.content.Context;
import android.location.Location;

import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.VehicleInfo;
import com.vellaria.transflonowplus.drivewyze.operation.net.DwLogoutUserOperation;
import com.vellaria.transflonowplus.drivewyze.operation.net.DwSaveDriverInfoOperation;
import com.vellaria.transflonowplus.drivewyze.operation.net.DwSearchVehiclesListOperation;
import com.vellaria.transflonowplus.drivewyze.operation.net.DwStartSessionOperation;
import com.vellaria.transflonowplus.eld.geotab.model.HOSMonitorData;
import com.vellaria.transflonowplus.eld.geotab.operations.HOSMonitorOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.ClarifyStopsCoordsOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveriesByRecipientOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveryByIdOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetFilteredDeliveriesOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetHomePageCountersOperation;
import com.vellaria.transflonowplus.processor.operations.impl.messages.ClearMessagesOperation;
import com.vellaria.transflonowplus.processor.operations.impl.migration.ClearInternalUserDataOperation;
import com.vellaria.transflonowplus.processor.operations.impl.migration.MigrateExternalToInternalOperation;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.ValidateRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.ClearUserDataOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.processor.operations.impl.truckstop.GetTruckstopsOperation;

import java.util.List;

import rx.Observer;

public class ProcessorHelper {

	/**
	 * Set only by init; getInstance fails until then.
	 */
	private static ProcessorHelper sInstance;

	private final Context mContext;

	public ProcessorHelper(Context context) {
		// Application context, so the helper and the operations built from it do not hold on to
		// any single activity.
		mContext = context.getApplicationContext();
	}

	public static void init(Context context) {
		// Calling init again replaces the shared instance; helpers obtained earlier keep their own
		// context.
		sInstance = new ProcessorHelper(context.getApplicationContext());
	}

	public static ProcessorHelper getInstance() {
		if (sInstance == null) {
			// Fails fast instead of returning null when init was never called.
			throw new IllegalStateException("You should call init() method first!");
		}
		return sInstance;
	}

	public long getRecipientInfo(String recipientId, Observer<RecipientHelper> observer) {
		// The fresh key is returned so the caller can later reattach an observer or read the
		// result stored under it.
		long key = Processor.getId();
		getRecipientInfo(recipientId, key, observer);
		return key;
	}

	public void getRecipientInfo(String recipientId, long key, Observer<RecipientHelper> observer) {
		// Each call uses a new Processor; reusing a key clears the earlier observer and stored
		// result under it.
		new Processor<RecipientHelper>().performOperation(key, new GetRecipientInfoOperation(mContext, recipientId), observer);
	}

	/**
	 * Returns the generated key; the response model reaches the observer on the main thread.
	 */
	public long validateRecipientInfo(RecipientHelper recipient, UserHelper user, Observer<RecipientValidationResponseModel> observer) {
		long key = Processor.getId();
		validateRecipientInfo(recipient, user, key, observer);
		return key;
	}

	/**
	 * Same as above, with a key chosen by the caller.
	 */
	public void validateRecipientInfo(RecipientHelper recipient, UserHelper user, long key, Observer<RecipientValidationResponseModel> observer) {
		new Processor<RecipientValidationResponseModel>().performOperation(key, new ValidateRecipientInfoOperation(mContext, recipient, user), observer);
	}

	/**
	 * Only a caller-supplied key is accepted, so the caller already holds it for reattaching.
	 */
	public void putRegistration(long key, UserHelper user, Observer<RegistrationModel> observer) {
		new Processor<RegistrationModel>().performOperation(key, new UpdateRegistrationOperation(mContext, user), observer);
	}

	/**
	 * The result arrives as a Boolean; the key comes from the caller.
	 */
	public void getConfig(long key, UserHelper user, Observer<Boolean> observer) {
		new Processor<Boolean>().performOperation(key, new GetConfigOperation(mContext, user), observer);
	}

	/**
	 * The observer is typed Void, so only completion or error carries information.
	 */
	public void clearUserData(long key, Observer<Void> observer){
		new Processor<Void>().performOperation(key, new ClearUserDataOperation(mContext), observer);
	}

	/**
	 * In the keyed overload below the key comes first, unlike the recipient-info overloads where
	 * it follows the data arguments.
	 */
	public long getLoadStateCounters(String recipientId, String dataSource, Observer<CountersModel> observer) {
		long key = Processor.getId();
		getLoadStateCounters(key, recipientId, dataSource, observer);
		return key;
	}

	/**
	 * recipientId and dataSource pass unchanged to the operation.
	 */
	public void getLoadStateCounters(long key, String recipientId, String dataSource, Observer<CountersModel> observer) {
		new Processor<CountersModel>().performOperation(key, new GetHomePageCountersOperation(mContext, recipientId, dataSource), observer);
	}

	/**
	 * Key-only variant; no key is generated here.
	 */
	public void getDeliveriesByRecipient(long key, String recipientId, String dataSource, Observer<LoadShortListModel> observer) {
		new Processor<LoadShortListModel>().performOperation(key, new GetDeliveriesByRecipientOperation(mContext, recipientId, dataSource), observer);
	}

	/**
	 * filter and filterValue go to the operation as a pair, next to the recipient and data source.
	 */
	public void getFilteredDeliveries(long key, String recipientId, String dataSource, String filter, String filterValue,
	                                  Observer<LoadShortListModel> observer) {
		new Processor<LoadShortListModel>().performOperation(key, new GetFilteredDeliveriesOperation(
			mContext, recipientId, dataSource, filter, filterValue), observer);
	}

	/**
	 * deliveryId identifies the delivery and is separate from the long key returned to track this
	 * request.
	 */
	public long getDeliveryById(final long deliveryId, String dataSource, Observer<LoadFullModel> observer) {
		long key = Processor.getId();
		getDeliveryById(deliveryId, dataSource, key, observer);
		return key;
	}

	/**
	 * Here the key is the last argument, after the delivery data.
	 */
	public void getDeliveryById(final long deliveryId, final String dataSource, final long key, Observer<LoadFullModel> observer) {
		new Processor<LoadFullModel>().performOperation(key, new GetDeliveryByIdOperation(mContext, deliveryId, dataSource), observer);
	}

	/**
	 * The keyed overload below is private, so truckstop requests always get a generated key.
	 */
	public long getTruckstops(Location centerPoint, int distanceToSearch, String filter, Observer<List<TruckstopModel>> observer) {
		long key = Processor.getId();
		getTruckstops(centerPoint, distanceToSearch, key, filter, observer);
		return key;
	}

	/**
	 * Private, and reached only from the method above.
	 */
	private void getTruckstops(Location centerPoint, int distanceToSearch, long key, String filter, Observer<List<TruckstopModel>> observer) {
		new Processor<List<TruckstopModel>>().performOperation(key, new GetTruckstopsOperation(mContext, centerPoint, distanceToSearch, filter), observer);
	}

	/**
	 * Same pattern as truckstops: only the form that generates the key is public.
	 */
	public long clarifyStopsCoordsWithGeocoder(List<StopModel> stopsToClarifyCoords, Observer<List<StopModel>> observer) {
		long key = Processor.getId();
		clarifyStopsCoordsWithGeocoder(stopsToClarifyCoords, key, observer);
		return key;
	}

	private void clarifyStopsCoordsWithGeocoder(List<StopModel> stopsToClarifyCoords, long key, Observer<List<StopModel>> observer) {
		// The stop list is handed to the operation, and a list of StopModel comes back.
		new Processor<List<StopModel>>().performOperation(key, new ClarifyStopsCoordsOperation(mContext, stopsToClarifyCoords), observer);
	}

	public void clearChatMessages(Observer<Boolean> observer) {
		// The generated key is not returned, so the caller cannot reattach to this run or read its
		// result later.
		new Processor<Boolean>().performOperation(Processor.getId(), new ClearMessagesOperation(mContext), observer);
	}

	/**
	 * Like the next three methods, this takes the caller's key so a multi-step session flow can
	 * track each request.
	 */
	public void saveDwDriverInfo(long key, DriverInfo driverInfo, Observer<SessionCredentials> observer) {
		new Processor<SessionCredentials>().performOperation(key, new DwSaveDriverInfoOperation(mContext, driverInfo), observer);
	}

	/**
	 * Results arrive as a list of VehicleInfo for the given recipient.
	 */
	public void searchVehiclesList(long key, String recipientId, Observer<List<VehicleInfo>> observer) {
		new Processor<List<VehicleInfo>>().performOperation(key, new DwSearchVehiclesListOperation(mContext, recipientId), observer);
	}

	/**
	 * Returns credentials through the observer, as saveDwDriverInfo does.
	 */
	public void startDrivewyzeSession(long key, SessionRequest sessionRequest, Observer<SessionCredentials> observer) {
		new Processor<SessionCredentials>().performOperation(key, new DwStartSessionOperation(mContext, sessionRequest), observer);
	}

	public void logoutDrivewyzeUser(long key, LogoutRequest logoutRequest, Observer<String> observer) {
		// The logout result arrives as a String.
		new Processor<String>().performOperation(key, new DwLogoutUserOperation(mContext, logoutRequest), observer);
	}

	public void submitHosMonitor(HOSMonitorData model, Observer<Boolean> observer) {
		// The key is generated and then discarded, as in clearChatMessages.
		new Processor<Boolean>().performOperation(Processor.getId(), new HOSMonitorOperation(mContext, model), observer);
	}

	/**
	 * The key comes from the caller, unlike in the migration method below.
	 */
	public void clearInternalUserData(long key, Observer<Void> observer) {
		new Processor<Void>().performOperation(key, new ClearInternalUserDataOperation(mContext), observer);
	}

	public long migrateDataFromExternalToInternal(Observer<Boolean> observer) {
		// The key is generated before the operation starts so it can be returned to the caller.
		long key = Processor.getId();
		new Processor<Boolean>().performOperation(key, new MigrateExternalToInternalOperation(mContext), observer);
		return key;
	}
}

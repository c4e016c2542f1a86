/*
 * Wraps one Drivewyze DriveManager for the app: it starts the manager with session credentials
 * kept in Chest, stops it, and passes its property changes on to weakly held observers. Starting
 * builds an EntityInfo from cached or stored credentials, starts the foreground service and arms a
 * five-minute timer that retries the start until bypassReady turns true. Showing the dashboard
 * polls bypassReady every second before asking for the screen. The custom UI provider renders
 * dashboard templates into portrait and landscape views and publishes them on the RxBus, where
 * startDwDashboardListening hands them to the listener.
 */
package com.vellaria.transflonowplus.drivewyze;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ViewGroup;

import com.drivewyze.DriveManager;
import com.drivewyze.entities.CredentialEntity;
import com.drivewyze.entities.DriverEntity;
import com.drivewyze.entities.EntityInfo;
import com.drivewyze.entities.ResellerEntity;
import com.drivewyze.entities.VehicleEntity;
import com.drivewyze.providers.AndroidUiProvider;
import com.drivewyze.providers.PropertyChangedObserver;
import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.drivewyze.event.DwDashboardScreenEvent;
import com.vellaria.transflonowplus.drivewyze.rxbus.RxBus;
import com.vellaria.transflonowplus.drivewyze.service.DrivewyzeForegroundService;
import com.vellaria.transflonowplus.drivewyze.ui.listener.OnShowDwDashboardListener;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class DwManagerHelper implements PropertyChangedObserver {

	// Properties
	public static final String PROPERTY_BYPASS_READY = "bypassReady";
	public static final String PROPERTY_STARTED = "started";

	/**
	 * Lazily created by getInstanse and shared by every caller, so the manager, timer and
	 * credentials below are process-wide state.
	 */
	private static DwManagerHelper instance;
	private final String TAG = Log.getNormalizedTag(DwManagerHelper.class);
	/**
	 * Observers are held weakly, and entries whose referent is gone are skipped rather than
	 * removed; the list is emptied only by stopDriveManager.
	 */
	private final List<WeakReference<PropertyChangedObserver>> propertyChangedObservers;
	/**
	 * Created on the thread that first builds the instance, so retry attempts posted here run on
	 * that thread rather than on the Timer's background thread.
	 */
	private final Handler dwStartRetryHandler = new Handler();
	private DriveManager driveManager;
	private Timer dwStartRetryTimer;
	private SessionCredentials sessionCredentials;
	private OnShowDwDashboardListener onShowDwDashboardListener;
	private CompositeSubscription subscription;
	private Handler runHandler;
	/**
	 * Checks readiness once; if bypassReady is not yet true it reposts itself one second later,
	 * and once it is true it shows the dashboard and stops. Polling also ends when driveManager or
	 * runHandler is null.
	 */
	private final Runnable isReadyRunnable = new Runnable() {

		@Override
		public void run() {
			if (driveManager != null) {
				if (Boolean.parseBoolean(driveManager.getProperty(PROPERTY_BYPASS_READY))) {
					TransFloApp.FileLogger.appendLog("Drivewyze is Bypass Ready", "dw.txt");
					driveManager.showScreen("dashboard", "dashboard");
				} else {
					TransFloApp.FileLogger.appendLog("Drivewyze is not Bypass Ready", "dw.txt");
					if (runHandler != null)
						runHandler.postDelayed(isReadyRunnable, 1000);
				}
			}
		}
	};

	private DwManagerHelper() {
		propertyChangedObservers = new ArrayList<WeakReference<PropertyChangedObserver>>();
	}

	/**
	 * The second null check inside the lock keeps two threads that both saw null from each
	 * creating an instance.
	 */
	public static DwManagerHelper getInstanse() {
		if (instance == null) {
			synchronized (DwManagerHelper.class) {
				if (instance == null) {
					instance = new DwManagerHelper();
				}
			}
		}
		return instance;
	}

	@Override
	public void PropertyChanged(String propertyName, String oldValue, String newValue) {
		// Only edges of bypassReady matter: "false" to "true" cancels the retry timer, "true" to
		// "false" arms a new one, and unchanged values do neither. A null value parses as false.
		if (propertyName.equals(PROPERTY_BYPASS_READY)) {
			boolean wasReadyForBypass = Boolean.parseBoolean(oldValue);
			boolean isReadyForBypass = Boolean.parseBoolean(newValue);

			if (!wasReadyForBypass && isReadyForBypass) {
				stopRetryTimer();
			} else if (wasReadyForBypass && !isReadyForBypass) {
				startRetryTimer();
			}
		}

		// Every property change, bypassReady included, is forwarded to each observer still alive.
		for (WeakReference<PropertyChangedObserver> obs : propertyChangedObservers) {
			if (obs.isEnqueued() || obs.get() == null) {
				continue;
			}

			PropertyChangedObserver typed = obs.get();
			typed.PropertyChanged(propertyName, oldValue, newValue);
		}
	}

	public void startDriveManager(Context context, final WeakReference<PropertyChangedObserver> dw) throws Exception {
		// A null dw is allowed; a reference whose referent is already registered is not added
		// twice.
		if (dw != null && !isAlreadyObserving(dw)) {
			propertyChangedObservers.add(dw);
		}

		// Only the first call after a stop builds a manager; later calls just register the
		// observer.
		if (driveManager == null) {
			// Send drivewyze init analytics event
			sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.DRWYZ_STARTED), Chest.getRecipientActived(context).getRecipientId());

			// Logs go to a DWLogs folder under public Downloads; if it can't be found or created,
			// a null log path is passed instead.
			File dw_logs_dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/DWLogs/");
			String dw_logs_path = null;
			if (dw_logs_dir.exists() || dw_logs_dir.mkdirs()) {
				dw_logs_path = dw_logs_dir.getAbsolutePath();
			}
			String dwEnv = BehaviorHelper.getDrivewyzeEnvironment();
			driveManager = new DriveManager(dwEnv, null, dw_logs_path, null, null, context);
			driveManager.setPropertyChangedObserver(this);
			driveManager.setUiProvider(new DashboardUiProvider(context));

			EntityInfo entityInfo = getEntityInfo();

			// With no credentials the manager is created but never started, and since driveManager
			// is now non-null, later calls to this method skip this whole block.
			if (entityInfo != null) {
				driveManager.start(entityInfo);
				Chest.DriveWyze.setIsLoggedIn(true);
				// Start DW retry timer
				startRetryTimer();
				// Prevent service from stopping even when application is untouched or goes to sleep
				Intent foregroundService = new Intent(context, DrivewyzeForegroundService.class);
				foregroundService.setAction("startDrivewyzeAction");
				// Call startForeground service according to Android version
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ) {
					context.startForegroundService(foregroundService);
				} else {
					context.startService(foregroundService);
				}
			}
		}
	}

	/**
	 * Does nothing if no manager exists, so calling it twice is harmless.
	 */
	public void stopDriveManager(Context context) {
		if (driveManager != null) {
			// Send drivewyze stop analytics event
			sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.DRWYZ_STOPPED), Chest.getRecipientActived(context).getRecipientId());
			driveManager.stop();
			driveManager.close();
			driveManager = null;
			Chest.DriveWyze.setIsLoggedIn(false);

			// Observers are dropped on stop and must register again with the next
			// startDriveManager call.
			for (WeakReference<PropertyChangedObserver> obs : propertyChangedObservers) {
				obs.enqueue();
			}
			propertyChangedObservers.clear();

			// Cancelled after the manager is nulled, so a retry task already posted finds
			// isBypassReady false and driveManager null inside its try block.
			stopRetryTimer();
			// Tell the foreground service to stop Drivewyze
			Intent foregroundService = new Intent(context, DrivewyzeForegroundService.class);
			foregroundService.setAction("stopDrivewyzeAction");
			// Call startForeground service according to Android version
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ) {
				context.startForegroundService(foregroundService);
			} else {
				context.startService(foregroundService);
			}
		}
	}

	/**
	 * The library reports properties as strings, so "true" in any case means ready; no manager
	 * means false.
	 */
	public boolean isBypassReady() {
		if (driveManager == null) return false;
		return Boolean.parseBoolean(driveManager.getProperty(PROPERTY_BYPASS_READY));
	}

	public boolean isStarted() {
		if (driveManager == null) return false;
		return Boolean.parseBoolean(driveManager.getProperty(PROPERTY_STARTED));
	}

	/**
	 * runHandler is replaced on each call and made on the calling thread, which needs a Looper;
	 * the first readiness check runs one second later.
	 */
	public void showDashboardScreen(Context context) throws Exception {
		if (driveManager == null) startDriveManager(context, null);
		runHandler = new Handler();
		runHandler.postDelayed(isReadyRunnable, 1000);
	}

	/**
	 * Unlike the dashboard, the recall screen is requested right away without waiting for
	 * bypassReady.
	 */
	public void showHistoryScreen(Context context) throws Exception {
		if (driveManager == null) startDriveManager(context, null);
		driveManager.showScreen("recall", "recall");
	}

	/**
	 * Only the latest listener is kept, but each call adds another bus subscription to the
	 * composite, so repeated calls deliver each event once per subscription.
	 */
	public void startDwDashboardListening(OnShowDwDashboardListener listener) {
		onShowDwDashboardListener = listener;

		if (subscription == null) subscription = new CompositeSubscription();
		subscription.add(RxBus.getInstance().toObserverable().subscribe(event -> {
			if (event instanceof DwDashboardScreenEvent) {
				if (onShowDwDashboardListener != null) {
					onShowDwDashboardListener.showDwDashboard((DwDashboardScreenEvent) event);
				}
			}
		}));
	}

	/**
	 * Expects startDwDashboardListening to have run first, since subscription is only created
	 * there.
	 */
	public void stopDwDashboardListening() {
		onShowDwDashboardListener = null;
		if (subscription.hasSubscriptions()) subscription.clear();
	}

	/**
	 * Nulling runHandler also stops a run that is already executing from posting itself again.
	 */
	public void stopIsReadyRunnable() {
		if (runHandler != null) {
			runHandler.removeCallbacks(isReadyRunnable);
			runHandler = null;
		}
	}

	/**
	 * The first attempt waits 300 * 1000 = 300000 ms (five minutes) and then repeats at that
	 * interval until stopRetryTimer cancels it.
	 */
	private void startRetryTimer() {
		dwStartRetryTimer = new Timer();
		TimerTask dwStartRetryTask = new TimerTask() {
			@Override
			public void run() {
				// Run the retry on the handler's thread
				dwStartRetryHandler.post(() -> {
					// If bypass isn't ready try to start driveManager again
					if (isBypassReady()) {
						stopRetryTimer();
					} else {
						try {
							// getEntityInfo is called twice, building a fresh EntityInfo each time
							// from the cached credentials.
							if (getEntityInfo() != null) {
								driveManager.start(getEntityInfo());
							} else {
								Log.e(TAG, "getEntityInfo returned null. DriveManager cannot be started.");
							}
						} catch (Exception ex) {
							Log.e(TAG, "Error when attempting to start DriveManager from dwStartRetryTimer.", ex);
						}
					}
				});
			}
		};

		dwStartRetryTimer.schedule(dwStartRetryTask, 300 * 1000, 300 * 1000);
	}

	private void stopRetryTimer() {
		if (dwStartRetryTimer != null) {
			dwStartRetryTimer.cancel();
			dwStartRetryTimer = null;
		}
	}

	/**
	 * Uses the cached credentials or else loads them from Chest; returns null when neither exists,
	 * and the caller must handle that.
	 */
	private EntityInfo getEntityInfo() throws JSONException {
		if (sessionCredentials == null) sessionCredentials = getSessionCredentials();
		if (sessionCredentials == null) return null;
		// DriveWyze session credentials have been retrieved so they can be used
		EntityInfo entityInfo = new EntityInfo();
		CredentialEntity credentialEntity = new CredentialEntity();
		credentialEntity.setId(sessionCredentials.getTokenId());
		credentialEntity.setToken(sessionCredentials.getToken());
		entityInfo.setCredential(credentialEntity);
		ResellerEntity resellerEntity = new ResellerEntity();
		resellerEntity.setId(BehaviorHelper.getDrivewyzeResellerId());
		entityInfo.setReseller(resellerEntity);
		VehicleEntity vehicleEntity = new VehicleEntity();
		vehicleEntity.setExternalId(sessionCredentials.getVehicleExternalId());
		entityInfo.setVehicle(vehicleEntity);
		DriverEntity driverEntity = new DriverEntity();
		driverEntity.setExternalId(sessionCredentials.getDriverExternalId());
		entityInfo.setDriver(driverEntity);

		return entityInfo;
	}

	/**
	 * Clears both the cache and the stored copy, so getEntityInfo returns null until new
	 * credentials are set.
	 */
	public void clearSessionCredentials() {
		sessionCredentials = null;
		Chest.DriveWyze.saveSessionCredentials(null);
	}

	/**
	 * Static, so it reads only the stored JSON and ignores the instance cache; null or empty JSON
	 * gives null.
	 */
	public static SessionCredentials getSessionCredentials() {
		SessionCredentials sessionCredentials = null;
		String sessionCredentialsJson = Chest.DriveWyze.getSessionCredentials();

		if (!TextUtils.isEmpty(sessionCredentialsJson)) {
			sessionCredentials = new JsonHandler<SessionCredentials>().fromJsonString(sessionCredentialsJson, SessionCredentials.class);
		}

		return sessionCredentials;
	}

	/**
	 * Updates the cache and persists it, so the next getEntityInfo or retry uses these
	 * credentials.
	 */
	public void setSessionCredentials(SessionCredentials sessionCredentials) {
		this.sessionCredentials = sessionCredentials;
		saveSessionCredentials(sessionCredentials);
	}

	private void saveSessionCredentials(SessionCredentials sessionCredentials) {
		String sessionCredentialsJson = (new JsonHandler<SessionCredentials>()).toJsonString(sessionCredentials);
		Chest.DriveWyze.saveSessionCredentials(sessionCredentialsJson);
	}

	/**
	 * A new reference that is already cleared counts as not observing, so startDriveManager still
	 * adds it.
	 */
	private boolean isAlreadyObserving(WeakReference<PropertyChangedObserver> newWeakPropertyChanged) {
		if (newWeakPropertyChanged.isEnqueued() || newWeakPropertyChanged.get() == null) return false;

		PropertyChangedObserver newPropertyChanged = newWeakPropertyChanged.get();
		for (WeakReference<PropertyChangedObserver> weakPropertyChanged : propertyChangedObservers) {
			if (weakPropertyChanged.isEnqueued() || weakPropertyChanged.get() == null) continue;

			if (newPropertyChanged == weakPropertyChanged.get()) return true;
		}

		return false;
	}

	/**
	 * Routes any template whose name contains "dashboard" into the app's own views; other
	 * templates get the library's default rendering.
	 */
	private class DashboardUiProvider extends AndroidUiProvider {
		public DashboardUiProvider(Context context) {
			super(context);
		}

		@Override
		public void showScreen(String template) {
			Log.d(TAG, "Rendering alert: " + template);

			if (template.contains("dashboard")) {
				showDashboard(template);
			} else {
				super.showScreen(template);
			}
		}

		private void showDashboard(String template) {
			JSONObject portraitTemplate = this.getTemplateByName(template, "portrait");
			JSONObject landscapeTemplate = this.getTemplateByName(template, "landscape");
			// Both orientations are rendered up front so the receiver can switch orientation
			// without asking the library again.
			ViewGroup portraitScreen = this.renderTemplateToNative(portraitTemplate);
			ViewGroup landscapeScreen = this.renderTemplateToNative(landscapeTemplate);

			// The views are built even when no listener is set, but they are published only when
			// one is.
			if (onShowDwDashboardListener != null) {
				// Send both views via event bus
				RxBus.getInstance().send(new DwDashboardScreenEvent(portraitScreen, landscapeScreen));
			}
		}
	}

	/**
	 * The active recipient's id is reported under the key "fleetId".
	 */
	private void sendAnalyticsEvent(AnalyticsEventCode eventLabel, String recipientId) {
		// Send the event.
		ArrayMap<String, Object> parameters = new ArrayMap<>();
		parameters.put("fleetId", recipientId);
		Analytics.getInstance(TransFloApp.instance).sendEvent(eventLabel, parameters);
	}
}

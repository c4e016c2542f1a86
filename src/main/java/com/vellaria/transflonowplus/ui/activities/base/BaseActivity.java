/*
 * Base activity that the app's screens build on. It tracks whether any instance is in the
 * foreground, and it holds errors raised while in the background so they can be shown on return.
 * It lays full-screen overlays on top of the window's decor view: a motion-restriction lock, shown
 * and removed as speed broadcasts arrive, and an integration app lock driven by its own broadcast.
 * On create, start and resume it also handles external-partner registration, the app-update
 * dialog, a config refresh, Play-services checks, and the network-state receiver that onStop
 * unregisters. It further offers helpers for fragment placement, dialogs, toasts, foreground
 * services, FCM topics and an optional footer wrapped around the content.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.AlertCache;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.notifications.AlertCacheWrapperObject;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.data.provider.token_registration.DriverTokenHelper;
import com.vellaria.transflonowplus.drivewyze.service.DrivewyzeForegroundService;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.flavors.roehl.data.IntegrationLockModel;
import com.vellaria.transflonowplus.flavors.roehl.processor.operations.GetRoehlLockOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.receivers.CloudNetworkStateReceiver;
import com.vellaria.transflonowplus.services.breadcrumb.BreadcrumbForegroundService;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.services.location.LegacyTrackingService;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.LocationLockScreenLayout;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanManager;
import com.vellaria.transflonowplus.ui.dialogs.AppUpdateDialogFragment;
import com.vellaria.transflonowplus.ui.dialogs.ErrorDialogFragment;
import com.vellaria.transflonowplus.ui.dialogs.MessageDialogFragment;
import com.vellaria.transflonowplus.ui.gross.settings.editfleet.EditFleetSplit;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.IntegrationAppLockedLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionHOSRestrictionLayoutV4;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayoutV4;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayoutV5;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;
import com.vellaria.transflonowplus.util.LegacyMotionDetectionSettings;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.MicrophonePermissionDelegate;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials.DialsViewModel;
import com.vellaria.transflonowplus.v2.utils.StringUtils;
import com.vellaria.transflonowplus.v2.view.dials.base.DialsContainer;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

public class BaseActivity extends BaseActionBarActivity
        implements SlideToUnlock.OnUnlockListener, MotionRestrictionLayout.OnGoToNavigationListener {

    private static final String TAG = Log.getNormalizedTag(BaseActivity.class);
    /**
     * Request code passed to the Play-services error dialog so its result comes back to this
     * activity.
     */
    protected static final int GOOGLE_PLAY_MARKET_REQUEST_CODE = 9165;
    /**
     * Boolean extra read by the app-lock receiver; a missing extra is read as false, which means
     * unlocked.
     */
    public static final String EXTRA_APP_LOCK = "com.vellaria.transflonowplus.hirschbach.cloudlogistics::extra_app_lock";
    /**
     * Broadcast action the integration app-lock receiver listens for; registered as not exported
     * on API 33 and above.
     */
    public static final String ACTIVITY_APP_LOCK_ACTION = "com.vellaria.transflonowplus.hirschbach.cloudlogistics::activity_app_lock_action";
    /**
     * Broadcast action carrying speed state to the motion receiver that startTracking() registers.
     */
    public static final String ACTIVITY_RECOGNIZED_ACTION = "com.vellaria.transflonowplus.hirschbach.cloudlogistics::activity_recognized_action";
    /**
     * Boolean extra on the motion broadcast; true asks for the motion lock overlay, false removes
     * it.
     */
    public static final String EXTRA_SPEED_IS_MORE_THEN_MAX = "com.vellaria.transflonowplus.hirschbach.cloudlogistics::speed_is_more_then_max_extra";

    /* Kind of error saved while the activity isn't in the foreground, to be shown later
     * from onResumeFragments() */
    private enum ERROR_ID {NONE, THROWABLE, MESSAGE, SINGLE_RESOURCE, DOUBLE_RESOURCE}

    /**
     * Intent extra key under which the partner's registration Uri arrives as a Parcelable.
     */
    public static final String EXTRA_RE_REGISTER_URL = "externalRegData";
    public static final String EXTRA_RE_REGISTER_EVENT = "externalRegistered";

    /**
     * Only the most recent deferred error survives: every deferring showError overload overwrites
     * showErrorId, so an earlier saved value of another kind is never replayed.
     */
    private String savedErrorMessage; //if null is no error message
    private Throwable savedThrowable; //if null is no message
    //-999 means there is no saved resource
    private int savedErrResId = -999;
    private int savedErrTitleResId = -999;
    private int savedErrMsgResId = -999;
    private ERROR_ID showErrorId = ERROR_ID.NONE;

    /**
     * Stays -1 until isGooglePlayServicesAvailable() runs; getGooglePlayServicesErrorDialog()
     * builds its dialog from this value, so it must be called after that check.
     */
    private int mGooglePlayServicesAvailabilityResultCode = -1;
    /**
     * Static, so it is shared by every instance of every subclass: the latest onPause or
     * onResumeFragments of any screen decides whether errors are shown or deferred.
     */
    public static boolean IS_IN_FOREGROUND;

    /**
     * Re-read by tag in onStart so that a progress dialog restored after recreation can still be
     * dismissed through this field.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Assigned in onStart; the overlay methods return early while it is still null, before the
     * first start.
     */
    protected ViewGroup mDecorView;

    /*Receiver instance for listening notifications about app locking/unlocking*/
    private BroadcastReceiver appLockReceiver;
    private LocationLockScreen locationLockScreen;

    /**
     * Created in onCreate only when hasLock() is true; the tablet motion layout in
     * getMotionRestrictionLayout observes it.
     */
    protected DialsViewModel dialsViewModel;
    private BroadcastReceiver receiver;
    /**
     * The motion overlay last created by showMotionLockView or handed to removeMotionLockLayer;
     * addMotionLockLayer and the unlock animation work on this reference.
     */
    MotionRestrictionLayout mMotionRestrictionLayout;
    private Subscription dotStateSubscription;

    private UserHelper userHelper;
    /**
     * Decides how the motion overlay is removed and unlocked; getMotionRestrictionLayout replaces
     * it with a tablet handler for UI mode 4.
     */
    protected MotionHandler motionState;

    private MicrophonePermissionDelegate microphonePermissionDelegate;

    @Inject
    DOTModel dotModel;

    @Inject
    AppUpdateStore appUpdateStore;

    @Inject
    SessionModel sessionModel;

    @Inject
    protected DOTStore dotStore;

    @Inject
    protected StringStore stringStore;

    protected CloudNetworkStateReceiver networkStateReceiver;

    @Inject
    protected MessageDispatcher messageDispatcher;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Dependencies are injected right after super.onCreate, and everything below
        // (messageDispatcher in the network callbacks, dotModel, appUpdateStore) relies on that
        // injection.
        super.onCreate(savedInstanceState);

        AppComponentProvider.getAppComponent().inject(this);
        motionState = new GenericMotionHandler(this);
        microphonePermissionDelegate = new MicrophonePermissionDelegate(this, AnalyticsEventCode.LCKSCRN_MOTION_LAUNCHED_VOICE);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayUseLogoEnabled(true);
        }
        // Set here as well as in onResumeFragments so errors raised during creation are not
        // deferred.
        IS_IN_FOREGROUND = true;
        if (hasLock()) {
            dialsViewModel = ViewModelProviders.of(this).get(DialsViewModel.class);
        }
        // The network state is turned into a message on "action.network.state", with the online
        // flag as the string "true" or "false"; onStart registers this receiver and onStop
        // unregisters it.
        networkStateReceiver = new CloudNetworkStateReceiver(this, new CloudNetworkStateReceiver.NetworkConnectionChangeActions() {
            @Override
            public void networkOnline() {
                messageDispatcher.dispatchMessage("action.network.state", "extra.network.state", String.valueOf(true));
            }

            @Override
            public void networkOffline() {
                messageDispatcher.dispatchMessage("action.network.state", "extra.network.state", String.valueOf(false));
            }
        });
        // Only the home and dashboard screens handle partner registration. If a registration fleet
        // id is present, the integration call is cleared and a welcome message is shown.
        // Otherwise, finished registration data moves the user to IntegrationActivity and this
        // screen finishes.
        if (this instanceof HomeActivity || this instanceof DashboardV2Activity || this instanceof DashboardV3Activity) {
            ScanManager.init(getApplicationContext());
            if (ExternalIntegrationHelper.getRegistrationFleetId() != null) {
                ExternalIntegrationHelper.InvalidateExternalCall();
                showError(getString(R.string.toast_welcome_to_tfmp));
            } else {
                if (ExternalIntegrationHelper.hasData() && ExternalIntegrationHelper.isRegistrationFinished()) {
                    Intent i = new Intent(this, IntegrationActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing IntegrationActivity on the back
                    // stack instead of stacking a new one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stores a newly built alert wrapper and removes the alert notification each time the
        // screen starts.
        AlertCache.SaveAlerts(getApplicationContext(), new AlertCacheWrapperObject());
        NotificationAlertHelper.removeNotification(getApplicationContext());
        checkConfig();
        userHelper = Chest.getUserHelper(getApplicationContext());
        mProgressDialog = (ProgressDialog) findFragmentByTag("progress_dialog");
        mDecorView = (ViewGroup) getWindow().getDecorView();
        // Rebuilt on every start because it needs the decor view and user helper fetched just
        // above.
        locationLockScreen = new LocationLockScreen(this, userHelper, mDecorView);
        if (!isGooglePlayServicesAvailable()) {
            showGooglePlayServicesErrorDialog();
        }
        // Location and integration locks are only set up for screens whose hasLock() returns true
        // (the default).
        if (hasLock()) {
            locationLockScreen.checkLocationServices();
            initLockScreen();
        }

        registerReceiver(networkStateReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is also passed to the microphone delegate, which the motion lock screen uses
        // to launch voice.
        microphonePermissionDelegate.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check to see if we need to prompt for new fleet registration data.
        if (this instanceof HomeActivity || this instanceof DashboardV2Activity || this instanceof DashboardV3Activity) {
            Uri reRegData = getReRegisterData();
            // Either the re-registration prompt is still pending and the dialog is shown, or it
            // was already answered and only the temporary driver token is deleted.
            if (reRegData != null && !Chest.RegistrationInfo.hasFinishedReRegEvent()) {
                showReRegisterDialog(reRegData);
            }
            if (reRegData != null && Chest.RegistrationInfo.hasFinishedReRegEvent()) {
                DriverTokenHelper.getInstance().deleteTempToken();
            }
        }
        showWhatChanged();
    }

    private void showWhatChanged() {
        if (this instanceof HomeActivity || this instanceof DashboardV2Activity || this instanceof DashboardV3Activity) {
            // The update time is saved before the dialog is shown, so this method acts on an
            // update only while isUpdated() still reports it.
            if (appUpdateStore.isUpdated()) {
                appUpdateStore.saveLastUpdateTime();
                final DialogFragment dialog = AppUpdateDialogFragment.getInstance();
                dialog.show(getSupportFragmentManager(), "appUpdateDialogFragment");
                // show() only schedules the fragment transaction; running it now makes the
                // DialogFragment build its Dialog, so getDialog() below can return the AlertDialog
                // whose button is restyled.
                getSupportFragmentManager().executePendingTransactions();
                final Dialog alertDialog = dialog.getDialog();
                if (alertDialog instanceof AlertDialog) {
                    final Button positiveButton = ((AlertDialog) alertDialog).getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setAllCaps(false);
                    }
                }

            }
        }
    }

    /**
     * Retrieve data sent from an external partner. The registration data
     * will be passed in the intent object that started the activity. If
     * no data was sent, will return null. Should only be called from the
     * HomeActivity or dashboard activity classes!
     *
     * @return the registration data uri, or null.
     */
    private Uri getReRegisterData() {
        // Any other screen gets null, so the partner Uri is only read on the home and dashboard
        // activities.
        if (!(this instanceof HomeActivity) && !(this instanceof DashboardV2Activity) && !(this instanceof DashboardV3Activity))
            return null;

        Intent i = this.getIntent();
        if (i == null) return null;

        return i.getParcelableExtra(EXTRA_RE_REGISTER_URL);
    }

    /**
     * Built once per activity instance and reused, so the message and Uri captured on the first
     * call stay in place for later calls; the isShowing check keeps it from being shown twice.
     */
    private AlertDialog regDialog;

    /**
     * Notify the user that the app is attempting to register with an existing
     * fleet but needs registration data. Allow the user to either enter the
     * new data now, or cancel the extra registration.
     *
     * @param data the data to be sent with the registration.
     */
    private void showReRegisterDialog(final Uri data) {
        String fleetName = ExternalIntegrationHelper.getFleet(data);
        // With a fleet name such as "Acme", the fleet message template is filled with it; an empty
        // name falls back to the default text.
        String msg = StringUtils.isEmpty(fleetName)
                ? getString(R.string.label_re_register_default_message)
                : String.format(getString(R.string.label_re_register_fleet_message), fleetName);

        if (regDialog == null) {
            regDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(R.string.label_attention))
                    .setMessage(msg)
                    .setPositiveButton(getString(R.string.label_yes), (dialog, which) -> launchFleetEdit(data))
                    .setNegativeButton(getString(R.string.label_cancel), (dialog, which) -> {
                        dialog.dismiss();
                        // Cancelling also counts as finishing the re-registration, so onResume
                        // stops prompting and just deletes the temporary token.
                        Chest.RegistrationInfo.setHasFinishedReRegEvent(true);
                        DriverTokenHelper.getInstance().deleteTempToken();
                    })
                    .create();
        }

        if (regDialog.isShowing()) return;
        regDialog.show();
    }

    /**
     * Launch the fleet edit screen for the user to enter/edit their
     * registration data. The corresponding fields of the service's
     * registration data will be replaced by the data in the uri.
     *
     * @param data the fleet data to override.
     */
    private void launchFleetEdit(Uri data) {
        // The flag is set before the editor opens, so returning to this screen does not prompt
        // again even if the edit is abandoned.
        Chest.RegistrationInfo.setHasFinishedReRegEvent(true);
        RecipientHelper fleet = Chest.getRecipientActived(this);
        Intent intent = EditFleetSplit.createIntent(this);
        // The active fleet is edited in place with the Uri values and passed to the edit screen
        // under "recipient_model_extra".
        intent.putExtra("recipient_model_extra", replaceFleetRegistrationFields(fleet, data));
        startActivity(intent);
    }

    /**
     * Replace the fields of a fleet's registration data with
     * values contained in the provided data.
     */
    private RecipientHelper replaceFleetRegistrationFields(RecipientHelper fleet, Uri data) {
        // Each registration field looks up a query parameter named by its field id. For example,
        // "?driverid=123" sets the field with id "driverid" to "123", and fields with no value or
        // an empty one keep their old value. The same helper object is changed and returned.
        List<FieldHelper> regFields = fleet.getRegistrationFields();
        for (FieldHelper field : regFields) {
            String value = data.getQueryParameter(field.getFieldId());
            if (StringUtils.isEmpty(value)) continue;
            field.setFieldValue(value);
        }

        return fleet;
    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The foreground flag is set before any saved error is replayed, so
        // showErrorOnForeground's calls do not defer again.
        IS_IN_FOREGROUND = true;
        showErrorOnForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("LifecycleLog", "Paused");
        IS_IN_FOREGROUND = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // app no longer visible
        stopTracking();
        unregisterIntegrationAppLockReceiver();
        unregisterReceiver(networkStateReceiver);
    }

    @Override
    protected void onDestroy() {
        // The DOT state subscription, made by showMotionLockView, is cancelled so its callback
        // cannot touch the overlay after destruction.
        if (dotStateSubscription != null) {
            dotStateSubscription.unsubscribe();
            dotStateSubscription = null;
        }
        super.onDestroy();
    }

    void startTracking() {
        Log.d(TAG, "startSpeedMonitor()");
        // Motion settings need the application context before they can report whether detection is
        // enabled; nothing happens when detection is off.
        LegacyMotionDetectionSettings motionDetectionSettings = LegacyMotionDetectionSettings.getInstance();
        motionDetectionSettings.setApplicationContext(getApplication());
        if (motionDetectionSettings.isMotionDetectionEnabled()) {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfoList = manager.getRunningAppProcesses();
            // Only the first entry in the running-process list is checked; the tracking service is
            // started only when its importance is foreground or higher.
            boolean isInForeground = procInfoList != null && !procInfoList.isEmpty()
                    && procInfoList.get(0).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            if (isInForeground) {
                Intent intent = new Intent(this, LegacyTrackingService.class);
                intent.setAction("com.vellaria.transflonowplus.START_MONITORING");
                startService(intent);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTIVITY_RECOGNIZED_ACTION);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processMotionRestrictionView(intent.getBooleanExtra(EXTRA_SPEED_IS_MORE_THEN_MAX, false));
                }
            };
            // From API 33 a runtime receiver must declare whether it is exported; this one only
            // accepts broadcasts from inside the app.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
            // Applies the current motion state at once instead of waiting for the next broadcast.
            processMotionRestrictionView(motionDetectionSettings.isMotionDetected());
        }
    }

    void stopTracking() {
        Log.d(TAG, "stopSpeedMonitor()");
        // STOP_MONITORING is sent only while the app reports itself in the foreground.
        if (TransFloApp.isAppInForeground()) {
            Intent intent = new Intent(this, LegacyTrackingService.class);
            intent.setAction("com.vellaria.transflonowplus.STOP_MONITORING");
            startService(intent);
        }
        if (receiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is logged and ignored here; the receiver field keeps its value, so a second
            // stop lands in this catch.
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                android.util.Log.i("MotionAwareActivity", "error in unregisterReceiver: " + e.getMessage());
            }
        }
    }

    private void processMotionRestrictionView(boolean showViewIfClicked) {
        if (mDecorView == null) {
            return;
        }

        View motionRestrictionView = null;
        // Scans every top-level child of the decor view and keeps the last MotionRestrictionLayout
        // found, which is the topmost one, since overlays are added at the end.
        for (int i = 0; i < mDecorView.getChildCount(); ++i) {
            View child = mDecorView.getChildAt(i);
            if (child instanceof MotionRestrictionLayout) {
                motionRestrictionView = mDecorView.getChildAt(i);
            }
        }

        final boolean isLockViewShown = motionRestrictionView != null;
        // Speed above the maximum either adds the overlay or refreshes the one already there.
        // Otherwise an existing overlay is logged as closed by motion and handed to the motion
        // handler for removal.
        if (showViewIfClicked) {
            addMotionLockLayer(isLockViewShown);
        } else if (isLockViewShown) {
            sendAnalyticsEvent(AnalyticsEventCode.LCKSCRN_MOTION_CLOSED_BY_MOTION);
            motionState.remove(motionRestrictionView);
        }
    }

    @Override
    public void onGoToNavigationClicked() {
        // Navigation is offered from the lock screen; the ALK activity gets an intent built for
        // lock-screen use.
        sendAnalyticsEvent(AnalyticsEventCode.LCKSCRN_MOTION_LAUNCHED_NAVIGATION);
        startActivity(ALKActivity.getIntentForLockScreen(this));
    }

    private void addMotionLockLayer(boolean motionLockLayerExists) {
        if (motionLockLayerExists) {
            // An overlay that already exists is only refreshed: its slider is hidden when
            // passenger unlock is disabled for every recipient.
            if (userHelper != null) {
                mMotionRestrictionLayout.setSliderVisibility(userHelper.isPassengerUnlockDisabledForAllRecipients() ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            showMotionLockView();
        }
    }

    private void showMotionLockView() {
        sendAnalyticsEvent(AnalyticsEventCode.LCKSCRN_MOTION_DISPLAYED);
        // May also replace motionState with the tablet handler, so the listeners and later
        // removals use the handler chosen with this layout.
        mMotionRestrictionLayout = getMotionRestrictionLayout();
        mMotionRestrictionLayout.setOnUnlockListener(this);
        mMotionRestrictionLayout.setGoToNavigationListener(this);

        // The keyboard is hidden so it does not stay above the full-screen overlay.
        hideKeyboard();
        if (userHelper != null) {
            if (userHelper.isPassengerUnlockDisabledForAllRecipients()) {
                mMotionRestrictionLayout.setSliderVisibility(View.INVISIBLE);
                mMotionRestrictionLayout.setTextView(R.string.label_motion_restriction_hint_passanger_disabled);

            } else {
                mMotionRestrictionLayout.setTextView(R.string.label_motion_restriction_hint);
                mMotionRestrictionLayout.setSliderVisibility(View.VISIBLE);
            }
        } else {
            mMotionRestrictionLayout.setTextView(R.string.label_motion_restriction_hint);
            mMotionRestrictionLayout.setSliderVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Adding at the current child count puts the overlay above all existing decor content.
        mDecorView.addView(mMotionRestrictionLayout, mDecorView.getChildCount(), layout);

        // Margins are set in the first pre-draw, when window insets are known. The bottom margin
        // is the navigation-bar height minus the top cutout inset: for example, real height 2400
        // and usable height 2232 give 168, and a cutout of 80 leaves 88.
        mMotionRestrictionLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int cutoutInset = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            WindowInsets insets = mDecorView.getRootWindowInsets();
                            if (insets != null) {
                                DisplayCutout cutout = insets.getDisplayCutout();
                                if (cutout != null) {
                                    cutoutInset = cutout.getSafeInsetTop();
                                }
                            }
                        }

                        layout.setMargins(0, 0, 0, getSoftButtonsBarSizePort() - cutoutInset);
                        mMotionRestrictionLayout.requestLayout();
                        mMotionRestrictionLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The listener removes itself so it runs once, and returning false skips
                        // this frame so the next draw uses the new margins.
                        return false;
                    }
                });

        // Only one DOT subscription is kept; a new overlay replaces the previous one's
        // subscription.
        if (dotStateSubscription != null) {
            dotStateSubscription.unsubscribe();
        }
        dotStateSubscription = dotModel.getDotState().subscribe(timelogs -> {
            // Only the HOS layout shows the time logs; the other layouts ignore these emissions.
            if (mMotionRestrictionLayout instanceof MotionHOSRestrictionLayoutV4) {
                ((MotionHOSRestrictionLayoutV4) mMotionRestrictionLayout).setState(timelogs);
            }
        });

        // DOT data is refreshed aggressively while the lock is shown; removeMotionLockLayer
        // returns it to soft refresh.
        if (DOTModel.getInstance() != null) {
            DOTModel.getInstance().setAggressiveRefresh();
        }
    }

    protected MotionRestrictionLayout getMotionRestrictionLayout() {
        final UIModeRoute route = new UIModeRoute();
        // mode values as returned by UIModeRoute.getMode()
        switch (route.getMode()) {
            // Modes 1 and 3 use the basic layout; 2 and 4 choose the HOS layout when the driver is
            // logged into HOS on an ELD fleet; any other mode throws.
            case 1:
            case 3:
                return new MotionRestrictionLayout(this);
            case 2:
                if(DOTModel.getInstance().isLoggedInHos() && isEldFleet()) {
                    return new MotionHOSRestrictionLayoutV4(this, this, this);
                } else {
                    return new MotionRestrictionLayoutV4(this);
                }
            case 4:
                // tablet requires a different motion state handler
                motionState = new TabletMotionHandler(this);
                if(DOTModel.getInstance().isLoggedInHos() && isEldFleet()) {
                    return new MotionHOSRestrictionLayoutV4(this, this, this);
                }
                final MotionRestrictionLayoutV5 motionRestrictionLayoutV5 = new MotionRestrictionLayoutV5(this, this);
                // Subclasses hide their own dials because the V5 overlay draws the dials itself.
                hideDials();
                // The overlay's dials are set each time the dial ids emit, and the left, mid and
                // right states are then observed for as long as this activity's lifecycle lasts.
                dialsViewModel.getDialIds().observe(this, map -> {
                    final DialsContainer dialsContainer = motionRestrictionLayoutV5.getDialsContainer();
                    dialsContainer.setDials(map);
                    dialsViewModel.getLeftDial().observe(this, dialViewState -> {
                        dialsContainer.updateLeftDial(dialViewState);
                    });
                    dialsViewModel.getMidDial().observe(this, dialViewState -> {
                        dialsContainer.updateMidDial(dialViewState);
                    });
                    dialsViewModel.getRightDial().observe(this, dialViewState -> {
                        dialsContainer.updateRightDial(dialViewState);
                    });
                });
                return motionRestrictionLayoutV5;
            default:
                throw new IllegalArgumentException("UI Mode not supported for motion lock!!! " + route.getMode());
        }
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void hideDials() {
    }

    /**
     * Default is true; subclasses return false to skip the location and integration locks and the
     * dials view model.
     */
    protected boolean hasLock() {
        return true;
    }

    protected boolean isLoggedInHos(String driverId) {
        return driverId != null;
    }

    protected boolean isEldFleet() {
        // ELD capability comes from the features of the active recipient.
        return Chest.getRecipientActived(getApplicationContext()).getFeatures().canEld();
    }

    void removeMotionLockLayer(View motionRestrictionLayout) {
        Log.d(TAG, "Motion Restriction was removed");
        // The view handed in becomes the current overlay, so the shared animation listener removes
        // this exact view when the fade ends.
        mMotionRestrictionLayout = (MotionRestrictionLayout) motionRestrictionLayout;
        Animation transition = AnimationUtils.loadAnimation(this, R.anim.transition_motion_restriction);
        transition.setAnimationListener(mAnimationListener);
        mMotionRestrictionLayout.startAnimation(transition);
        // Ends the aggressive refresh that showMotionLockView started.
        if (DOTModel.getInstance() != null) {
            DOTModel.getInstance().setSoftRefresh();
        }
    }

    private final Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The activity's views may already be gone, so a null decor view skips the removal.
            if (mDecorView == null) {
                return;
            }
            Handler handler = new Handler();
            // Removal is posted rather than done inside the animation callback; it drops the
            // location lock layer as well as the motion overlay, so unlocking clears both.
            handler.postAtTime(() -> {
                mDecorView.removeView(mMotionRestrictionLayout);
                mDecorView.removeView(locationLockScreen.getLayout());
            }, 100);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private void resetMotionLock() {
        // Used after a failed integration unlock: the old overlay goes and a fresh one is built,
        // with the analytics event sent again.
        mDecorView.removeView(mMotionRestrictionLayout);
        showMotionLockView();
    }

    protected boolean isGooglePlayServicesAvailable() {
        // The result code is stored for the error dialog, and a readable status is attached to
        // crash reports under "GMS availability".
        mGooglePlayServicesAvailabilityResultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        String gmsStatus;
        switch (mGooglePlayServicesAvailabilityResultCode) {
            case ConnectionResult.SUCCESS:
                gmsStatus = "available";
                break;
            case ConnectionResult.SERVICE_MISSING:
                gmsStatus = "missing";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                gmsStatus = "update required";
                break;
            case ConnectionResult.SERVICE_DISABLED:
                gmsStatus = "disabled";
                break;
            default:
                // Codes without a named case are reported as their number, e.g. "code: 9".
                gmsStatus = "code: " + mGooglePlayServicesAvailabilityResultCode;
                break;
        }
        FirebaseCrashlytics.getInstance().setCustomKey("GMS availability", gmsStatus);

        return mGooglePlayServicesAvailabilityResultCode == ConnectionResult.SUCCESS;
    }

    protected Dialog getGooglePlayServicesErrorDialog() {
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(mGooglePlayServicesAvailabilityResultCode, BaseActivity.this, GOOGLE_PLAY_MARKET_REQUEST_CODE);
        // The user cannot dismiss the dialog by back or outside touch; only its own action closes
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    protected void showGooglePlayServicesErrorDialog() {
        getGooglePlayServicesErrorDialog().show();
    }

    private void initLockScreen() {
        // Runs only for users allowed the integration app lock. The receiver is registered first,
        // then the stored lock state is applied, so a change that arrives after this point is also
        // handled.
        if (userHelper != null && userHelper.isIntegrationAppLockAllowed()) {
            registerIntegrationAppLockReceiver();
            appLocked(Chest.isAppLocked());
        }
    }

    private void registerIntegrationAppLockReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTIVITY_APP_LOCK_ACTION);
        appLockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean lock = intent.getBooleanExtra(EXTRA_APP_LOCK, false);
                Log.d("APP LOCKED!!!", String.valueOf(lock));
                // The lock flag is read again from the intent and applied through appLocked, which
                // adds or removes the lock layer.
                BaseActivity.this.appLocked(intent.getBooleanExtra(EXTRA_APP_LOCK, false));
            }
        };
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(appLockReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(appLockReceiver, intentFilter);
        }
    }

    private void unregisterIntegrationAppLockReceiver() {
        if (appLockReceiver != null) {
            try {
                unregisterReceiver(appLockReceiver);
            } catch (IllegalArgumentException e) {
                android.util.Log.i("App Lock Activity", "error in unregisterReceiver: " + e.getMessage());
            }
        }
    }

    /**
     * Locking adds the lock layer (a no-op if one exists); unlocking removes an existing one;
     * unlocking with no layer does nothing.
     */
    private void appLocked(boolean appLocked) {
        Log.d(TAG, "appLocked() called with: locked = [" + appLocked + "]");
        if (mDecorView == null) {
            return;
        }

        IntegrationAppLockedLayout locked = findIntegrationLockView();

        if (appLocked) {
            addIntegrationLockLayer(locked);
        } else if (locked != null) {
            removeIntegrationLockLayer(locked);
        }
    }

    private IntegrationAppLockedLayout findIntegrationLockView() {
        if (mDecorView == null) {
            return null;
        }

        for (int i = 0; i < mDecorView.getChildCount(); ++i) {
            // Returns the first integration lock layer among the decor view's top-level children,
            // or null if there is none.
            if (mDecorView.getChildAt(i) instanceof IntegrationAppLockedLayout) {
                return (IntegrationAppLockedLayout) mDecorView.getChildAt(i);
            }
        }
        return null;
    }

    private void addIntegrationLockLayer(IntegrationAppLockedLayout lockedLayout) {
        // The layout is built and given the stored lock message before the existence check, so it
        // is thrown away when a lock layer is already shown.
        IntegrationAppLockedLayout locked = new IntegrationAppLockedLayout(this);
        locked.MsgSetText(Chest.getAppLockedMsg());
        if (lockedLayout != null) {
            return;
        }
        // The location lock layer is removed so that the integration lock replaces it rather than
        // sitting on top of it.
        LocationLockScreenLayout locationLockLayout = locationLockScreen.getLayout();
        if (locationLockLayout != null) {
            mDecorView.removeView(locationLockLayout);
        }
        mDecorView.addView(locked, mDecorView.getChildCount(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeIntegrationLockLayer(IntegrationAppLockedLayout locked) {
        mDecorView.removeView(locked);
    }

    @Override
    public void onUnlock() {
        sendAnalyticsEvent(AnalyticsEventCode.LCKSCRN_MOTION_CLOSED_BY_USER);
        // The motion handler decides what sliding to unlock does.
        motionState.unlock();
    }

    private void doMotionLockIntegration() {
        // Asks the server for the lock state of the current driver; motionLockObserver then either
        // keeps the overlay (rebuilt, with the server's message) or animates it away.
        Processor<IntegrationLockModel> processor = new Processor<>();
        processor.performOperation(Processor.getId(),
                new GetRoehlLockOperation(
                        getApplicationContext(),
                        getDriverCode()
                ), motionLockObserver);
    }

    private String getDriverCode() {
        RecipientHelper recipientHelper = Chest.getRecipientActived(getApplicationContext());
        // The driver code is the value of the "driverid" registration field of the active fleet,
        // or an empty string when there is no such field.
        FieldHelper registrationField = recipientHelper.getRegistrationField("driverid");
        return registrationField != null ? registrationField.getFieldValue() : "";
    }

    private final SimpleObserver<IntegrationLockModel> motionLockObserver = new SimpleObserver<IntegrationLockModel>() {

        @Override
        public void onNext(IntegrationLockModel result) {
            super.onNext(result);
            if (result != null) {
                // A locked answer rebuilds the overlay and shows the server's message. An unlocked
                // answer fades the overlay and marks the user as a passenger. A null result or an
                // error rebuilds the overlay and shows the generic unlock error.
                if (result.isLock()) {
                    resetMotionLock();
                    showError(result.getMessage());
                } else {
                    doUnlockEvent();
                    setPassenger();
                }
            } else {
                resetMotionLock();
                showError(R.string.unlock_integration_error);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            resetMotionLock();
            showError(R.string.unlock_integration_error);
        }
    };

    void doUnlockEvent() {
        // Uses the same fade and listener as removeMotionLockLayer, so the current overlay and the
        // location lock layer are removed when the fade ends.
        Animation transition = AnimationUtils.loadAnimation(this, R.anim.transition_motion_restriction);
        transition.setAnimationListener(mAnimationListener);
        mMotionRestrictionLayout.startAnimation(transition);
    }

    void setPassenger() {
        // Marks the user as a passenger with no motion detected; skipped if the settings instance
        // is null.
        LegacyMotionDetectionSettings motionDetectionSettings = LegacyMotionDetectionSettings.getInstance();
        if (motionDetectionSettings != null) {
            motionDetectionSettings.setMotionDetected(false);
            motionDetectionSettings.setPassenger(true);
        }
    }

    //<><><> STATIC CLASS
    public static class ProgressDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
            // Shows the "message" argument when arguments exist; otherwise the default loading
            // text.
            dialog.setMessage(getArguments() != null ? getArguments().getString("message") : getString(R.string.dialog_progress_loading));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    //<><><> METHODS

    protected Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void placeProperFragment(String tagName) {
        placeProperFragment(tagName, null);
    }

    protected void placeProperFragment(String tagName, Bundle bundle) {
        placeProperFragment(tagName, bundle, true);
    }

    /**
     * tagName serves as both the fragment tag and the class name to instantiate. A fragment
     * already known by that tag is reused, and its arguments are left unchanged. The transaction
     * is added to the back stack only if the container already held a live fragment and the caller
     * allows it, so the first fragment placed cannot be popped.
     */
    protected Fragment placeProperFragment(String tagName, Bundle bundle, boolean addToBackStackIfApply) {
        Log.d(TAG, "placeProperFragment " + tagName);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        boolean isNotFirst = !isFragmentContainerEmpty(fm);
        Fragment f = fm.findFragmentByTag(tagName);
        if (f == null) {
            f = Fragment.instantiate(this, tagName);
            if (bundle != null) {
                f.setArguments(bundle);
            }
        }
        ft.replace(R.id.fragments_container, f, tagName);
        if (isNotFirst && addToBackStackIfApply) {
            ft.addToBackStack(tagName);
        }
        ft.commit();
        return f;
    }

    protected boolean isFragmentContainerEmpty(FragmentManager fm) {
        Fragment f = fm.findFragmentById(R.id.fragments_container);
        // A detached fragment counts as empty, just like no fragment at all.
        return f == null || f.isDetached();
    }


    private void showErrorOnForeground() {
        // Replays the one error that was deferred, by its recorded kind, then clears every saved
        // field, so nothing is shown twice; a sentinel resource id of -999 skips the replay.
        switch (showErrorId) {
            case THROWABLE:
                if (savedThrowable != null) {
                    showError(savedThrowable);
                }
                break;
            case MESSAGE:
                if (savedErrorMessage != null) {
                    showError(savedErrorMessage);
                }
                break;
            case SINGLE_RESOURCE:
                if (savedErrResId != -999) {
                    showError(savedErrResId);
                }
                break;
            case DOUBLE_RESOURCE:
                if (savedErrTitleResId != -999 && savedErrMsgResId != -999) {
                    showError(savedErrTitleResId, savedErrMsgResId);
                }
                break;
        }
        showErrorId = ERROR_ID.NONE;
        savedThrowable = null;
        savedErrorMessage = null;
        savedErrResId = -999;
        savedErrTitleResId = -999;
        savedErrMsgResId = -999;
    }


    public void showError(Throwable t) {
        String message = ErrorsFabric.getErrorString(this, t);
        // An error is deferred while no screen is in the foreground, the activity is finishing or
        // its state is already saved, because a dialog fragment cannot be committed then. It is
        // shown from onResumeFragments.
        if (!IS_IN_FOREGROUND || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            savedThrowable = t;
            showErrorId = ERROR_ID.THROWABLE;
            Log.d(TAG, "Error suppressed while minimized: " + message);
        } else {
            // The stack trace is printed only when the error is shown; deferred throwables are
            // only logged as their message.
            t.printStackTrace();
            show(message);
        }
    }

    private void show(String message) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag("error_dialog");
        // Any error dialog already shown is removed first, so there is at most one under the
        // "error_dialog" tag.
        if (f != null) {
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
        }
        ErrorDialogFragment.getInstance(message).show(fm, "error_dialog");
    }

    public void showError(String message) {
        if (!IS_IN_FOREGROUND || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            savedErrorMessage = message;
            showErrorId = ERROR_ID.MESSAGE;
            Log.d(TAG, "Error suppressed while minimized: " + message);
        } else {
            show(message);
        }
    }

    public void showError(int resId) {
        if (!IS_IN_FOREGROUND || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            savedErrResId = resId;
            showErrorId = ERROR_ID.SINGLE_RESOURCE;
            Log.d(TAG, "Error suppressed while minimized for resID: " + getString(resId));
        } else {
            show(getString(resId));
        }
    }

    /**
     * Same deferral rule as the other overloads, but it saves both resource ids and shows a dialog
     * with a title.
     */
    public void showError(int titleResId, int msgResId) {
        if (!IS_IN_FOREGROUND || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            savedErrTitleResId = titleResId;
            savedErrMsgResId = msgResId;
            showErrorId = ERROR_ID.DOUBLE_RESOURCE;
            Log.d(TAG, "Error suppressed while minimized - titleResId: " + titleResId + " - msgResId: " + msgResId);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag("error_dialog");
            if (f != null) {
                fm.beginTransaction().remove(f).commit();
            }
            ErrorDialogFragment.getInstance(getString(titleResId), getString(msgResId)).show(fm, "error_dialog");
        }
    }

    public void showMessageDialog(String title, String msgText, String btnText) {
        // Unlike showError, this message is dropped rather than deferred when it cannot be shown.
        if (!IS_IN_FOREGROUND || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            Log.d(TAG, "Dialog message suppressed while minimized: " + msgText);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag("message_dialog");
            if (f != null) {
                fm.beginTransaction().remove(f).commit();
            }
            MessageDialogFragment.getInstance(title, msgText, btnText).show(fm, "message_dialog");
        }
    }

    public void showProgressDialog(int messageResId) {
        if (!IS_IN_FOREGROUND || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            Log.d(TAG, "Progress dialog suppressed while minimized");
        } else {
            showProgressDialog(getString(messageResId));
        }
    }

    public void showProgressDialog(String message) {
        // Any current progress dialog is dismissed first. If the field is still set afterwards
        // (for example while finishing), no second dialog is created.
        hideProgressDialog();
        FragmentManager fm = getSupportFragmentManager();
        if (!IS_IN_FOREGROUND || isFinishing() || mProgressDialog != null || fm.isStateSaved()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        mProgressDialog = new ProgressDialog();
        mProgressDialog.setArguments(bundle);
        mProgressDialog.setCancelable(false);
        // The "progress_dialog" tag lets onStart and hideProgressDialog find this dialog after
        // recreation.
        mProgressDialog.show(fm, "progress_dialog");
    }

    public void showMessageDialog(String title, String msgText, String btnText, DialogInterface.OnClickListener listener) {
        if (!IS_IN_FOREGROUND || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            Log.d(TAG, "Dialog message suppressed while minimized: " + msgText);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title).setCancelable(false).setMessage(msgText).setPositiveButton(btnText, listener);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public void hideProgressDialog() {
        try {
            if (!isFinishing()) {
                // If the field was lost, the dialog is looked up by tag; a dismiss that fails with
                // IllegalStateException is logged and ignored.
                if (mProgressDialog == null) {
                    mProgressDialog = (ProgressDialog) getSupportFragmentManager().findFragmentByTag("progress_dialog");
                }
                if (mProgressDialog != null && !mProgressDialog.isDetached()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    public void showUIModeAlert(String message) {
        showMessageDialog(getResources().getString(R.string.label_alert), message,
                getResources().getString(R.string.label_ok));
        // A per-fleet flag is stored under the recipient id plus "shownUISwapDialog", e.g.
        // "ABCshownUISwapDialog".
        Chest.putBoolean(Chest.getRecipientActived(this).getRecipientId()
                + "shownUISwapDialog", true);
    }

    public void showToast(int resID) {
        showToast(getString(resID));
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void startForegroundService() {
        // The HOS service always starts. Breadcrumb tracking restarts only while its stored end
        // time, in milliseconds, is still in the future; a missing value reads as 0 and never
        // restarts it. DriveWyze starts only when logged in.
        startHOSService();
        if (new Date(Chest.getLong("breadcrumb_tracking_length_key", 0L)).after(new Date())) {
            startBreadcrumbService();
        }
        if (Chest.DriveWyze.isLoggedIn()) {
            startDriveWyzeService();
        }
    }

    private void startDriveWyzeService() {
        Intent intent = new Intent(this, DrivewyzeForegroundService.class);
        intent.setAction("startDrivewyzeAction");
        // From API 26, background-capable services must be started as foreground services; older
        // versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void startHOSService() {
        Intent intent = new Intent(this, HOSForegroundService.class);
        intent.setAction("defaultStart");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void startBreadcrumbService() {
        Intent intent = new Intent(this, BreadcrumbForegroundService.class);
        intent.setAction("restartBreadcrumb");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();

        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The bar height is the real display height minus the usable height; for example 2400 and 2232
     * give 168, and it is 0 when there is no difference.
     */
    public int getSoftButtonsBarSizePort() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    private void checkConfig() {
        // The config is only fetched once the account email is confirmed.
        if (!Chest.RegistrationInfo.isEmailConfirmed()) {
            return;
        }
        // Runs only when there are no recipients or the first recipient has no menu configuration.
        // After a fetch that provides the configuration, the same intent is restarted with
        // CLEAR_TASK so the task is rebuilt with the new configuration.
        if (Chest.getUserHelper(this).getRecipients().size() == 0 || Chest.getUserHelper(this).getRecipients().get(0).getMenuConfiguration() == null) {
            Processor<Boolean> getConfigProcessor = new Processor<>();
            getConfigProcessor.performOperation(Processor.getId(), new GetConfigOperation(this, null), new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                    hideProgressDialog();
                    // Checked again after the fetch: if the menu configuration is still missing,
                    // the screen stays as it is rather than restarting.
                    if (Chest.getUserHelper(BaseActivity.this).getRecipients().size() == 0 || Chest.getUserHelper(BaseActivity.this).getRecipients().get(0).getMenuConfiguration() == null) {
                        return;
                    }
                    Intent intent = getIntent();
                    // The screen's own intent is restarted with NEW_TASK and CLEAR_TASK, so the
                    // whole task is rebuilt with no animation.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                }
            });
            // The progress dialog is shown after the operation is started; onCompleted hides it.
            showProgressDialog(R.string.updating_config_msg);
        }
    }

    protected void handleFCM() {
        // Topics are only registered when Play services are available; the check also refreshes
        // the stored result code.
        if (isGooglePlayServicesAvailable()) {
            registerTopics();
        }
    }

    private void registerTopics() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global");
        //subscribe to android
        FirebaseMessaging.getInstance().subscribeToTopic("global-Android");
        List<RecipientHelper> recipientHelpers = Chest.getUserHelper(this).getRecipients();
        //check if server is Prod
        boolean prod = Chest.ServerUris.getSelectedServerLabel().equals(Chest.ServerUris.getServerUriLabels()[Chest.ServerUris.getProdServerIndex()]);
        boolean subscribed = false;
        // For a recipient "ABC" on a non-prod server, this subscribes "ABC-Android" and
        // "ABC-Test-Android" and unsubscribes "ABC"; on prod the test topic is unsubscribed
        // instead.
        for (RecipientHelper r : recipientHelpers) {
            FirebaseMessaging.getInstance().subscribeToTopic(r.getRecipientId() + "-Android");
            FirebaseMessaging.getInstance().unsubscribeFromTopic(r.getRecipientId());
            //subscribe to the test topic if the current server is not prod
            String test_topic = r.getRecipientId() + "-Test-Android";
            if (prod) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(test_topic);
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic(test_topic);
            }

            //subscribe to HOS topic
            if (r.getFeatures().canEld()) {
                // "HOS-Android" is subscribed at most once per call, however many ELD recipients
                // there are, while each ELD recipient also gets its own HOS topic.
                if (!subscribed) {
                    FirebaseMessaging.getInstance().subscribeToTopic("HOS-Android");
                    subscribed = true;
                }

                FirebaseMessaging.getInstance().subscribeToTopic("HOS-Android-" + r.getRecipientId() + "-Android");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // When a footer applies, the content set by this super call is replaced by a root layout.
        // That root holds a second inflation of the same layout in its holder and the footer
        // layout below it.
        super.setContentView(layoutResID);
        if (hasFooter() && Chest.getUserHelper(this) != null) {
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_root, null);
            ViewGroup root = rootView.findViewById(R.id.holder);
            ViewGroup footer = rootView.findViewById(R.id.footer);
            ViewGroup child = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
            ViewGroup childFooter = (ViewGroup) LayoutInflater.from(this).inflate(getFooterLayout(), null);
            root.addView(child);
            footer.addView(childFooter);
            // Calls the View overload, so this method is not entered again.
            setContentView(rootView);
            RecipientHelper selectedRecipient = Chest.getRecipientActived(this);
            if (selectedRecipient != null) {
                setFooterData(selectedRecipient, Chest.getUserHelper(this).getEmail());
            }
        }
    }

    private void setFooterData(RecipientHelper recipientHelper, String email) {
        View rootView = getWindow().getDecorView();
        View footer = rootView.findViewById(R.id.footer);
        // Shows the active fleet's recipient id and the user's email in the footer's text views.
        TextView fleetId = footer.findViewById(R.id.fleetId);
        TextView emailTv = footer.findViewById(R.id.email);
        fleetId.setText(recipientHelper.getRecipientId());
        emailTv.setText(email);
    }

    private void sendAnalyticsEvent(int eventCode) {
        AnalyticsEventCode code = new AnalyticsEventCode(eventCode);
        ArrayMap<String, Object> eventInfo = new ArrayMap<>();
        // Every motion lock event is tagged with the active fleet id.
        eventInfo.put("fleetId", Chest.getRecipientActived(getBaseContext()).getRecipientId());
        Analytics.getInstance(TransFloApp.instance).sendEvent(code, eventInfo);
    }

    private void sendBottomNavAnalyticsEvent(String type) {
        AnalyticsEventCode code = new AnalyticsEventCode(AnalyticsEventCode.BOTTOM_NAV_BUTTON_CLICK);
        ArrayMap<String, Object> eventInfo = new ArrayMap<>();
        final RecipientHelper actived = Chest.getRecipientActived(this);
        final String recipientId = actived.getRecipientId();
        eventInfo.put("fleetId", recipientId);
        // Bottom navigation clicks carry the button type as well as the fleet id.
        eventInfo.put("type", type);
        Analytics.getInstance(TransFloApp.instance).sendEvent(code, eventInfo);
    }

    /**
     * Default is false; subclasses return true to have setContentView wrap their layout with the
     * footer.
     */
    protected boolean hasFooter() {
        return false;
    }

    private int getFooterLayout() {
        return R.layout.layout_bottom_bar_v2;
    }
}

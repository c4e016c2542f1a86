/*
 * Hosts the CopilotMgr view in fl_container, either for a load's stops or relaunched from the lock
 * screen, and can show an ELD panel beside it. The static factories put a mode, plus the load id
 * and stops for loads, into the launch Intent. onStart checks permissions. onResume, once
 * permissionsGranted is set, builds a Config from the active recipient and user, shows a loading
 * dialog, and starts or relaunches through the shared ALKManager. ALKManager reports back through
 * onEvent, which moves the CopilotMgr view into the container and shifts focus. On destroy the
 * container is emptied and the route state is broadcast.
 */
package com.vellaria.transflonowplus.ui.activities.alk;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.elrorio.cpik.CopilotMgr;
import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.data.model.recipients.ALKOptions;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.ui.activities.alk.data.Config;
import com.vellaria.transflonowplus.ui.activities.alk.data.Trip;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.AlkEventListener;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.gross.copilot.CopilotSplit;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.panel.EldPanelFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * AlkEventListener supplies onEvent, which ALKManager calls back into; LoggedInStatusListener
 * supplies isLoggedIn, which shows or hides the ELD panel.
 */
public class ALKActivity extends BaseActivity implements AlkEventListener, EldPanelFragment.LoggedInStatusListener {

    private static final String TAG = ALKActivity.class.getSimpleName();

    /**
     * Intent extra keys. KEY_MODE holds VAl_MODE_LOAD or VAl_MODE_LS and picks the branch taken in
     * startCopilot.
     */
    private static final String KEY_MODE = "key.manual";
    private static final String KEY_LOAD_ID = "key.load.id";
    private static final String KEY_LOAD_STOPS = "key.load.stops";
    private static final int VAl_MODE_LOAD = 1;
    private static final int VAl_MODE_LS = 2;
    /**
     * Links the request made in checkForPermissions to its answer in onRequestPermissionsResult,
     * where any other code is handled as a failure.
     */
    private static final int REQUEST_CODE = 8410;

    private ALKManager alk;
    private android.app.ProgressDialog progressDialog;
    /**
     * Gates startCopilot. Only ever set to true, and only when no requested permission is denied.
     */
    private boolean permissionsGranted = false;
    private PermissionManager permissionManager;
    private AlertDialog permissionDialog;

    /**
     * The stops are copied into a new ArrayList because the parcelable-list extra takes an
     * ArrayList. startCopilot reads them back together with the load id.
     */
    public static Intent getIntentForLoad(Context context, LoadFullModel load) {
        Intent i = getIntent(context, VAl_MODE_LOAD);

        i.putExtra(KEY_LOAD_ID, load.getId());
        i.putParcelableArrayListExtra(KEY_LOAD_STOPS, new ArrayList<>(load.getStops()));
        return i;
    }

    public static Intent getIntentForLockScreen(Context context) {
        return getIntent(context, VAl_MODE_LS);
    }

    private static Intent getIntent(Context context, int mode) {
        Intent intent = CopilotSplit.createIntent(context);
        intent.putExtra(KEY_MODE, mode);
        return intent;
    }

    /**
     * Package-private so ALKActivity_MembersInjector can assign it directly.
     */
    @Inject
    MessageDispatcher messageDispatcher;
    @Inject
    UIModeManager modeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because createEldPanelFragment, a few lines below, reads
        // modeManager through isTablet.
        AppComponentProvider.getAppComponent().inject(this);
        Log.d(TAG, "onCreate");

        setContentView(R.layout.activity_alk);

        // The shared ALKManager instance; startCopilot gives it the Config and the trip, and it
        // calls onEvent on this activity.
        alk = ALKManager.instance;

        permissionManager = new PermissionManager();

        addContextMenuIcon();

        setTitle("");
        createEldPanelFragment();

    }

    @Override
    protected boolean hasLock() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. Its only effect is to request missing permissions or set
        // permissionsGranted, which onResume reads.
        checkForPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:

                // An empty result array means the request was interrupted, so it is handled like a
                // denial.
                if (grantResults.length > 0) {

                    // One denied entry is enough: the error dialog shows and the method returns
                    // without setting permissionsGranted.
                    for (int permission : grantResults) {
                        if (permission == PackageManager.PERMISSION_DENIED) {

                            showPermissionError();

                            return;
                        }
                    }

                    permissionsGranted = true;
                } else {
                    showPermissionError();
                }

                break;
            default:
                showPermissionError();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume. Returning from the system permission prompt resumes the activity,
        // so the start is retried once permissionsGranted is true.
        startCopilot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before fl_container is emptied.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        ((FrameLayout) findViewById(R.id.fl_container)).removeAllViews();

        // Sends the route state as the string "true" or "false" under action.alk and is.in.route.
        messageDispatcher.dispatchMessage("action.alk", "is.in.route", String.valueOf(ALKManager.instance.isInRoute()));
    }

    @Override
    public void onEvent(int eventType, final Object data) {
        switch (eventType) {
            // A view can have only one parent, so the CopilotMgr view is first detached by
            // clearing its old parent. The container is then cleared so that this view is its only
            // child.
            case 0:
                progressDialog.dismiss();
                FrameLayout container = (FrameLayout) findViewById(R.id.fl_container);
                View CopilotMgrView = CopilotMgr.getView();
                if (CopilotMgrView.getParent() != null && CopilotMgrView.getParent() instanceof ViewGroup)
                    ((ViewGroup) CopilotMgrView.getParent()).removeAllViews();
                container.removeAllViews();
                container.addView(CopilotMgrView);
                break;
            // data must be a Boolean. true gives focus to the CopilotMgr view, false gives it back
            // to the container. The work is posted to the UI thread because views may only be
            // touched there.
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ((Boolean) data) {
                            findViewById(R.id.fl_container).clearFocus();
                            CopilotMgr.getView().requestFocus();
                        } else {
                            CopilotMgr.getView().clearFocus();
                            findViewById(R.id.fl_container).requestFocus();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Passes the six permissions to PermissionManager. Its permissionsDenied callback requests the
     * missing ones under REQUEST_CODE, and its permissionGranted callback sets the flag directly.
     */
    private void checkForPermissions() {
        permissionManager.hasSpecificPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.READ_CONTACTS);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        permissionManager.checkForMultiplePermissions(this, new PermissionManager.PermissionManagerListener.MultiplePermissions() {
            @Override
            public void permissionsDenied(List<String> missingPermissions) {
                ActivityCompat.requestPermissions(
                        ALKActivity.this,
                        missingPermissions.toArray(new String[missingPermissions.size()]),
                        REQUEST_CODE
                );
            }

            @Override
            public void permissionGranted() {
                permissionsGranted = true;
            }
        }, permissions);

    }

    /**
     * The dialog is created once and then reused, and it is shown only if not already showing, so
     * repeated denials never stack dialogs. The callback passed to it finishes the activity.
     */
    private void showPermissionError() {
        if(permissionManager == null) {
            permissionManager = new PermissionManager();
        }

        if(permissionDialog == null) {
            permissionDialog = permissionManager.createMissingPermissionDialog(this,
                    getString(R.string.dialog_title_missing_permission),
                    getString(R.string.dialog_message_alk_reasons),
                    false,
                    () -> finish());
        }

        if(!permissionDialog.isShowing()) {
            permissionDialog.show();
        }

    }

    /**
     * Does nothing until permissionsGranted is set. It copies the active recipient's ALK options,
     * the user's email and the recipient id into a new Config, and hands that to ALKManager before
     * the start or relaunch.
     */
    private void startCopilot() {
        if (permissionsGranted) {

            RecipientHelper helper = Chest.getRecipientActived(this);
            UserHelper user = Chest.getUserHelper(this);

            Config config = new Config();

            ALKOptions alkOpt = helper.getAlkOptions();

            config.isManagedInPortal = alkOpt.isManagedInPortal();
            config.navigationLicense = alkOpt.getNavigationLicense();
            config.trafficLicense = alkOpt.getTrafficLicense();
            config.routeSyncLicense = alkOpt.getRouteSyncLicense();
            config.partnerId = alkOpt.getPartnerId();
            config.deviceId = alkOpt.getDefaultDeviceId();

            config.driverId = user.getEmail();
            config.recipientId = helper.getRecipientId();

            alk.setConfig(config);

            // Each resume creates a new dialog, so one left from an earlier resume is dismissed
            // first. onEvent dismisses the new one once the view is ready.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = new android.app.ProgressDialog(this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            // If the extras lack a mode, the lookup returns -1, which matches neither case, so
            // only the config and the dialog are set.
            switch (getIntent().getExtras().getInt(KEY_MODE, -1)) {
                case VAl_MODE_LOAD:
                    Bundle data = getIntent().getExtras();
                    long load_id = data.getLong(KEY_LOAD_ID);
                    ArrayList<StopModel> stops = data.getParcelableArrayList(KEY_LOAD_STOPS);

                    Trip trip = new Trip(load_id, stops);

                    // Example: stops [A, B] become [Current Location, A, B], so the trip begins
                    // where the device is. With no known location, the list stays [A, B].
                    StopModel currentLocationStop = getCurrentLocationStop();
                    if (currentLocationStop != null) {
                        trip.stopList.add(0, currentLocationStop);
                    }

                    alk.startCopilot(this, trip, 1);
                    break;
                case VAl_MODE_LS:
                    // Lock-screen mode builds no trip and relaunches through ALKManager with only
                    // the activity.
                    alk.relaunchCoPilot(this);
                    break;
            }
        }
    }

    /**
     * Returns a stop that is not completed, whose address is the last known position labelled
     * "Current Location", or null when Chest has no location.
     */
    private StopModel getCurrentLocationStop() {
        StopModel stopModel = new StopModel();
        stopModel.setCompleted(false);

        LatLng currentLocation = Chest.getLastKnowLatLng();
        double lat = currentLocation.latitude;
        double lng = currentLocation.longitude;
        // Chest stores 360 when there is no fix; LatLng folds that into range, so ask Chest itself.
        if (Chest.getLastKnowLocation() == null) {
            // No known location: no stop for it
            return null;
        }

        DirectionModel direction = new DirectionModel();
        direction.setLat(lat);
        direction.setLng(lng);
        direction.setRawLine1("Current Location");
        stopModel.setAddress(direction);

        return stopModel;
    }

    /*************************************************** ELD Panel **************************************************/

    private void createEldPanelFragment() {
        // The panel is added only on a tablet and only when some recipient has ELD. Otherwise the
        // container is hidden. The lookup can return null when the layout has no fl_hos_container.
        if (isTablet() && hasHos()) {
            View container = findViewById(R.id.fl_hos_container);
            if (container != null) {
                container.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_hos_container, new EldPanelFragment())
                        .commit();
            }
        } else {
            View container = findViewById(R.id.fl_hos_container);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true at the first recipient that can use ELD. An empty recipient list gives false.
     */
    private boolean hasHos() {
        UserHelper userHelper = Chest.getUserHelper(this);
        List<RecipientHelper> recipients = userHelper.getRecipients();
        for (RecipientHelper helper : recipients) {
            if (helper.getFeatures().canEld()) return true;
        }
        return false;
    }

    private boolean isTablet() {
        return modeManager.isTablet();
    }

    @Override
    public void isLoggedIn(boolean isLoggedIn) {
        // Visibility is written only when it changes. A missing container is skipped.
        int visibility = isLoggedIn ? View.VISIBLE : View.GONE;
        View container = findViewById(R.id.fl_hos_container);
        if (container != null && container.getVisibility() != visibility) {
            container.setVisibility(visibility);
        }
    }

}

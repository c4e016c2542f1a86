/*
 * Shows the Drivewyze dashboard and lets the user change vehicle or stop Drivewyze. On each start
 * it starts the drive manager, registers itself with DwManagerHelper as the dashboard listener and
 * asks the SDK for the dashboard screen. The SDK then delivers portrait and landscape layouts
 * through showDwDashboard, and the layout that matches the current rotation is placed into
 * dw_dash_view. The buttons do nothing except show a toast until the first layout arrives.
 * Stopping logs the user out through ProcessorHelper when session credentials exist, then stops
 * the drive manager, clears the credentials, dispatches "actionUpdateMenu" and returns to home.
 * onStop undoes the listening, which is why onStart sets it up again every time.
 */
package com.vellaria.transflonowplus.drivewyze.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drivewyze.providers.PropertyChangedObserver;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.drivewyze.event.DwDashboardScreenEvent;
import com.vellaria.transflonowplus.drivewyze.ui.listener.OnShowDwDashboardListener;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.gross.drivewyze.vehicle.DWVehicleSplit;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class DwDashboardActivity extends BaseActivity implements OnShowDwDashboardListener{

    private final String TAG = Log.getNormalizedTag(DwDashboardActivity.class);

    /**
     * Senders must use this constant, because getBooleanExtra matches on this exact key string.
     */
    public static final String IS_STARTING_DRIVEWYZE = "isStartingDriveqyze"; //intent extra that makes the activity show the Drivewyze dialog on create

    private final String LOGOUT_DW_USER_OPERATION_KEY = "logout_dw_user";
    /**
     * The value -1 means no logout is in progress. stopDrivewyze takes a new id only when this is
     * below 1, so an id restored after recreation is passed again instead of a fresh one. Both
     * logout callbacks reset it to -1.
     */
    private long logoutDwUserOperationId = -1;

    @Inject
    MessageDispatcher messageDispatcher;

    private ProgressBar progressBar;

    /**
     * Set true by prepareButtons and cleared each time a dashboard layout is delivered; while it
     * is true, the click handlers only show a toast.
     */
    private boolean buttonsDisabled;

    private final LogoutDWObserver logoutDwObserver = new LogoutDWObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dw_dashboard);
        // Injection has to happen here, before onStart, because startDriveManager and the property
        // observer call messageDispatcher.
        AppComponentProvider.getAppComponent().inject(this);
        // Restores the pending logout id before any button exists that could call stopDrivewyze.
        initVariables(savedInstanceState);
        setTitle("");
        prepareViews();

        if(getIntent().getBooleanExtra(IS_STARTING_DRIVEWYZE,false)){
            showDrivewyzeDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, which stops both the readiness runnable and dashboard listening, so
        // both are set up again on each start.
        startDriveManager();
        loadDwDashboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DwManagerHelper.getInstanse().stopIsReadyRunnable();
        DwManagerHelper.getInstanse().stopDwDashboardListening();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the logout id so that initVariables can restore it after the activity is
        // recreated; the PersistableBundle overload below saves the same value.
        outState.putLong(LOGOUT_DW_USER_OPERATION_KEY,logoutDwUserOperationId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        outState.putLong(LOGOUT_DW_USER_OPERATION_KEY,logoutDwUserOperationId);
    }

    protected void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the key is missing, the default -1 means no logout is in progress.
            this.logoutDwUserOperationId = savedInstanceState.getLong(LOGOUT_DW_USER_OPERATION_KEY, -1);
        }
    }
    protected void prepareViews() {
        addDwHistoryButton();
        addHomeButton();
        prepareProgressBars();
        prepareButtons();
    }

    protected void prepareProgressBars(){
        progressBar = findViewById(R.id.dw_dash_progress);
    }
    protected void prepareButtons() {
        prepareChangeVehicleButton();
        prepareStopDrivewyzeButton();
        // The buttons start disabled and become usable only when updateDashboardView runs.
        disableDwButtons();
    }
    private void prepareChangeVehicleButton() {
        Button changeVehicleButton = findViewById(R.id.btn_dw_change_vehicle);

        changeVehicleButton.setOnClickListener(v -> {
            if(!buttonsDisabled) {
                launchVehicleSelect();
            }else{
                Toast.makeText(this,"Please wait while loading finishes",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void prepareStopDrivewyzeButton() {
        Button stopDrivewyzeButton = findViewById(R.id.btn_dw_stop_drivewyze);
        stopDrivewyzeButton.setOnClickListener(v -> {
                if(!buttonsDisabled) {
                    showStopDwConfirmationDialog();
                }else{
                    Toast.makeText(this,"Please wait while loading finishes",Toast.LENGTH_SHORT).show();
                }
        });
    }

    @Override
    public void showDwDashboard(DwDashboardScreenEvent event) {
        // A null event is ignored, which leaves the progress bar showing and the buttons disabled.
        if(event != null) {
            updateDashboardView(event.getRenderedLayoutPortrait(),
                    event.getRenderedLayoutLandscape());
        }
    }

    private void disableDwButtons(){
        buttonsDisabled = true;
    }
    private void enableDwButtons(){
        buttonsDisabled = false;
    }
    /**
     * The listener may be called off the main thread, so all view work is posted through
     * runOnUiThread. Both layouts are detached from any current parent before one of them is
     * added, because a View can have only one parent and addView would otherwise throw
     * IllegalStateException. This matters when the same views are delivered again. For example, at
     * ROTATION_90 the landscape layout is added, filling the frame and centered.
     */
    private void updateDashboardView(final ViewGroup renderedLayoutPortrait, final ViewGroup renderedLayoutLandscape) {
        this.runOnUiThread(() -> {
            // The first delivered layout is what hides the progress bar and unlocks the buttons.
            progressBar.setVisibility(View.GONE);

                enableDwButtons();

            final ViewParent defaultPortraitViewGroupRemoveView = renderedLayoutPortrait.getParent();
            if (defaultPortraitViewGroupRemoveView != null) {
                ((ViewGroup) defaultPortraitViewGroupRemoveView).removeView(renderedLayoutPortrait);
            }
            final ViewParent defaultLandscapeViewGroupRemoveView = renderedLayoutLandscape.getParent();
            if (defaultLandscapeViewGroupRemoveView != null) {
                ((ViewGroup) defaultLandscapeViewGroupRemoveView).removeView(renderedLayoutLandscape);
            }

            FrameLayout.LayoutParams centerParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER);

            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // ROTATION_0 and ROTATION_180 count as portrait; ROTATION_90 and ROTATION_270 use the
            // landscape layout.
            if (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180) {
                ((FrameLayout) findViewById(R.id.dw_dash_view)).addView(renderedLayoutPortrait, centerParams);
            } else {
                ((FrameLayout) findViewById(R.id.dw_dash_view)).addView(renderedLayoutLandscape, centerParams);
            }
        });
    }

    /**
     * Dispatches "actionUpdateMenu" only when "bypassReady" changes from false to true: "false" to
     * "true" triggers it, while "true" to "true" or "true" to "false" does not. It is kept in a
     * field because DwManagerHelper receives it only through a WeakReference.
     */
    private final PropertyChangedObserver dwPropertyChangedObserver = (key, previous, updated) -> {
        if (key.equals("bypassReady")){
            boolean prevBypassReadyState = Boolean.parseBoolean(previous);
            boolean updatedReadyState = Boolean.parseBoolean(updated);

            if (!prevBypassReadyState && updatedReadyState){
                messageDispatcher.dispatchMessage("actionUpdateMenu");
            }
        }
    };
    /**
     * The menu-update message is dispatched on success and on failure, so the menu refreshes
     * either way. On failure the method also shows a toast and asks DwManagerHelper to stop the
     * drive manager.
     */
    private void startDriveManager() {
        try {
            DwManagerHelper.getInstanse().isBypassReady();
            WeakReference<PropertyChangedObserver> weakUiUpdateObserver = new WeakReference<>(dwPropertyChangedObserver);
            DwManagerHelper.getInstanse().startDriveManager(getApplicationContext(), weakUiUpdateObserver);
            messageDispatcher.dispatchMessage("actionUpdateMenu");
        } catch (Exception e) {
            Log.e(TAG,"Exception when starts DriveManager " + e.getMessage(), e);
            Toast.makeText(this,R.string.dw_error_can_not_start,Toast.LENGTH_SHORT).show();
            DwManagerHelper.getInstanse().stopDriveManager(getApplicationContext());
            messageDispatcher.dispatchMessage("actionUpdateMenu");
        }
    }

    private void startHistoryScreen() {
        try {
            DwManagerHelper.getInstanse().showHistoryScreen(getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG,"Exception when starts 'History' screen of DW sdk " + e.getMessage(), e);
            Toast.makeText(this,R.string.dw_error_can_not_start, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers this activity first, so it is already listening when the dashboard screen is
     * requested; a failed request leaves the registration in place until onStop.
     */
    private void loadDwDashboard() {
        DwManagerHelper.getInstanse().startDwDashboardListening(this);
        try {
            DwManagerHelper.getInstanse().showDashboardScreen(getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG,"Exception when starts 'Dashboard' screen of DW sdk " + e.getMessage(), e);
            Toast.makeText(this,R.string.dw_error_can_not_start, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Without session credentials there is nothing to log out, so the method goes straight to
     * local shutdown. With credentials it shows progress and runs the logout operation, and
     * LogoutDWObserver continues the flow.
     */
    private void stopDrivewyze() {
        LogoutRequest request = getLogoutRequest();
        if (request == null) {
            hideProgressDialog();
            onStopDw();
        } else {
            // A value below 1 covers both the -1 marker and 0; any positive id, including one
            // restored from saved state, is kept.
            if (logoutDwUserOperationId < 1) {
                logoutDwUserOperationId = Processor.getId();
            }
            showProgressDialog(R.string.dw_stopping);
            ProcessorHelper.getInstance().logoutDrivewyzeUser(logoutDwUserOperationId, request, logoutDwObserver);
        }
    }

    /**
     * Returns null when DwManagerHelper holds no session credentials. Otherwise it builds the
     * request from the power unit number, fleet id, token and token id, in the order the
     * LogoutRequest constructor takes them.
     */
    private LogoutRequest getLogoutRequest() {
        SessionCredentials sessionCredentials = DwManagerHelper.getInstanse().getSessionCredentials();
        if (sessionCredentials == null) {
            return null;
        }
        String pcmTruckNumber = sessionCredentials.getPowerUnitNumber();
        String fleetId = sessionCredentials.getFleetId();
        String userToken = sessionCredentials.getToken();
        String tokenId = sessionCredentials.getTokenId();

        return new LogoutRequest(pcmTruckNumber, fleetId, userToken, tokenId);
    }

    /**
     * Stops the readiness runnable and the drive manager, then clears the credentials, so that a
     * later stopDrivewyze finds none and skips logout. It then refreshes the menu and returns to
     * home.
     */
    private void onStopDw() {
        DwManagerHelper.getInstanse().stopIsReadyRunnable();
        DwManagerHelper.getInstanse().stopDriveManager(this);
        DwManagerHelper.getInstanse().clearSessionCredentials();
        messageDispatcher.dispatchMessage("actionUpdateMenu");
        loadHomeActivity();
    }

    private void launchVehicleSelect() {
        this.startActivity(DWVehicleSplit.createIntent(this));
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities that sit above an existing home activity in
     * the task, this dashboard among them.
     */
    private void loadHomeActivity() {
        Intent intent = new UIModeRoute().createHomeIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDwHistoryButtonClicked() {
        startHistoryScreen();
    }

    /**
     * Back does not simply finish this screen; it routes to home through loadHomeActivity, as the
     * up button also does.
     */
    @Override
    public void onBackPressed() {
        loadHomeActivity();
    }

    @Override
    public void onUpButtonClicked() {
        onBackPressed();
    }

    public void showDrivewyzeDialog(){

        // The congratulations dialog's only button leaves the dashboard for home.
        new AlertDialog.Builder(this).setMessage(getString(R.string.dw_congrats_message)).setPositiveButton(getString(R.string.dw_congrats_btn), (dialog, which) -> {
            dialog.dismiss();
            loadHomeActivity();
        }).create().show();

    }

    private void showStopDwConfirmationDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dw_dashboard_stop_dw_confirmation)
                .setPositiveButton(R.string.label_yes, (dialog, which) -> {
                    stopDrivewyze();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.label_cancel, (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Both outcomes hide the progress dialog and reset the operation id to -1, so the next stop
     * takes a fresh id. Only success goes on to onStopDw; on failure the error is shown and
     * Drivewyze stays running.
     */
    private class LogoutDWObserver extends SimpleObserver<String> {
        @Override
        public void onNext(String result) {
            Log.d(TAG,"Dw logout is successful");
            hideProgressDialog();
            logoutDwUserOperationId = -1;
            onStopDw();
        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG,"Dw logout failed with error: "  + e.getMessage(),e);
            hideProgressDialog();
            logoutDwUserOperationId = -1;
            showError(e);
        }
    }
}

/*
 * Connects the Geotab web view to GeotabManager for sign-in and session handling. The constructor
 * immediately asks the manager for a cached session, and authenticateUser starts a fresh login;
 * both report to the same mCredentialsObserver, and mExistingSession records which one ran. A null
 * session clears the browser and falls back to saved credentials or the login dialog. A session
 * saves any pending credentials, loads the web URL, starts the HOS foreground service and
 * refreshes DOTModel. A broadcast receiver, added by registerListeners and removed by
 * removeAllListeners, handles web-app and session refresh actions, and clearView detaches the
 * pending operations and drops the view.
 */
package com.vellaria.transflonowplus.eld.geotab.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.eld.geotab.GeotabContract;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * This class is the presentation layer for Geotab.
 */
public class GeotabPresenter implements GeotabContract.GTPresenter {

    private static final String TAG = "GeotabPresenter";
    private static final String GTATAG = "GEOTAB_ANALYSIS_GT_PRES";
    //Context
    private final Context mContext;
    //Geotab Manager
    private final GeotabManager mManager;
    // List of Operations in course
    private final List<Long> mPendingOperationIds;
    //GT Credentials Waiting to be Verified
    private String gtEmail;
    /**
     * Set by authenticateUser, reset to empty by the login error callback, and written to Chest
     * only once a session arrives.
     */
    private String gtPassword;
    /**
     * True for the cached-session lookup and false for an explicit login; onNext passes it to both
     * getWebUrl and loadUrl.
     */
    private boolean mExistingSession;
    //View
    private GeotabContract.GTView mView;
    /**
     * This Broadcast Receiver gets notified of web app refresh and session refresh requests.
     */
    private final BroadcastReceiver mStatusUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The two actions handled here are the ones added to the filter in registerListeners.
            switch (intent.getAction()) {
                case "geotab:refresh:webapp_action":
                    if (mView != null) {
                        mView.refreshView();
                        // The refresh flag is cleared only when a view exists, so otherwise it
                        // stays set for checkActivityLaunch to handle.
                        Chest.putBoolean("geotab:refresh:webapp", false);
                    }
                    break;
                case "geotab:refresh:session":
                    reloadAfterSessionRefresh();
                    break;
            }
        }


        // Reads the cached session JSON from the "geotab"/"auth" file cache and opens the drive
        // page on the session's path. Any exception, such as a missing cache or a null view, is
        // only printed and nothing is loaded.
        private void reloadAfterSessionRefresh() {
            try {
                final String cache = FileBasedCacheHelper.getCache(mContext, "geotab",
                        "auth");
                final JsonHandler<ELDSessionData> sessionJsonHandler = new JsonHandler<>();
                final ELDSessionData sessionData = sessionJsonHandler.fromJsonString(cache,
                        ELDSessionData.class);

                mView.loadUrl(String.format("https://%s/drive", sessionData.getPath()), true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observer for the login and cached session results.
     */
    private final Observer<ELDSessionData> mCredentialsObserver = new SimpleObserver<ELDSessionData>() {
        @Override
        public void onError(Throwable throwable) {
            Log.d(GTATAG, "login onError");
            // Clearing the pending credentials keeps a failed login from being saved later by
            // saveGTUserCredentials.
            gtEmail = "";
            gtPassword = "";

            // A network error shows the offline message and returns early; every other error,
            // including ones that are not JustThrowable, shows the bad-credentials message.
            if(throwable instanceof JustThrowable && ((JustThrowable) throwable).getErrorCode() == ErrorsFabric.NET_PROBLEM_ERROR_CODE
                    && mView != null) {
                mView.onLoginError(R.string.error_network_offline);
                return;
            }

            if (mView != null) {
                mView.onLoginError(R.string.geotab_webview_bad_credentials_dialog);
            }
        }

        @Override
        public void onNext(ELDSessionData session) {
            Log.d(GTATAG,"onNext() called with: session = [" + session + "]");
            // Results arriving after clearView are ignored.
            if (mView == null) {
                return;
            }

            //No session: clear the browser data and start the login
            if (session == null) {
                mView.cleanBrowserData();
                startLoginProcess();
            } else {
                // Credentials are saved only here, after a session is obtained, so only a working
                // login is stored.
                saveGTUserCredentials();
                mView.hideProgressDialog();
                mView.loadUrl(
                        mManager.getWebUrl(session, mExistingSession), mExistingSession);
                // The HOS service starts on every successful session, whether cached or from a
                // fresh login.
                monitorHOSViolations();
                DOTModel.getInstance().update();
            }

        }
    };
    /**
     * Set by handleAutoLogin after its first try so a second call only shows the dialog;
     * removeAllListeners resets it.
     */
    private boolean attemptedLoginOnce;

    /**
     * Geotab Presenter constructor
     *
     * @param context Context
     * @param view    Geotab View
     */
    public GeotabPresenter(Context context, GeotabContract.GTView view) {
        this.mContext = context;
        this.mView = view;
        this.mPendingOperationIds = new ArrayList<>();

        mManager = GeotabManager.getInstance(context);

        // The cached-session lookup starts as soon as the presenter exists; its id is tracked so
        // clearView can detach it.
        loadCachedSession();
    }

    @Override
    public void authenticateUser(String username, String password, boolean saveLogin) {
        Log.d(GTATAG,"authenticateUser() called");
        // Marks this as a fresh login so onNext builds the URL and loads the page as a new
        // session.
        mExistingSession = false;
        gtEmail = username;
        gtPassword = password;
        long operationId = mManager.loginUser(username, password, mCredentialsObserver);
        // Kept so clearView can remove this login's listener.
        mPendingOperationIds.add(operationId);
    }


    @Override
    public void logoutUser(Observer<String> listener) {
        Log.d(GTATAG,"logoutUser() called");
        // The logout result goes only to the caller's listener and is not tracked for clearView.
        mManager.logoutUser(listener);
    }

    /**
     * Registers the intent receiver for web app and session refreshes.
     */
    @Override
    public void registerListeners() {

        IntentFilter webAppRefreshIntentFilter = new IntentFilter();
        webAppRefreshIntentFilter.addAction("geotab:refresh:webapp_action");
        webAppRefreshIntentFilter.addAction("geotab:refresh:session");
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mStatusUpdatedReceiver, webAppRefreshIntentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mStatusUpdatedReceiver, webAppRefreshIntentFilter);
        }
    }

    /**
     * Unregisters the intent receiver.
     */
    @Override
    public void removeAllListeners() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so
        // registerListeners must have run first.
        mContext.unregisterReceiver(mStatusUpdatedReceiver);

        attemptedLoginOnce = false;
    }

    /**
     * Stores the last known Url.
     */
    @Override
    public void storeLastUrl(String url) {
        mManager.saveNavigationHistory(url);
    }

    @Override
    public String getLastUrl() {
        return mManager.getNavigationHistory();
    }

    @Override
    public String getBaseLoginUrl() {
        return mManager.getBaseLoginUrl();
    }

    /**
     * Unregisters the view and the listeners of the pending operations.
     */
    @Override
    public void clearView() {
        //Unregister listeners
        for (long id : mPendingOperationIds) {
            // Removes the manager listener for every operation started here: the cached-session
            // lookup and each login.
            mManager.removeListener(id);
        }
        this.mView = null;
    }

    /**
     * Restarts the activity after an ELD reset and refreshes the view if a refresh is pending.
     *
     * @param intent The Activity intent.
     */
    @Override
    public void checkActivityLaunch(Intent intent) {
        // restart the activity if the ELD was reset
        final boolean eldResetFlag = Chest.getBoolean(Chest.RegistrationInfo.ELD_RESET, false);
        if(eldResetFlag){
            // The flag is cleared before restarting so the restart happens only once per reset.
            Chest.putBoolean(Chest.RegistrationInfo.ELD_RESET, false);
            mView.restartActivity(intent);
        }

        //Refresh flag
        final boolean isRefresh = Chest.getBoolean("geotab:refresh:webapp", false);

        // Handles a refresh request left pending, for example one the receiver could not apply
        // because no view was attached.
        if (isRefresh) {
            Chest.putBoolean("geotab:refresh:webapp", false);
            mView.refreshView();
        }
    }

    /**
     * Begin the login process
     *
     */
    private void startLoginProcess() {
        
        // Only the saved-credentials path is used; handleAutoLogin is not called here.
        handleNormalLogin();

    }

    /**
     * Log in the user with the pre-set DriverID and Email
     */
    private void handleAutoLogin() {
        // Looks up the registration field "DriverID", then "driverid". It logs in with the
        // registration email as username and the field value as password, and shows the dialog
        // when either is empty.
        if (attemptedLoginOnce) {
            mView.showAuthenticationDialog();
        } else {
            FieldHelper driverid = Chest.getRecipientActived(mContext)
                    .getRegistrationField("DriverID");

            if (driverid == null) {
                driverid = Chest.getRecipientActived(mContext)
                        .getRegistrationField("driverid");
            }

            String driverIdValue = null;
            String driverEmail = null;

            if (driverid != null) {
                driverEmail = Chest.RegistrationInfo.getEmail();
                driverIdValue = driverid.getFieldValue();
            }

            if (!StringUtils.isEmpty(driverEmail)
                    && !StringUtils.isEmpty(driverIdValue)) {
                authenticateUser(driverEmail, driverIdValue, true);
                mView.showProgressDialog(R.string.eld_authorizing_label);
            } else {
                mView.showAuthenticationDialog();
            }
            // Set whatever the outcome, so the next call goes straight to the dialog.
            attemptedLoginOnce = true;
        }
    }

    /**
     * Log in the user normally if remember password was selected this section will pick up the
     * previous used credentials
     */
    private void handleNormalLogin() {
        // Saved credentials are used only when the save-login flag is set and both values are
        // non-empty; anything else shows the login dialog.
        if (Chest.getBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, false)) {
            String username = Chest.getString(Chest.RegistrationInfo.GT_EMAIL);
            String password = Chest.getString(Chest.RegistrationInfo.GT_PASSWORD);
            
            if (username != null && password != null && !username.isEmpty() && !password.isEmpty()) {
                authenticateUser(username, password, true);
                mView.showProgressDialog(R.string.eld_authorizing_label);
            } else {
                mView.showAuthenticationDialog();
            }
        } else {

            mView.showAuthenticationDialog();
        }
    }


    /**
     * Check existing session.
     */
    private void loadCachedSession() {
        Log.d(TAG, "loadCachedSession");

        // Set before the request so onNext treats the result as an existing session.
        mExistingSession = true;
        long operationId = mManager.getUserActiveSessionAsync(mCredentialsObserver);
        mPendingOperationIds.add(operationId);
    }

    /**
     * Save the Geotab username and password
     */
    private void saveGTUserCredentials() {

        // Both values must be non-empty. They are trimmed and stored under the Geotab keys and the
        // two fleet keys that other parts of the app read.
        if (gtEmail != null && gtPassword != null && !gtEmail.isEmpty() && !gtPassword.isEmpty()) {
            Chest.putString(Chest.RegistrationInfo.GT_EMAIL, gtEmail.trim());
            Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, gtPassword.trim());
            // Pass these credentials to the rest of the application as well.
            Chest.putString("gt_fleet_email", gtEmail.trim());
            Chest.putString("gt_fleet_password", gtPassword.trim());
        }
    }

    /**
     * Run the foreground service to monitor HOS Violations
     */
    private void monitorHOSViolations() {
        Intent intent = new Intent(mContext, HOSForegroundService.class);
        intent.setAction("startViolations");
        // From Android 8 a background start must use startForegroundService; older versions use
        // startService.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }

}

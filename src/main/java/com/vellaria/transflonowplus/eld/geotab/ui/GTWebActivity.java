/*
 * Runs a Geotab hours-of-service web session in a WebView and ties page navigation, a login dialog
 * and an odometer dialog to a presenter and an ELBManager. The presenter drives the page through
 * loadUrl and showAuthenticationDialog. Each finished page passes through handlePostUrl, which
 * first feeds the URL to elbManager and then tracks logout with the loggingOut flag; the
 * JavaScript bridge can also set primaryDriverLoggingOut. Leaving goes through navigate, which may
 * clear the session and, behind a five second spinner, updates or logs out DOTModel before backing
 * out. onStart and onStop pair the presenter's listener registration, and onResume and onPause
 * toggle elbManager's foreground state.
 */
package com.vellaria.transflonowplus.eld.geotab.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.eld.geotab.GeotabContract;
import com.vellaria.transflonowplus.eld.geotab.elb.ELBListener;
import com.vellaria.transflonowplus.eld.geotab.elb.ELBLogoutListener;
import com.vellaria.transflonowplus.eld.geotab.elb.ELBManager;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModelMapper;
import com.vellaria.transflonowplus.eld.geotab.presenter.GeotabPresenter;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.base.TabletMotionHandler;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionELDRestrictionLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionELDRestrictionLayoutV4;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionHOSRestrictionLayoutV4;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayout;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.view.eld.ELDSessionDataUtil;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's view contract and both ELB listener interfaces, so the presenter and
 * elbManager call back into this activity.
 */
public class GTWebActivity extends BaseActivity implements GeotabContract.GTView, ELBListener, ELBLogoutListener {
    private static final String GTATAG = "GEOTAB_ANALYSIS_GT_WEB";

    private static final String CHROME_CACHE_FOLDER = "org.chromium.android_webview";
    public static final String TITLE_EXTRA = "title_extra";
    public static final String FOOTER_EXTRA = "footer_extra";
    /**
     * Evaluated once, when the class is first loaded, so TransFloApp.instance must already be set
     * by then.
     */
    public static final String CACHE_FOLDER = TransFloApp.instance.getCacheDir() + File.separator + CHROME_CACHE_FOLDER;

    /**
     * Built in onCreate and rebuilt in onResume if null; its isLoggingOut() decides whether back,
     * up and onDestroy clear the session.
     */
    private ELBManager elbManager;

    private WebView webView;
    private View refreshButton;
    private View errorView;

    private GTLoginDialog mLoginDialog;
    private GTOdometerDialog mOdometerDialog;
    private GeotabContract.GTPresenter mGTPresenter;

    /**
     * Set when a finished page URL carries a logout marker; the next page without one either
     * finalizes the logout or resets this flag, and navigate also resets it.
     */
    private boolean loggingOut = false;
    /**
     * Set when the odometer dialog returns "0000" during a page-driven logout, so finalizeLogout
     * exits directly instead of asking elbManager for the logout status.
     */
    private boolean mNoSubmission = false;
    /**
     * Volatile because the JavaScript bridge writes it on the WebView's background thread, while
     * handlePostUrl reads it on the UI thread.
     */
    private volatile boolean primaryDriverLoggingOut = false;

    public static Intent getComponentIntent(Context context) {
        return new Intent(context, GTWebActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(GTATAG, "onCreate");
        setContentView(R.layout.activity_crosswalk_view);
        elbManager = new ELBManager(this, this);

        addRefreshWebViewButton();
        // May be null; onReceivedError hides it for unreachable hosts and onResume shows it again.
        refreshButton = getIconButton(4);
        findViewById(R.id.wv_navigation_panel).setVisibility(View.GONE);
        errorView = findViewById(R.id.gt_error_view);
        errorView.setVisibility(View.GONE);
        showCloseButton();
        addContextMenuIcon();

        String title = "";
        String footer = "";
        // getStringExtra returns null when a key is absent, so title and footer stay empty only
        // when there are no extras at all.
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra(TITLE_EXTRA);
            footer = getIntent().getStringExtra(FOOTER_EXTRA);
        }

        Button eldClose = findViewById(R.id.gt_close_btn);
        eldClose.setOnClickListener(view -> finish());
        initWebViewComponent();
        // A stored Geotab email is preferred; the user's registered email is used only when none
        // is stored. The password may be null.
        String email = Chest.getString(Chest.RegistrationInfo.GT_EMAIL);
        if (email == null) {
            email = Chest.getUserHelper(getApplicationContext()).getEmail();
        }
        String password = Chest.getString(Chest.RegistrationInfo.GT_PASSWORD);
        mLoginDialog = new GTLoginDialog(this, title, footer, email, password,
                new GTLoginDialog.LoginDialogListener() {
                    @Override
                    public void onLogin(String email, String password, boolean rememberCredentials) {
                        showProgressDialog(R.string.eld_authorizing_label);
                        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.HOS_GEOTAB_LOGIN),
                                Chest.getRecipientActived(getBaseContext()).getRecipientId(),
                                null);
                        // mGTPresenter is assigned only at the end of onCreate, which is fine
                        // because this runs later on user action.
                        mGTPresenter.authenticateUser(email, password, rememberCredentials);
                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the login exits at once with no spinner, clearing the
                        // logged-in session.
                        navigate(true, false);
                    }
                }
        );

        mOdometerDialog = new GTOdometerDialog(this, odometer -> {
            // "0000" means no reading is submitted. During an elbManager logout the activity
            // exits. During a page-driven logout only mNoSubmission is marked. Otherwise nothing
            // happens.
            if (odometer.equals("0000")) {
                if (elbManager.isLoggingOut()) {
                    Log.d(GTATAG, "0 sub not logout");
                    navigate(true, true);
                } else if (loggingOut) {
                    mNoSubmission = true;
                }
                return;
            }

            sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.HOS_ELD_ODOMETER_READING_SUBMITTED),
                    Chest.getRecipientActived(getBaseContext()).getRecipientId(),
                    null);
            // Other input is read as whole miles, so "0123" becomes 123; text that is not a number
            // would throw NumberFormatException here.
            int miles = Integer.parseInt(odometer);
            elbManager.submitOdometerReading(miles);
        });
        mGTPresenter = new GeotabPresenter(getApplicationContext(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(GTATAG, "new Intent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(GTATAG, "onResume");
        hideProgressDialog();
        if (webView != null) {
            // onResume restores the views only once the WebView exists.
            if(elbManager == null){
                elbManager = new ELBManager(this, this);
            }
            elbManager.setIsForeground(true);

            if(refreshButton != null){
                refreshButton.setVisibility(View.VISIBLE);
            }
            webView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(GTATAG, "onPause");
        // Assumes elbManager was built in onCreate.
        elbManager.setIsForeground(false);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(GTATAG, "onStart");
        // onNewIntent does not call setIntent, so this still sees the intent that launched the
        // activity.
        mGTPresenter.checkActivityLaunch(getIntent());
        mGTPresenter.registerListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(GTATAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // The WebView's history goes into the same bundle and comes back in
        // onRestoreInstanceState.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(GTATAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(GTATAG, "onStop");
        mGTPresenter.removeAllListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginDialog != null) mLoginDialog.cleanUp();
        if (mOdometerDialog != null) mOdometerDialog.cleanUp();
        // clearLoggedInSession destroys the WebView itself, so the else branch covers only the
        // non-logout case.
        if(elbManager.isLoggingOut()){
            clearLoggedInSession();
        } else {
            destroyWalkView();
        }
        if (mGTPresenter != null) mGTPresenter.clearView();
    }

    private void destroyWalkView() {
        Log.d(GTATAG, "destroyWalkView");
        if(webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here means the empty onBackPressed is never reached from the key.
        // Without a logout in progress, the session is kept and DOTModel is updated.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(GTATAG, "onKeyDown - back");
            if(elbManager.isLoggingOut()){
                navigate(true, true);
            }else{
                navigate(false, true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // no back.
    }

    @Override
    public void onUpButtonClicked() {
        if(elbManager.isLoggingOut()){
            navigate(true, true);
        }else{
            navigate(false, true);
        }
    }

    @Override
    public void showAuthenticationDialog() {
        Log.d(GTATAG, "showAuthenticationDialog() called");
        //show login dialog
        hideProgressDialog();

        // The two dialogs are kept mutually exclusive, and neither is shown once the activity is
        // finishing.
        if (mLoginDialog != null && mOdometerDialog != null && !isFinishing()) {
            if (!mLoginDialog.isShowing() && !mOdometerDialog.isShowing()) mLoginDialog.show();
        }
    }

    @Override
    public void loadUrl(String url, boolean existingSession) {
        Log.d(GTATAG, "loadUrl() called with: url = [" + url + "]");

        // Hides the progress dialog on a credentials page, but not when the URL also names a
        // nextPage.
        if (url.contains("credentials") && !url.contains("nextPage")) {
            hideProgressDialog();
        }

        loadUrlInView(url);
    }

    private void loadUrlInView(String url){
        Log.d(GTATAG, "loadUrlInView");
        // A "#workflow" URL is replaced by the base login URL. A null result means there is no
        // session, so browser data is wiped and the login is shown instead.
        if (url.contains("#workflow")) url = mGTPresenter.getBaseLoginUrl();

        if (url == null) {
            Log.d(GTATAG, "url null because session was null");
            cleanBrowserData();
            showAuthenticationDialog();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void refreshView() {
        Log.d(GTATAG, "refreshView");
        if (webView == null) return;
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        webView.reload();
    }

    @Override
    public void onLoginError(int errorStatus) {
        Log.d(GTATAG, "onUnauthorizedCreds");
        hideProgressDialog();
        // The login dialog reopens so the user can retry, alongside the error.
        if (!isFinishing()) mLoginDialog.show();
        showError(errorStatus);
    }

    @Override
    public void cleanBrowserData() {
        Log.d(GTATAG, "cleanBrowserData");
        // Wipes all web storage, then also clears localStorage in the current page through a
        // javascript: URL.
        WebStorage.getInstance().deleteAllData();

        if (webView != null) loadUrlInView("javascript:localStorage.clear()");
    }

    @Override
    public void restartActivity(Intent intent) {
        Log.d(GTATAG, "restartActivity");
        // Storage is wiped before finishing, so the new instance starts without the old page data.
        cleanBrowserData();
        finish();
        startActivity(intent);
    }

    @Override
    public void onRefreshButtonClicked() {
        refreshView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewComponent() {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        webView = findViewById(R.id.wv_browser);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Page script reaches GeotabJSInterface under this name to report manual duty-status
        // changes.
        webView.addJavascriptInterface(new GeotabJSInterface(), "GeotabJSInterface");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin and asks the WebView to retain the grant.
                callback.invoke(origin, true, true);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(GTATAG, "onLoadFinished() called with: url = [" + url + "]");
                handlePostUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView; returning true because the URL was
                // already loaded here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgressDialog();
                // DNS and unreachable-host errors replace the page with errorView and hide
                // refresh. Disconnected-network errors are ignored, and any other error is shown
                // to the user.
                if (description.contains("ERR_NAME_NOT_RESOLVED") || description.contains("ERR_ADDRESS_UNREACHABLE")) {
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    if(refreshButton != null){
                        refreshButton.setVisibility(View.INVISIBLE);
                    }
                } else if(!description.contains("ERR_INTERNET_DISCONNECTED")){
                    showError(description);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideProgressDialog();
                // Same handling as the older callback, reading the description from the
                // WebResourceError.
                if (error.getDescription().toString().contains("ERR_NAME_NOT_RESOLVED") || error.getDescription().toString().contains("ERR_ADDRESS_UNREACHABLE")) {
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    if(refreshButton != null){
                        refreshButton.setVisibility(View.INVISIBLE);
                    }
                } else if(!error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED")){
                    showError(error.getDescription().toString());
                }
            }
        });
    }

    private void handlePostUrl(final String url){
        // Each finished URL is appended to the hos.txt log.
        TransFloApp.FileLogger.appendLog(url, "hos.txt");

        Log.d(GTATAG, "handlePostUrl");
        // Flags a login page; isLoggedOut matches any logout marker, ignoring case.
        boolean isLoggedIn = url.toLowerCase().contains("#ui/login") || url.toLowerCase().contains("#login");
        boolean isLoggedOut = url.toLowerCase().contains("loggingout:!t") || url.toLowerCase().contains("loggingout:true") || url.toLowerCase().contains("logout:!t");

        // elbManager sees every finished URL before the branching below.
        elbManager.processUrl(url);

        // Branch order matters. A page with "loggingout:true" sets loggingOut. On the next page
        // without a marker, the logout is finalized if primaryDriverLoggingOut is set; otherwise
        // loggingOut is reset and that page is not stored even if it contains "#main".
        if(loggingOut && !isLoggedOut){
            if(primaryDriverLoggingOut) {
                hideProgressDialog();
                finalizeLogout();
            } else loggingOut = false;
        }else if(isLoggedIn && !isLoggedOut){
            mGTPresenter.storeLastUrl(url);
        }else if(isLoggedOut){
            loggingOut = true;
        }else if(url.contains("#main")){
            mGTPresenter.storeLastUrl(url);

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefs.edit().putString("gt_cachedUrl", url).apply();

            startDWSession();
        }else{
            hideProgressDialog();
        }
    }

    /**
     * Deletes depth first and counts each file or emptied folder removed, but keeps dir itself.
     * For dir holding a/x.txt and y.txt, the count is 3. Any exception, such as listFiles
     * returning null, is logged and the partial count is returned.
     */
    public static int clearCacheFolder(final File dir) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child:dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child);
                    }
                    if (child.delete()) {
                        deletedFiles++;
                    }
                }
            } catch (Exception e) {
                Log.e(GTATAG, String.format("Failed to clean the cache, error %s", e.getMessage()));
            }

        }
        return deletedFiles;
    }

    private void navigate(boolean shouldExit, boolean showSpinner) {
        Log.d(GTATAG, "navigate");
        // Reset first so a later page load cannot trigger finalizeLogout again.
        loggingOut = false;
        primaryDriverLoggingOut = false;
        if(shouldExit) {
            // Exiting releases the DriveWyze ELD block set in startDWSession before clearing the
            // session.
            Chest.DriveWyze.setELDBlock(false);
            clearLoggedInSession();
        }
        Chest.putBoolean("navigatedTag", true);
        if(showSpinner) performCloseDelay(shouldExit);
        else doBackAction();
    }

    /**
     * The WebView is destroyed last because cleanBrowserData still loads a script into it. The
     * cached URL is blanked so that no old main page is kept.
     */
    private void clearLoggedInSession(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putString("gt_cachedUrl", "").apply();

        mGTPresenter.logoutUser(null);
        dotStore.clearELDSessionData();
        elbManager.performLogout();
        cleanBrowserData();
        destroyWalkView();
    }

    private void performCloseDelay(boolean shouldExit){
        showSavingSpinner();
        // The Handler runs on the calling thread's looper. After 5000 ms, an exit logs DOTModel
        // out of HOS and any other case updates it; DOTModel is skipped if it has no instance.
        new Handler().postDelayed(() -> {
            if(DOTModel.getInstance() != null) {
                if(shouldExit) {
                    DOTModel.getInstance().logoutHOS();
                } else {
                    DOTModel.getInstance().update();
                }
            }
            doBackAction();
        }, 5000);
    }

    private void showSavingSpinner(){
        showProgressDialog("Saving...");
    }

    /**
     * Calls the superclass because this class's own onBackPressed is empty; a NullPointerException
     * there falls back to finish().
     */
    private void doBackAction() {
        try {
            super.onBackPressed();
        } catch (NullPointerException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Its methods are called from page JavaScript on a WebView background thread, not the UI
     * thread.
     */
    private class GeotabJSInterface {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void AddHosManual(String data) {
            // elbManager is notified before any validation, so even an empty payload counts as a
            // manual HOS change.
            elbManager.addManualHosProcess();
            Log.d(GTATAG, "AddHosManual json=" + data);
            if (StringUtils.isEmpty(data)) {
                return;
            }
            // A JSON parse failure leaves dutyStatus null, so no analytics, logout flag or status
            // check follows.
            DutyStatusModel dutyStatus = null;
            try {
                dutyStatus = DutyStatusModelMapper.fromJSONObject(new JSONObject(data));
            } catch (JSONException e) {
                Log.e(GTATAG, "unable to handle duty status");
            }

            if (dutyStatus != null) {
                sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.HOS_DUTY_STATUS_CHANGED),
                        Chest.getRecipientActived(getBaseContext()).getRecipientId(),
                        dutyStatus.getStatus());
                // Marks a primary-driver logout, which handlePostUrl later finalizes on the first
                // page without a logout marker.
                if (ELDSessionDataUtil.isPrimaryDriverLogout(dutyStatus, dotStore.getELDSessionData())) {
                    primaryDriverLoggingOut = true;
                }
                DOTModel.getInstance().performStatusMonitorCheck(dutyStatus);
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void AddHosManual() {
            // Payload-free variant; it only notifies elbManager.
            elbManager.addManualHosProcess();
        }
    }
    private void finalizeLogout(){
        Log.d(GTATAG, "finaliseLogout");
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.HOS_GEOTAB_LOGOUT),
                Chest.getRecipientActived(getBaseContext()).getRecipientId(),
                null);

        // With no odometer submitted, the activity exits at once. Otherwise elbManager decides and
        // answers through handleLogoutStatus.
        if(mNoSubmission) {
            navigate(true, true);
        } else {
            elbManager.determineLogoutStatus(this);
        }
    }

    @Override
    public void handleLogoutStatus(boolean canExit) {
        Log.d(GTATAG, "handleLogoutStatus");
        // When canExit is false, the activity simply stays open.
        if (canExit) navigate(true, true);
    }

    @Override
    public void showOdometerDialog() {
        Log.d(GTATAG, "showOdometerDialog");
        hideProgressDialog();
        if (!isFinishing()) {
            // Mirrors showAuthenticationDialog, so only one of the two dialogs is open at a time.
            if (!mOdometerDialog.isShowing() && !mLoginDialog.isShowing()) mOdometerDialog.show();
        }
    }

    private void startDWSession() {
        // The ELD block stops repeated main pages from starting the service again until navigate
        // exits and clears it. Android O and later require startForegroundService.
        if (Chest.getRecipientActived(this).getFeatures().canDriveWyze() && !Chest.DriveWyze.getELDBlock()) {
            Chest.DriveWyze.setELDBlock(true);
            Intent geotabForegroundIntent = new Intent(this, HOSForegroundService.class);
            geotabForegroundIntent.setAction("startDrivewyze");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(geotabForegroundIntent);
            } else {
                startService(geotabForegroundIntent);
            }
        }
    }

    private void sendAnalyticsEvent(AnalyticsEventCode eventCode, String fleetId, String type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fleetId", fleetId);
        // "type" is added only when non-empty; for duty changes it carries the status.
        if (type != null && !type.isEmpty()) {
            params.put("type", type);
        }
        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, params);
    }

    @Override
    protected boolean hasLock() {
        RecipientHelper recipient = Chest.getRecipientActived(this);
        // Locks when there is no active recipient, or when the fleet has the HOS lock screen.
        return recipient == null || BehaviorHelper.doesFleetHaveHOSLockScreen(recipient.getRecipientId());
    }

    @Override
    protected MotionRestrictionLayout getMotionRestrictionLayout() {
        UIModeRoute route = new UIModeRoute();
        // Modes 1 and 3 share one layout. Modes 2 and 4 pick the HOS layout only when logged into
        // HOS on an ELD fleet, and mode 4 also installs a tablet motion handler. Any other mode
        // throws.
        switch (route.getMode()) {
            case 1:
            case 3:
                return new MotionELDRestrictionLayout(this);
            case 2:
                if (DOTModel.getInstance().isLoggedInHos() && isEldFleet()) {
                    return new MotionHOSRestrictionLayoutV4(this, this, this);
                } else {
                    return new MotionELDRestrictionLayoutV4(this);
                }
            case 4:
                motionState = new TabletMotionHandler(this);
                if (DOTModel.getInstance().isLoggedInHos() && isEldFleet()) {
                    return new MotionHOSRestrictionLayoutV4(this, this, this);
                } else {
                    return new MotionELDRestrictionLayoutV4(this);
                }
            default:
                throw new IllegalArgumentException("UI Mode not supported for motion lock!!! "+route.getMode());
        }
    }
}

/*
 * Decides where the app goes when it starts. Each time the screen becomes visible it either routes
 * straight away because a config sync already finished, checks whether a one-time copy of fleet
 * data from external storage must run (asking for storage permissions and then restarting the
 * process), or starts a config sync through a Processor. When the sync finishes, the presenter
 * loads the current user, and onUserLoaded routes to a deep-link integration screen, registration,
 * email confirmation or the dashboard, finishing this activity. The operation ids and the
 * minimized and done flags are shared by these steps and survive recreation through the saved
 * instance state.
 */
package com.vellaria.transflonowplus.v2.view.launch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.ConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.DatabaseHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.RecipientsTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.RegistrationFieldsTableHelper;
import com.vellaria.transflonowplus.processor.operations.impl.registration.ConfigSyncStatus;
import com.vellaria.transflonowplus.processor.operations.impl.registration.SyncConfigOperation;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.ui.activities.home.deeplink.registration.RegistrationLinkExtractor;
import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;
import com.vellaria.transflonowplus.util.DialogHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.mvvm.view.route.RegistrationRoute;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchPresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v3.domain.Scheduler3;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class LaunchActivity extends MVPBaseActivity<LaunchContract.LaunchPresenter> implements LaunchContract.LaunchView {
    private static final String TAG                 = LaunchActivity.class.getSimpleName();
    /**
     * Keys for the saved instance state bundle; onSaveInstanceState writes them and
     * onRestoreInstanceState reads them back.
     */
    private static final String SYNC_KEY            = "syncSavedKey";
    private static final String IS_DONE_SYNC_KEY    = "isDoneSyncKey";
    private static final String MIGRATION_KEY       = "migrationKey";
    /**
     * Set true in onStop and false in onStart; while true, sync results do not route but only
     * record whether the sync is done.
     */
    private boolean             isAppMinimized      = false;
    private boolean             isConfigSyncDone    = false;
    /**
     * A value of -1 means no sync is in progress, and runConfigSync only starts a new one in that
     * case.
     */
    private long                syncOperationId     = -1;
    /**
     * A value of -1 means no migration has been started, which lets startMigrationProcess start it
     * at most once per id.
     */
    private long                migrationOperationId = -1;
    private Processor<ConfigSyncStatus> syncProcessor;
    private Disposable regDeepLinkDisposable;

    /**
     * onRequestPermissionsResult treats any other request code as a denial and shows the
     * permission error.
     */
    public final static int PERMISSIONS_REQUEST_CODE = 33333;

    @Override
    protected boolean hasLock() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        setPresenter(new LaunchPresenterImpl(this));
        startDriveManager();

        // Created here so it exists before onStart can call startSync.
        syncProcessor = new Processor<>();
    }

    @Override
    protected void onStart() {
        super.onStart();

        isAppMinimized = false;

        // A sync that reported "not needed" while the app was stopped is finished now instead of
        // being run again. A failed sync leaves the flag false, so it runs again on the next
        // start.
        if (isConfigSyncDone) {
            finalizeLoading();
        } else {
            // When migration is needed the config sync is not started on this path; the migration
            // flow ends in a process restart instead.
            if (doRunMigration()) {
                checkForPermissions();
            } else {
                runConfigSync();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops the deep-link callback from starting activities or showing dialogs after
        // this activity is gone.
        if (regDeepLinkDisposable != null) {
            regDeepLinkDisposable.dispose();
        }
    }

    /**
     * Starts the config sync if one is not already running.
     */
    private void runConfigSync() {
        // A sync id restored from saved state that is not -1 also skips starting a sync here.
        if (syncOperationId == -1) {
            syncOperationId = Processor.getId();
            startSync(syncOperationId);
        }
    }

    private void startSync(long operationId) {
        SyncConfigOperation syncConfigOperation = new SyncConfigOperation(getApplicationContext());
        syncProcessor.performOperation(operationId, syncConfigOperation, new SimpleObserver<ConfigSyncStatus>() {
            @Override
            public void onNext(ConfigSyncStatus configSyncStatus) {
                // Reset first so a later onStart can start a fresh sync whatever the outcome.
                syncOperationId = -1;
                if (configSyncStatus.hasSyncSucceeded()) {
                    Chest.putLong("lastConfigSync", System.currentTimeMillis()); // Since the config sync was successful update the last run time.
                }

                // Either success or failed to sync do not show any error messages to the user.
                if (configSyncStatus.isSyncNotNeeded()) {
                    if (!isAppMinimized) {
                        finalizeLoading();
                    } else {
                        isConfigSyncDone = true;
                    }
                } else {
                    handleFailedSync();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error is handled like a failed sync, so loading still continues when the
                // screen is visible.
                syncOperationId = -1;
                handleFailedSync();
            }
        });
    }

    /**
     * While the app is visible, loading continues even after a failure, so launch is never blocked
     * by the sync. While minimized it only records that the sync did not complete.
     */
    private void handleFailedSync() {
        if (!isAppMinimized) {
            finalizeLoading();
        } else {
            isConfigSyncDone = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        isAppMinimized = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Storing the operation ids lets a recreated activity avoid starting a second sync or
        // migration while one is still tracked.
        outState.putLong(SYNC_KEY, syncOperationId);
        outState.putBoolean(IS_DONE_SYNC_KEY, isConfigSyncDone);
        outState.putLong(MIGRATION_KEY, migrationOperationId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);

        // The defaults match the field initial values, so a bundle without these keys gives the
        // fresh-start state.
        syncOperationId = inState.getLong(SYNC_KEY, -1);
        isConfigSyncDone = inState.getBoolean(IS_DONE_SYNC_KEY, false);
        migrationOperationId = inState.getLong(MIGRATION_KEY, -1);
    }

    /**
     * Finalize the loading of the data
     */
    private void finalizeLoading() {
        // Routing continues in onUserLoaded, the view callback that receives the registration and
        // email flags.
        getPresenter().loadCurrentUser();
    }

    /**
     * Starts the Drivewyze drive manager if the user is logged in.
     */
    private void startDriveManager() {
        // Only started for a logged-in user. Any exception is logged and launch goes on without
        // it.
        if (Chest.DriveWyze.isLoggedIn()) {
            try {
                DwManagerHelper.getInstanse().startDriveManager(getApplicationContext(), null);
            } catch (Exception ex) {
                Log.d(TAG, "Exception when starts DriveManager " + ex.getMessage());
            }
        }
    }

    @Override
    public void onUserLoaded(boolean isRegistered, boolean isEmailConfirmed) {
        checkRegistrationLink(isRegistered, isEmailConfirmed);
    }

    private void checkRegistrationLink(boolean isRegistered, boolean isEmailConfirmed) {
        // An empty link means the normal routing in goNext. Any other value is passed as the data
        // URI to IntegrationActivity, and this screen finishes. On error a dialog is shown, and
        // the activity neither routes nor finishes.
        regDeepLinkDisposable = new RegistrationLinkExtractor()
                .get(this, getIntent())
                .compose(Scheduler3.observable())
                .subscribe(deepLink -> {
                    if (TextUtils.isEmpty(deepLink)) {
                        goNext(isRegistered, isEmailConfirmed);
                    } else {
                        Intent integrationIntent = new Intent(this, IntegrationActivity.class);
                        integrationIntent.setData(Uri.parse(deepLink));
                        startActivity(integrationIntent);
                        finish();
                    }
                }, throwable -> {
                    DialogHelper.show(this,
                            getString(R.string.label_alert),
                            throwable.getMessage());
                });
    }

    private void goNext(boolean isRegistered, boolean isEmailConfirmed) {
        // For example, registered with an unconfirmed email goes to email confirmation, registered
        // and confirmed goes to the dashboard, and not registered goes to registration whatever
        // the email flag is.
        if (isRegistered) {
            if (!isEmailConfirmed) {
                launchEmailConfirmation();
            } else {
                launchDashboard();
            }
        } else {
            launchRegistration();
        }
    }

    /**
     * Starts the registration process
     */
    private void launchRegistration() {
        RegistrationRoute route = new RegistrationRoute();
        route.launchRegistrationFlowStart(this);
        // Finishing removes the launch screen from the back stack after each route.
        finish();
    }

    /**
     * Launches the email confirmation screen when the user's email is not confirmed yet
     */
    private void launchEmailConfirmation() {
        startActivity(PendingSplit.createIntent(this, false, false));
        finish();
    }

    /**
     * If we have everything we need then we launch the dashboard
     */
    private void launchDashboard() {
        startActivity(new UIModeRoute().createHomeIntent(this));
        finish();
    }

    /**
     * Decides whether the migration of fleet data from the external sqlite db to the internal db has to run.
     * This update will only need to run if the following is true:
     * - The user is registered
     * - AND the hasMigratedFromExternalToInternal flag is set to false.
     *
     * @return Returns false if we did the migration or if we do not need it else true.
     */
    private boolean doRunMigration() {
        // A trace: registered, not yet migrated, internal database present, no write permission
        // and matching fleets gives false after marking the fleets and setting the migrated flag.
        // The same case with mismatched fleets gives true, so permissions are requested.
        SharedPreferences shared = getSharedPreferences("tfn_release", Context.MODE_PRIVATE);
        String keyToCheck = getString(R.string.config_authority) + "::registration_was_send";
        boolean hasRegBeenSent = shared.getBoolean(keyToCheck, false);
        boolean hasMigratedFromExternalToInternal = shared.getBoolean("hasMigratedFromExternalToInternal", false);

        if (hasMigratedFromExternalToInternal) {
            return false;                                               //We've already ran the migration
        }
        else if (!hasRegBeenSent) {                                     //Ignore the migration because we're not registered yet
            // An unregistered install is marked as migrated, so later launches return at the first
            // check. commit writes synchronously before returning.
            shared.edit().putBoolean("hasMigratedFromExternalToInternal", true).commit();
            return false;
        }
        else if (!DatabaseHelper.hasInternalDatabase()) {               //No internal db yet, so the migration has to run
            // Without an internal database, a true result leads to the permission request and the
            // migration.
            return true;
        }
        else if (new PermissionManager().hasGrantedPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {  //Run the migration because we have permission
            // With write permission already granted, checkForPermissions will find everything
            // granted and start the migration at once.
            return true;
        }
        else if (hasMatchingFleetsInConfigAndInternalDb()){             //Our internal and config.xml fleets match so let's skip the migration
            // Mark the fleets as not remote registered.
            setFleetsAsNonRemoteRegistered();                           //Mark the fleets as not remote registered
            shared.edit().putBoolean("hasMigratedFromExternalToInternal", true).commit();
            return false;
        }
        else {
            return true;                                                //Ask for write permission and run the migration
        }
    }

    /**
     * Collects the recipient ids from the config as the fleet list, in config order and keeping
     * any duplicates.
     */
    private List<String> getConfigFleets() {
        ConfigModel configModel = ConfigHelper.readConfig(getApplicationContext());
        List<String> configFleets = new ArrayList<>();

        List<RecipientConfigModel> recipientConfigModels = configModel.getRecipients();
        for (RecipientConfigModel m : recipientConfigModels) {
            configFleets.add(m.getRecipientId());
        }

        return configFleets;
    }

    private List<String> getInternalDbFleets() {
        SQLiteDatabase internalDb = DatabaseHelper.getReadableWritableDatabase(DatabaseHelper.getInternalDatabasePath());
        // Returns the internal fleet names.
        return RecipientsTableHelper.getFleets(internalDb); //Get the internal fleet names
    }

    /**
     * Fails on the first config fleet without registration fields. An empty list returns true.
     */
    private boolean hasRegistrationFieldsInInternalDb(List<String> configFleets) {
        SQLiteDatabase internalDb = DatabaseHelper.getReadableWritableDatabase(DatabaseHelper.getInternalDatabasePath());
        for (String fleet : configFleets) {
            if (!RegistrationFieldsTableHelper.hasRegistrationFieldsForFleet(internalDb, fleet)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The check is one-way: internal fleets not in the config are ignored. For example, config [A,
     * B] and internal [A, C] give a count of 1, not 2, so the result is false. An empty config
     * gives 0 == 0 and passes if the fields check passes.
     */
    private boolean hasMatchingFleetsInConfigAndInternalDb() {
        List<String> configFleets = getConfigFleets();
        List<String> internalDbFleets = getInternalDbFleets();

        int matchingFleetCount = 0;
        for (String fleet : configFleets) {
            if (internalDbFleets.contains(fleet)) {
                matchingFleetCount++;
            }
        }

        if ((configFleets.size() == matchingFleetCount && hasRegistrationFieldsInInternalDb(configFleets))) {    //Check if they match
            return true;
        }

        return false;
    }

    private void setFleetsAsNonRemoteRegistered() {
        SQLiteDatabase internalDb = DatabaseHelper.getReadableWritableDatabase(DatabaseHelper.getInternalDatabasePath());
        // The cast holds because getConfigFleets builds an ArrayList.
        RecipientsTableHelper.setAsNonRemoteRegistered(internalDb, (ArrayList<String>) getConfigFleets());
    }

    /**
     * Both storage permissions are checked. PermissionListener either requests the denied ones,
     * with the result arriving in onRequestPermissionsResult, or starts the migration directly.
     */
    public void checkForPermissions() {
        PermissionManager hlpPerms = new PermissionManager();
        ArrayList<String> permissionsNeeded = new ArrayList<>();
        permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        hlpPerms.checkForMultiplePermissions(this, new PermissionListener(), permissionsNeeded);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            showPermissionError();
            return;
        }

        // An empty result array is treated as a denial, as is any single denied permission.
        // Migration starts only when every result is granted.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    showPermissionError();
                    return;
                }
            }
            startMigrationProcess();
        } else {
            showPermissionError();
        }
    }

    public void showPermissionError() {
        String title      = getString(R.string.dialog_title_missing_permission);
        // The dialog explains that the permission is only needed for the one-time migration.
        String body       = "External permission is needed to complete a one time data migration. Once migrated, you can disable the permission again.";

        PermissionManager perm = new PermissionManager();
        AlertDialog ad = perm.createMissingPermissionDialog(this, title, body, true, null);
        ad.show();
    }

    public void startMigrationProcess() {
        // The progress dialog is shown on every call, but the migration only starts when no
        // migration id is held, so a repeated grant does not run it twice.
        showProgressDialog("Migrating data...");
        if (migrationOperationId == -1) {
            migrationOperationId = ProcessorHelper.getInstance().migrateDataFromExternalToInternal(dataMigrationObserver);
        }
    }

    /**
     * Relaunches the app's launch intent in a cleared new task, then finishes and exits the
     * process so the next start reloads the migrated data. If there is no launch intent, nothing
     * happens and the process keeps running.
     */
    private void restartApplication() {
        if (getApplicationContext() != null) {
            String packageName = getApplicationContext().getPackageName();
            Intent i = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if(i != null) {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(i);
                finish();
                Runtime.getRuntime().exit(0);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and both outcomes lead to
     * restartApplication.
     */
    private void showPostMigrationMessage(boolean wasMigrationSuccessful) {
        String migrationMessage = wasMigrationSuccessful ?
                "Data migrated successfully. The application will now restart so the changes can take effect." :
                "Data could not be migrated. The application will restart and you'll need to re-register.";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Data Migration")
                .setCancelable(false)
                .setMessage(migrationMessage)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    restartApplication();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Wraps the single value under the "singleValue" key expected by the event.
     */
    private void sendAnalyticsSingleValueEvent(AnalyticsEventCode eventCode, Object singleValue) {
        ArrayMap<String, Object> extras = new ArrayMap<>();
        extras.put("singleValue", singleValue);
        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, extras);
    }

    /**
     * Both Chest migration flags are set for a false result as well as a true one. Success hides
     * the progress dialog and announces a restart. A false result clears internal user data, while
     * onError calls clearUserData instead, and both continue in clearUserDataObserver.
     */
    private Observer<Boolean> dataMigrationObserver = new SimpleObserver<Boolean>() {
        @Override
        public void onNext(Boolean isSuccess) {
            Chest.Migration.setHasAttemptedMigrationFromExternalToInternal(true);
            Chest.Migration.setForceValidationAfterMigration(true);
            AnalyticsEventCode migrationSuccessCode = new AnalyticsEventCode(AnalyticsEventCode.DBMIGRATION_IS_SUCCESSFUL);
            sendAnalyticsSingleValueEvent(migrationSuccessCode, isSuccess);
            if (isSuccess) {
                hideProgressDialog();
                showPostMigrationMessage(true);
            } else {
                //If we hit an issue on copying the data from external to internal, let's clear out the internal user data
                ProcessorHelper.getInstance().clearInternalUserData(Processor.getId(), clearUserDataObserver);
            }
        }

        @Override
        public void onError(Throwable e) {
            //If we hit an issue on copying the data from external to internal, let's clear out the user data
            ProcessorHelper.getInstance().clearUserData(Processor.getId(), clearUserDataObserver);
        }
    };

    /**
     * After user data is cleared, it sets the same migration flags and shows the failure message,
     * which leads to a restart. If clearing fails, it only hides progress and shows the error,
     * with no restart.
     */
    private Observer<Void> clearUserDataObserver = new SimpleObserver<Void>() {
        @Override
        public void onNext(Void voidObj) {
            Chest.Migration.setHasAttemptedMigrationFromExternalToInternal(true);
            Chest.Migration.setForceValidationAfterMigration(true);
            hideProgressDialog();
            showPostMigrationMessage(false);
        }

        @Override
        public void onError(Throwable e) {
            hideProgressDialog();
            showError(e);
        }
    };

    /**
     * Bridges the permission check into this flow: denied permissions are requested with
     * PERMISSIONS_REQUEST_CODE, and a full grant starts the migration.
     */
    private class PermissionListener implements PermissionManager.PermissionManagerListener.MultiplePermissions {
        @Override
        public void permissionsDenied(List<String> deniedPermissions) {
            //Request the permission
            ActivityCompat.requestPermissions(LaunchActivity.this, deniedPermissions.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }

        @Override
        public void permissionGranted() {
            startMigrationProcess();
        }
    }
}

/*
 * Starts a bypass session for the active fleet by running DrivewyzeELDConnectionOperation on a
 * Processor and handling its response in dwStartObserver. A valid response hands the session
 * credentials to the DwManagerHelper singleton and starts its drive manager with a weak reference
 * to propertyChangedObserver. It then records the active recipient as the current fleet and
 * dispatches ACTION_UPDATE_MENU. Retryable errors rerun the operation up to
 * DRIVEWYZE_START_MAX_RETRY_ATTEMPTS times, and the counter is reset whenever the session becomes
 * ready.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

import android.content.Context;

import com.drivewyze.providers.PropertyChangedObserver;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.drivewyze.operation.net.DrivewyzeELDConnectionOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.OperationResponse;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observer;

public class DrivewyzeServiceManager {

    private static final String TAG = Log.getNormalizedTag(DrivewyzeServiceManager.class);

    private final Context appContext;
    @Inject
    MessageDispatcher messageDispatcher;

    /**
     * Dispatched through messageDispatcher each time the session becomes ready.
     */
    public static final String ACTION_UPDATE_MENU = "actionUpdateMenu";

    private static final int DRIVEWYZE_START_MAX_RETRY_ATTEMPTS = 3;
    /**
     * Counts retries since the last ready session. It is reset in the constructor and in
     * drivewyzeIsBypassReady.
     */
    private int drivewyzeStartRetryAttemtps = 0;

    public DrivewyzeServiceManager(Context context) {
        // Injection runs first, so messageDispatcher is set before any broadcast can be sent.
        AppComponentProvider.getAppComponent().inject(this);
        appContext = context;
        resetDrivewyzeRetryAttempts();
    }

    public void handleAction(String action) {
        if(HOSForegroundService.START_DRIVEWYZE.equals(action)) {
            startLaunchProcess();
        }
    }

    /**
     * Only a bypassReady change from false to true counts; repeated true values and other
     * properties do nothing. Boolean.parseBoolean reads null, or any text other than "true" in any
     * case, as false.
     */
    private final PropertyChangedObserver propertyChangedObserver = (propertyName, oldValue, newValue) -> {
        if(propertyName.equals("bypassReady")) {
            boolean oldBypass = Boolean.parseBoolean(oldValue);
            boolean newBypass = Boolean.parseBoolean(newValue);
            if (!oldBypass && newBypass) {
                // bypass just became ready
                drivewyzeIsBypassReady();
            }
        }
    };

    private void drivewyzeIsBypassReady() {
        // started successfully, so remember the recipient id this is for
        Chest.DriveWyze.setCurrentFleet(Chest.getRecipientActived(appContext).getRecipientId());
        resetDrivewyzeRetryAttempts();
        sendMenuUpdateBroadcast();
    }

    private void incrementDrivewyzeRetryAttempts() {
        drivewyzeStartRetryAttemtps++;
    }

    private void resetDrivewyzeRetryAttempts() {
        drivewyzeStartRetryAttemtps = 0;
    }

    private void sendMenuUpdateBroadcast(){
        messageDispatcher.dispatchMessage(ACTION_UPDATE_MENU);
    }

    private void startLaunchProcess() {
        startHOSCollectionProcess();
    }

    /**
     * Shared by every attempt, including retries. A null response is ignored, a valid one starts
     * the session, and an invalid one either retries or logs the error.
     */
    private final Observer<OperationResponse<SessionCredentials>> dwStartObserver = new SimpleObserver<OperationResponse<SessionCredentials>>() {
        @Override
        public void onNext(OperationResponse<SessionCredentials> value) {
            if (value == null) {
                return;
            }

            if (value.isValid()) {
                try {
                    DwManagerHelper.getInstanse().setSessionCredentials(value.getResponseObject());
                    DwManagerHelper helper = DwManagerHelper.getInstanse();
                    helper.isBypassReady();
                    // The helper holds the observer only through a WeakReference. The final field
                    // keeps a strong reference for as long as this manager lives.
                    WeakReference<PropertyChangedObserver> myRef = new WeakReference<>(propertyChangedObserver);
                    helper.startDriveManager(appContext, myRef);
                    // Readiness handling runs here as soon as startDriveManager returns. It runs
                    // again from propertyChangedObserver whenever bypassReady flips to true.
                    drivewyzeIsBypassReady();
                }
                catch (Exception ex) {
                    Log.e(TAG, ex.getMessage(), ex);
                }
            }
            else {

                // Example: with the counter at 2, a retryable error raises it to 3 and reruns the
                // operation. A further retryable error then fails the 3 < 3 check and is only
                // logged, so the first attempt is followed by at most three retries.
                if (value.getError() != null && value.getError().getIsRetryable() && drivewyzeStartRetryAttemtps < DRIVEWYZE_START_MAX_RETRY_ATTEMPTS) {
                    incrementDrivewyzeRetryAttempts();
                    startHOSCollectionProcess();
                } else {
                    String errorMessage = "An error occurred while trying to start Drivewyze.";
                    if ( value.getError() != null ){
                        errorMessage = value.getError().getErrorMessage();
                    }
                    Log.e(TAG, errorMessage );

                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // TODO: error handling
            Log.e( TAG, e.getMessage() );
            e.printStackTrace();
        }
    };

    /**
     * Each call runs a new operation on a new Processor, and every result goes to the shared
     * dwStartObserver.
     */
    private void startHOSCollectionProcess() {
        DrivewyzeELDConnectionOperation op = new DrivewyzeELDConnectionOperation(appContext);
        Processor processor = new Processor();
        processor.performOperation(Processor.getId(), op, dwStartObserver);
    }

}

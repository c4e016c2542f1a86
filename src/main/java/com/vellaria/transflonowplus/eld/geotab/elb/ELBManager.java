package com.vellaria.transflonowplus.eld.geotab.elb;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.elb.models.SortableLogModel;
import com.vellaria.transflonowplus.eld.geotab.elb.operations.AddOdometerReadingOperation;
import com.vellaria.transflonowplus.eld.geotab.elb.operations.GetDeviceOperation;
import com.vellaria.transflonowplus.eld.geotab.elb.operations.GetLoginDutyStatusOperation;
import com.vellaria.transflonowplus.eld.geotab.elb.operations.SetLocationToLogOperation;
import com.vellaria.transflonowplus.eld.geotab.model.LogResponseModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

/**
 * Chains GeoTab lookups: login duty status gives the device id, the device gives the serial
 * number, and an ELB serial shows the odometer dialog. The submitted reading then sets a location
 * on the previous log. A logout runs the same lookups and finishes through mElbLogoutListener.
 */
public class ELBManager {

    private final static String TAG = "GEOTAB_ANALYSIS_ELB_TUMOR";

    public static final String PREVIOUS_LOG_ID_TAG = "elb_logId";
    private static final String DEVICE_ID_TAG = "elb_deviceId";
    private static final String ON_BOARD_TAG = "on_board";

    private final Context mContext;
    private final ELBListener mElbListener;

    private boolean mIsInForeground;
    private boolean mIsLoggingOut;
    private boolean mHasSubmittedLogoutLog;
    private boolean mIsTryingToLogout;

    private ELBLogoutListener mElbLogoutListener;

    private static final String INVALID_SERIAL_NUMBER = "000-000-0000";

    public ELBManager(final Context context, final ELBListener elbListener) {
        // Keeps the application context so this long-lived manager holds no Activity.
        mContext = context.getApplicationContext();

        mElbListener = elbListener;

        mIsLoggingOut = false;
        mHasSubmittedLogoutLog = false;
        mIsTryingToLogout = false;

        // when instantiating for the first time set as not onBoarded yet
        setUserOnBoarded(false);
    }

    public void setIsForeground(final boolean isForeground) {
        Log.d(TAG, "inInForeground: " + isForeground);

        mIsInForeground = isForeground;
    }

    /**
     * This reports whether a logout listener is assigned, not the URL-driven mIsLoggingOut flag.
     */
    public boolean isLoggingOut() {
        return mElbLogoutListener != null;
    }

    public boolean getHasSubmittedLogoutLog() {
        return mHasSubmittedLogoutLog;
    }

    private String getCachedDeviceId() {
        return Chest.getString(DEVICE_ID_TAG, "");
    }

    private void setCachedDeviceId(final String deviceId) {
        Chest.putString(DEVICE_ID_TAG, deviceId);
    }

    private void clearCachedStates() {
        // clear states
        Chest.putString(DEVICE_ID_TAG, "");
        Chest.putString(PREVIOUS_LOG_ID_TAG, "");

        // upon full logout set user as not onBoard
        setUserOnBoarded(false);
    }

    private void setUserOnBoarded(final boolean onBoarded) {
        Chest.putBoolean(ON_BOARD_TAG, onBoarded);
    }

    private boolean getUserOnboarded() {
        return Chest.getBoolean(ON_BOARD_TAG, false);
    }

    public void performLogout() {
        Log.d(TAG, "performLogout()");

        // clear states
        clearCachedStates();

        // The Chest values, the listener and the logout flags are all cleared.
        mElbLogoutListener = null;
        mIsLoggingOut = false;
        mHasSubmittedLogoutLog = false;
        mIsTryingToLogout = false;
    }

    private boolean isElbSerialNumber(final String serialNumber) {
        Log.d(TAG, "isElbSerialNumber()");

        // Only a serial starting with 'c' or 'C' counts as ELB, so "C123" passes and "G123" does
        // not.
        return serialNumber.startsWith("c") || serialNumber.startsWith("C");
    }

    public void processUrl(final String url) {
        Log.d(TAG, "processUrl: " + url);

        // process url to determine proper state
        if (url.contains("#ui/login")
                || url.contains("#login")
                || url.contains("loggingout:!t")
                || url.contains("loggingout:true")
                || url.contains("#workflow")) {

            // Only these three markers set mIsLoggingOut, and only performLogout sets it back to
            // false.
            if (url.contains("logout:!t") || url.contains("loggingout:!t") || url.contains("loggingout:true")) {
                Log.d(TAG, "logging out url detected");

                mIsLoggingOut = true;
            }
            return; // login/logout urls do not mark the user as onBoarded
        }

        // if we got to this point user has onboarded
        Log.d(TAG, "processUrl - user is being onBoarded");
        // Any URL without a login, logout or workflow marker marks the user as onboarded, which
        // addManualHosProcess requires.
        setUserOnBoarded(true);
    }

    /**
     * Starts loading all required data
     */
    private void startLoadingRequiredData() {
        Log.d(TAG, "startLoadingRequiredData()");

        getDeviceId();
    }

    /**
     * Process for getting device id
     */
    private void getDeviceId() {
        new Processor<LogResponseModel>()
                .performOperation(
                        Processor.getId(),
                        new GetLoginDutyStatusOperation(mContext),
                        mDeviceIdObserver
                );
    }

    private final Observer<LogResponseModel> mDeviceIdObserver = new SimpleObserver<LogResponseModel>() {

        @Override
        public void onNext(final LogResponseModel value) {

            if (value != null) {

                // The comparison ignores case, so "NoDeviceId" also means no device. getDeviceId()
                // must be non-null here.
                if (!value.getDeviceId().toLowerCase().equals("nodeviceid")) {
                    // The cached id is what submitOdometerReading sends later, so it is stored
                    // before the dialog can appear.
                    setCachedDeviceId(value.getDeviceId());
                    getSerialNumber(value.getDeviceId());
                }
                else {
                    // does not have device id, clear cache
                    setCachedDeviceId("");
                }
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            // make sure we reset states if anything goes wrong at this point
            if (mElbLogoutListener != null) {
                // An error in the login chain still releases a pending logout so it is not left
                // waiting.
                mElbLogoutListener.handleLogoutStatus(true);
            }
            throwable.printStackTrace();
        }
    };

    /**
     * process for getting serialNumber
     */
    private void getSerialNumber(final String deviceId) {
        new Processor<String>()
                .performOperation(
                        Processor.getId(),
                        new GetDeviceOperation(mContext, deviceId),
                        mSerialNumberObserver
                );
    }

    private final Observer<String> mSerialNumberObserver = new SimpleObserver<String>() {

        @Override
        public void onNext(final String value) {
            // In the login chain an empty or placeholder serial just ends the chain silently.
            if (!StringUtils.isEmpty(value) && !value.equals(INVALID_SERIAL_NUMBER)) {
                processSerialNumber(value);
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            // make sure we reset states if anything goes wrong at this point
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
            throwable.printStackTrace();
        }
    };

    /**
     * asks the listener to show the odometer dialog when in foreground
     */
    private void showOdometerDialog() {
        // Outside the foreground the chain stops here, and no odometer reading is submitted.
        if (mIsInForeground) {
            if (mElbListener != null) {
                mElbListener.showOdometerDialog();
            }
        }
    }

    /**
     * Adds an odometer reading
     *
     * @param odometer reading to be added
     */
    public void submitOdometerReading(final int odometer) {
        // Uses the device id cached by the last duty status lookup; it is empty if none was found
        // or after performLogout.
        new Processor<SortableLogModel>()
                .performOperation(
                        Processor.getId(),
                        new AddOdometerReadingOperation(mContext, getCachedDeviceId(), odometer),
                        mOdometerSubmitObserver
                );
    }

    private final Observer<SortableLogModel> mOdometerSubmitObserver = new SimpleObserver<SortableLogModel>() {

        @Override
        public void onNext(final SortableLogModel value) {
            Log.d(TAG, "odometerSubmit: " + value);

            if (value != null) {
                // A null result releases a pending logout instead of setting a location.
                updateDutyLogWithLocation(value);
            }
            else {

                // make sure we reset states if anything goes wrong at this point
                if (mElbLogoutListener != null) {
                    mElbLogoutListener.handleLogoutStatus(true);
                }
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            throwable.printStackTrace();

            // there was a problem with the observer
            // make sure we reset states if anything goes wrong at this point
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        }
    };

    /**
     * Helper to check if a valid logId exists to be added location to
     *
     * @param currentLogDateTime with location data
     */
    private void updateDutyLogWithLocation(final SortableLogModel currentLogDateTime) {
        final String logId = Chest.getString(PREVIOUS_LOG_ID_TAG, "");

        // With no previous log id nothing is submitted and mLocationSetObserver never runs, so a
        // waiting logout is not finished from here.
        if (!logId.equals("")) {
            new Processor<String>()
                    .performOperation(
                            Processor.getId(),
                            new SetLocationToLogOperation(mContext, logId, currentLogDateTime),
                            mLocationSetObserver
                    );
        }
    }

    private final Observer<String> mLocationSetObserver = new SimpleObserver<String>() {

        @Override
        public void onNext(final String value) {
            Log.d(TAG, "locationSubmit: " + value);

            if (mIsLoggingOut) {
                Log.d(TAG, "location is logging out");

                // Lets a later determineLogoutStatus finish at once without repeating the lookups.
                mHasSubmittedLogoutLog = true;
            }

            // Finishes a logout only after logoutProcessSerialNumber has confirmed an ELB device.
            if (mElbLogoutListener != null && mIsTryingToLogout) {
                Log.d(TAG, "last submit - close view");

                // make sure it only returns when trying to logout
                mElbLogoutListener.handleLogoutStatus(true);
            }
            else {
                Log.d(TAG, "success submit, hasnt reached full logout yet");
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            throwable.printStackTrace();

            // make sure we reset states if anything goes wrong at this point
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        }
    };

    public void addManualHosProcess() {
        Log.d(TAG, "addManualHosProcess");

        // Manual HOS events are ignored until a non-login URL has marked the user onboarded.
        if (getUserOnboarded()) {
            Log.d(TAG, "user on boarded and generating logs");
            startLoadingRequiredData();
        }
        else {
            Log.d(TAG, "user has not on boarded yet, blocking addManual callback");
        }
    }

    private void processSerialNumber(final String serialNumber) {
        // verify if it's a valid serialNumber
        if (!isElbSerialNumber(serialNumber)) {
            Log.d(TAG, "serialNumber not ELB valid: " + serialNumber);

            return;
        }

        showOdometerDialog(); // will display the popup for the user to input odometer data
    }

    /**
     * The listener is called with true on every path: already submitted, lookup failure, missing
     * device or serial, and non-ELB serial. For an ELB device it is called after the location
     * submission. The listener must be non-null.
     */
    public void determineLogoutStatus(final ELBLogoutListener listener) {
        Log.d(TAG, "determineLogoutStatus");

        // assign callback
        mElbLogoutListener = listener;

        // if we already submitted logoutLog, just call logoutFinish
        // `mHasSubmittedLogoutLog` will be set when the logout duty log has been submitted upon logout
        if (mHasSubmittedLogoutLog) {
            // Called synchronously, before this method returns.
            listener.handleLogoutStatus(true);
        }
        else {
            // start logout process
            startLogoutProcess();
        }
    }

    private void startLogoutProcess() {
        Log.d(TAG, "startLogoutProcess");

        logoutGetDevice();
    }

    private void logoutGetDevice() {
        new Processor<LogResponseModel>()
                .performOperation(
                        Processor.getId(),
                        new GetLoginDutyStatusOperation(mContext),
                        mLogoutDeviceObserver
                );
    }

    private final Observer<LogResponseModel> mLogoutDeviceObserver = new SimpleObserver<LogResponseModel>() {
        @Override
        public void onNext(final LogResponseModel value) {
            Log.d(TAG, "LDO NEXT: ");

            // Unlike the login chain, a missing device finishes the logout right away.
            if (value != null && !value.getDeviceId().toLowerCase().equals("nodeviceid")) {
                setCachedDeviceId(value.getDeviceId());
                logoutGetSerialNumber(value.getDeviceId());
            }
            else {
                // can't logout log, just log user out
                if (mElbLogoutListener != null) {
                    mElbLogoutListener.handleLogoutStatus(true);
                }
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            throwable.printStackTrace();

            Log.d(TAG, "LDO ERR");

            // there was a problem with the observer
            // make sure we reset states if anything goes wrong at this point
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        }
    };

    private void logoutGetSerialNumber(final String deviceId) {
        new Processor<String>()
                .performOperation(
                        Processor.getId(),
                        new GetDeviceOperation(mContext, deviceId),
                        mLogoutSerialObserver
                );
    }

    private final Observer<String> mLogoutSerialObserver = new SimpleObserver<String>() {

        @Override
        public void onNext(final String value) {
            Log.d(TAG, "LSO NEXT");

            // An empty or placeholder serial cannot produce a logout log, so the logout finishes
            // immediately.
            if (!StringUtils.isEmpty(value) && !value.equals(INVALID_SERIAL_NUMBER)) {
                logoutProcessSerialNumber(value);
            }
            else {
                // can't logout log, just log user out
                if (mElbLogoutListener != null) {
                    mElbLogoutListener.handleLogoutStatus(true);
                }
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            throwable.printStackTrace();

            Log.d(TAG, "LSO ERR");

            // there was a problem with the observer
            // make sure we reset states if anything goes wrong at this point
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
        }
    };

    private void logoutProcessSerialNumber(final String serialNumber) {
        Log.d(TAG, "logoutProcessSerialNumber");

        // verify if it's a valid serialNumber
        if (!isElbSerialNumber(serialNumber)) {
            Log.d(TAG, "(logout)serialNumber not ELB valid: " + serialNumber);

            // make sure we force log out if it's not an elb serialNumber
            if (mElbLogoutListener != null) {
                mElbLogoutListener.handleLogoutStatus(true);
            }
            return;
        }

        Log.d(TAG, "elb logout attempt");
        // Set before the listener check so a later location submission finishes the logout;
        // only performLogout clears it.
        mIsTryingToLogout = true;

        if (mElbLogoutListener != null) {

            if (mHasSubmittedLogoutLog) {
                Log.d(TAG, "elb logout - already submitted log");

                // if it was already submitted, just finish logout
                mElbLogoutListener.handleLogoutStatus(true);
            }
            else {
               // The logout stays pending until the odometer reading is submitted and its location
               // is set on the previous log.
               Log.d(TAG, "elb logout - waiting for logout");
            }
        }
    }
}

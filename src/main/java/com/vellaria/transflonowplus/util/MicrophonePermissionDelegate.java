/*
 * Asks for the record-audio permission and, once it is held and the microphone is not blocked by
 * the system privacy toggle, sends an analytics event and opens the speech screen.
 * requestPermission checks the current grant through PermissionManager; if it is missing, it asks
 * the system with a fixed request code. The host activity must forward its permission result to
 * onRequestPermissionsResult, which then either runs the same microphone check or shows a
 * missing-permission dialog. The context must be an Activity, because it is cast to one for the
 * system request.
 */
package com.vellaria.transflonowplus.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.ArrayMap;

import androidx.core.app.ActivityCompat;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.gross.speech.SpeechSplit;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

public class MicrophonePermissionDelegate {
    /**
     * Request code that ties the system permission result back to this delegate;
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private static final int MIC_PERMISSION_REQ_CODE=1111;

    private final Context context;

    private final PermissionManager permissionManager;
    private final int eventCode;
    private AlertDialog permissionDialog;



    public MicrophonePermissionDelegate(Context context,int eventCode) {
        this.context = context;
        this.eventCode = eventCode;
        this.permissionManager = new PermissionManager();
    }

    public void requestPermission() {
        permissionManager.hasSpecificPermissionWithCallback(context, Manifest.permission.RECORD_AUDIO, new PermissionManager.PermissionManagerListener.SinglePermission() {
            @Override
            public void permissionDenied(String permissionString) {
                // The context is cast to Activity here, so a non-Activity context throws
                // ClassCastException.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, MIC_PERMISSION_REQ_CODE);
            }

            @Override
            public void permissionGranted() {
                checkMicrophoneAccess();
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == MIC_PERMISSION_REQ_CODE) {
            // An empty result array, as when the request is cancelled, counts as a denial and
            // shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkMicrophoneAccess();
            } else {
                showPermissionError();
            }
        }
    }

    private void checkMicrophoneAccess(){

        // Even with the permission granted, the speech screen opens only when the microphone
        // toggle is not blocking it; when it is blocked, nothing further happens.
        if (QuickSettingAccess.isMicAccessUnBlocked(context)) {
            sendAnalyticsEvent();
            context.startActivity(SpeechSplit.createIntent(context));
        }
    }


    private void sendAnalyticsEvent() {
        AnalyticsEventCode eventCode = new AnalyticsEventCode(this.eventCode);
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The event carries the active recipient's id under the key "fleetId".
        params.put("fleetId", Chest.getRecipientActived(context).getRecipientId());
        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, params);
    }


    //region Permissions


    private void showPermissionError() {
        // The dialog's callback is this method itself, so that action builds and shows a new
        // dialog; each call replaces the stored one.
        permissionDialog = permissionManager.createMissingPermissionDialog(context, context.getString(R.string.dialog_title_missing_permission), context.getString(R.string.dialog_message_speech_reasons), true, this::showPermissionError);

        if (!permissionDialog.isShowing()) permissionDialog.show();
    }

    //endregion

}

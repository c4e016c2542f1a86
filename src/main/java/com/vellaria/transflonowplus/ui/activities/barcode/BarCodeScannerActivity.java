/*
 * Full-screen barcode scanner that hands what it reads back to the activity that launched it.
 * Every onStart checks the camera permission. A grant sets cameraEnabled. A denial asks the
 * system, and a refusal there shows a dialog whose action closes the activity. The camera starts
 * in onResume only when cameraEnabled is set and quick-settings camera access is not blocked, and
 * it stops in onPause. The first decoded code is returned as an OK result along with the caller's
 * field id, and the activity finishes.
 */
package com.vellaria.transflonowplus.ui.activities.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.QuickSettingAccess;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class BarCodeScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {
    /**
     * Matches the camera permission reply in onRequestPermissionsResult to the request made in
     * checkForCameraPermission.
     */
    private static final int REQUEST_CODE =  410;
    private ZBarScannerView mScannerView;
    /**
     * The caller's field id is echoed back with the result so the caller can tell which field to
     * fill; it is -1 when the launching intent has no BarCodeFieldId.
     */
    private int mInitiatingFieldId = -1;
    private PermissionManager permissionManager;
    /**
     * Gate for startCamera; it is set only on a permission grant, so the camera is not opened
     * before the check passes.
     */
    private boolean cameraEnabled = false;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        permissionManager = new PermissionManager();

        mScannerView = new ZBarScannerView(this);
        setContentView(mScannerView);
        getSupportActionBar().hide();
        mInitiatingFieldId =  getIntent().getIntExtra("BarCodeFieldId", -1);
        mScannerView.setAutoFocus(true);
        mScannerView.setFlash(true);
        setContentView(mScannerView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkForCameraPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Received permission result for camera permission, check whether permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraEnabled = true;
            } else {
                final BarCodeScannerActivity activity = this;
                // The dialog's action finishes the scanner, so the caller gets no OK result in
                // this case.
                permissionManager.showMissingPermissionDialog(this,
                        getString(R.string.dialog_title_missing_permission),
                        getString(R.string.dialog_message_barcode_reason),
                        false,
                        () -> activity.finish());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system permission dialog pauses this activity, so when it closes this runs again and
        // picks up a grant made there.
        startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("BarCodeFieldId", mInitiatingFieldId);
        // The decoded contents and the format name go back under fixed extra keys that the caller
        // must read.
        resultIntent.putExtra("BarCodeScannedResults", rawResult.getContents());
        resultIntent.putExtra("BarCodeScannedFormat", rawResult.getBarcodeFormat().getName());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void startCamera() {
        if (cameraEnabled) {
            if (QuickSettingAccess.isCameraAccessUnBlocked(this)) {
                // Register ourselves as a handler for scan results.
                mScannerView.setResultHandler(this);
                mScannerView.startCamera();
            }
        }
    }

    private void checkForCameraPermission() {
        permissionManager.hasSpecificPermissionWithCallback(this,
                Manifest.permission.CAMERA, new PermissionManager.PermissionManagerListener.SinglePermission() {
                    @Override
                    public void permissionDenied(String permission) {
                        cameraEnabled = false;
                        ActivityCompat.requestPermissions(BarCodeScannerActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CODE);
                    }

                    @Override
                    public void permissionGranted() {
                        cameraEnabled = true;
                    }
                });
    }

}

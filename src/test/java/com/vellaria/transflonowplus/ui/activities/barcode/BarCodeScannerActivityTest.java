/*
 * Checks the barcode scanner as opened from a field of the document upload form: a granted camera
 * returns the read value and format to the field, and a refused camera explains why and leaves the
 * field empty. documentFields opens the form for the second fleet and taps the Trailer Number
 * field's scan button, which starts BarCodeScannerActivity. Each test launches that screen from
 * the started intent and passes its result back to the form with receiveResult, as the platform
 * would on return.
 */
package com.vellaria.transflonowplus.ui.activities.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadFieldsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;

/**
 * ZBar's decoder is a native library built for Android devices: on the host its library loads are skipped
 * (robolectric.properties) and the test hands the screen what the scanner view read, as ZBar does on a device.
 */
public class BarCodeScannerActivityTest extends AppTest {

    /** The document fields of HIRS2ND, whose trailer number is read from a barcode. */
    private Activity documentFields() throws Throwable {
        // The driver is registered before the second fleet is added.
        registerDriver();
        RecipientHelper fleet = workWithSecondFleet("2001");
        // The form reads the fleet, its documents, a new batch and the upload kind from these
        // extras.
        Intent fields = new Intent(app, DocScanUploadFieldsActivity.class)
                .putExtra("recipient_model_extra", fleet)
                .putExtra("upload_helper_extra", fleet.getDocuments())
                .putExtra("upload_model_extra", new BatchHelper(SECOND_FLEET))
                .putExtra("uploads_for_extra", "doc_scan");
        Activity form = launch(DocScanUploadFieldsActivity.class, fields).get();
        settle();
        // Tapping the scan button starts the scanner; the tests read that intent.
        field(form, "Trailer Number").getImageButton().performClick();
        return form;
    }

    @Test
    public void aBarcodeReadGoesIntoTheFieldThatAskedForIt() throws Throwable {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Gives Robolectric one camera, so the scanner finds a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity form = documentFields();
        Intent scan = shadowOf(form).getNextStartedActivity();
        BarCodeScannerActivity scanner = launch(BarCodeScannerActivity.class, scan).get();
        // Stands in for what the scanner view read: the contents plus their format.
        Result read = new Result();
        read.setContents("53R-1180");
        read.setBarcodeFormat(BarcodeFormat.CODE128);
        scanner.handleResult(read);
        assertTrue(scanner.isFinishing());
        // The result carries the format name under BarCodeScannedFormat.
        assertEquals("CODE128", shadowOf(scanner).getResultIntent().getStringExtra("BarCodeScannedFormat"));
        // Delivers the scanner's result to the form as the return from the activity it started.
        shadowOf(form).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("53R-1180", field(form, "Trailer Number").getValue());
    }

    @Test
    public void withoutTheCameraPermissionTheScannerExplainsAndLeavesTheFieldAsItWas() throws Throwable {
        // No camera permission is granted in this test.
        Activity form = documentFields();
        Intent scan = shadowOf(form).getNextStartedActivity();
        BarCodeScannerActivity scanner = launch(BarCodeScannerActivity.class, scan).get();
        // The driver refuses the camera when asked.
        scanner.onRequestPermissionsResult(410, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.getString(R.string.dialog_message_barcode_reason)));
        clickDialog(app.getString(R.string.label_dismiss));
        settle();
        assertTrue(scanner.isFinishing());
        shadowOf(form).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The field stays at the empty string it started with.
        assertEquals("", field(form, "Trailer Number").getValue());
    }
}

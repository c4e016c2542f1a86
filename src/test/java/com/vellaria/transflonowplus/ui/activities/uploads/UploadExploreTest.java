package com.vellaria.transflonowplus.ui.activities.uploads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.UiTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {com.vellaria.transflonowplus.ui.activities.photo.camera.PageCamera.class, com.vellaria.transflonowplus.ui.activities.photo.camera.PageCamera.Preview.class})
public class UploadExploreTest extends UiTest {
    @Test
    public void explore() throws Throwable {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
        registerDriver();
        RecipientHelper fleet = joinSecondFleet();
        System.out.println("FLEET " + fleet.getRecipientId() + " v1 " + fleet.getScanOptions().useVOneScanFlow());
        Intent first = ResolveNextUploadActivity.getDocScanIntent(app, fleet, null);
        System.out.println("FIRST " + first + " " + first.getExtras());
        org.robolectric.android.controller.ActivityController<com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity> lc = launch(com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity.class, first);
        Activity list = lc.get();
        settle();
        System.out.println("SCREEN " + texts(list) + " DIALOG " + dialogTexts());
        Intent n;
        while ((n = shadowOf(list).getNextStartedActivity()) != null) System.out.println("STARTED " + n + " " + n.getExtras());
        list.findViewById(com.vellaria.transflonowplus.R.id.btn_camera_scan).performClick();
        settle();
        Intent cam = null;
        while ((n = shadowOf(list).getNextStartedActivity()) != null) { System.out.println("STARTED " + n + " " + n.getExtras()); cam = n; }
        org.robolectric.android.controller.ActivityController<com.vellaria.transflonowplus.ui.activities.photo.camera.DocScanCameraActivity> cc = launch(com.vellaria.transflonowplus.ui.activities.photo.camera.DocScanCameraActivity.class, cam);
        Activity camera = cc.get();
        settle();
        System.out.println("SCREEN " + texts(camera) + " DIALOG " + dialogTexts());
        android.view.SurfaceView sv = find(camera.getWindow().getDecorView(), android.view.SurfaceView.class);
        System.out.println("SV " + sv);
        com.vellaria.transflonowplus.ui.activities.photo.camera.PageCamera.Preview.show(camera.getWindow().getDecorView());
        camera.findViewById(com.vellaria.transflonowplus.R.id.btn_camera_shutter).performClick();
        android.hardware.Camera c = shadowOf(app).getClass() == null ? null : null;
        settle();
        System.out.println("SCREEN " + texts(camera) + " DIALOG " + dialogTexts() + " finishing " + camera.isFinishing() + " " + shadowOf(camera).getResultCode());
        shadowOf(list).receiveResult(cam, Activity.RESULT_OK, null);
        settle();
        Intent crop = null;
        while ((n = shadowOf(list).getNextStartedActivity()) != null) { System.out.println("STARTED " + n + " " + n.getExtras()); crop = n; }
        Activity cropA = launch(com.vellaria.transflonowplus.ui.activities.photo.CropPhotoActivity.class, crop).get();
        settle();
        System.out.println("SCREEN " + texts(cropA) + " DIALOG " + dialogTexts());
        click(cropA, "Next");
        settle();
        System.out.println("SCREEN " + texts(cropA) + " DIALOG " + dialogTexts());
        Intent bw = null;
        while ((n = shadowOf(cropA).getNextStartedActivity()) != null) { System.out.println("STARTED " + n + " " + n.getExtras()); bw = n; }
        Activity bwA = launch(com.vellaria.transflonowplus.ui.activities.photo.BitonalCorrectionActivity.class, bw).get();
        settle();
        System.out.println("SCREEN " + texts(bwA) + " DIALOG " + dialogTexts());
        click(bwA, "Accept");
        settle();
        clickDialog("Bill of Lading");
        settle();
        System.out.println("SCREEN " + texts(bwA) + " DIALOG " + dialogTexts());
        Intent back = null;
        while ((n = shadowOf(bwA).getNextStartedActivity()) != null) { System.out.println("STARTED " + n + " " + n.getExtras()); back = n; }
        lc.newIntent(back);
        settle();
        System.out.println("SCREEN " + texts(list) + " DIALOG " + dialogTexts());
        click(list, "Next");
        settle();
        System.out.println("SCREEN " + texts(list) + " DIALOG " + dialogTexts());
        while ((n = shadowOf(list).getNextStartedActivity()) != null) { System.out.println("STARTED " + n + " " + n.getExtras()); back = n; }
        Activity fields = launch(com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadFieldsActivity.class, back).get();
        settle();
        System.out.println("SCREEN " + texts(fields) + " DIALOG " + dialogTexts());
        click(fields, "Next");
        settle();
        System.out.println("SCREEN " + texts(fields) + " DIALOG " + dialogTexts() + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.util.List<com.vellaria.transflonowplus.ui.widgets.TransField> tf = new java.util.ArrayList<>();
        all(fields.getWindow().getDecorView(), com.vellaria.transflonowplus.ui.widgets.TransField.class, tf);
        System.out.println("FIELDS " + tf.size());
        tf.get(0).setText("HD8001");
        click(fields, "Next");
        settle();
        System.out.println("SCREEN " + texts(fields) + " DIALOG " + dialogTexts() + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent conf = null;
        while ((n = shadowOf(fields).getNextStartedActivity()) != null) { System.out.println("STARTED " + n + " " + n.getExtras()); conf = n; }
        Activity confA = launch(UploadConfirmationActivity.class, conf).get();
        settle();
        System.out.println("SCREEN " + texts(confA) + " DIALOG " + dialogTexts());
        click(confA, "Send all");
        settle(); settle();
        System.out.println("SCREEN " + texts(confA) + " DIALOG " + dialogTexts());
        Intent ok = null;
        while ((n = shadowOf(confA).getNextStartedActivity()) != null) { System.out.println("STARTED " + n + " " + n.getExtras()); ok = n; }
        Activity okA = launch(UploadSuccessfulActivity.class, ok).get();
        settle();
        System.out.println("SCREEN " + texts(okA) + " DIALOG " + dialogTexts());
    }
    static <T> void all(android.view.View v, Class<T> t, java.util.List<T> out) {
        if (t.isInstance(v)) out.add(t.cast(v));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all(((android.view.ViewGroup) v).getChildAt(i), t, out);
    }
    static <T> T find(android.view.View v, Class<T> t) {
        if (t.isInstance(v)) return t.cast(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { T f = find(((android.view.ViewGroup) v).getChildAt(i), t); if (f != null) return f; }
        return null;
    }
}

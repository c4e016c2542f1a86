/*
 * Walks each upload flow (document pages, accidents, claims, photo scans) screen by screen. A test
 * launches the first screen from an intent built by ResolveNextUploadActivity, then finds the next
 * screen among the intents the current activity started and launches it itself, since under
 * Robolectric a started activity is only recorded. Camera, preview and signature results are
 * relayed back with receiveResult, and a scanned page returns to its list through a new intent.
 * Flows end on the confirmation screen: send reads the confirmation number off the success screen,
 * and serverBatch unpacks the stored batch to check metadata.json and the page image.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.photo.BitonalCorrectionActivity;
import com.vellaria.transflonowplus.ui.activities.photo.CropPhotoActivity;
import com.vellaria.transflonowplus.ui.activities.photo.PreviewActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.DocScanCameraActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.PageCamera;
import com.vellaria.transflonowplus.ui.activities.photo.camera.PhotoCameraActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentUploadFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimUploadFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanSignatureUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanUploadFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The app's own upload screens (J16), from the intents ResolveNextUploadActivity builds for a fleet. */
@Config(shadows = {PageCamera.class, PageCamera.Preview.class})
public class ResolveNextUploadActivityTest extends AppTest {

    // Runs before every test: the camera screens need the CAMERA permission granted and a camera
    // with id 0 registered in ShadowCamera.
    @Before
    public void giveTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** The intent of this screen that the activity started, once its work has run (others are passed over). */
    private Intent started(Activity from, Class<? extends Activity> screen) {
        // A one-element array lets the settleUntil lambda keep the match, since a local it
        // captures must be effectively final.
        Intent[] found = new Intent[1];
        settleUntil(() -> {
            Intent next;
            // Each getNextStartedActivity call removes an intent from the shadow's queue, so
            // intents for other screens, or with no component, are dropped here for good, and the
            // loop stops at the first match.
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        // If settleUntil returns without a match, the failure names the wanted screen and the
        // starting activity.
        if (found[0] == null) throw new AssertionError(screen.getSimpleName() + " not started by " + from);
        return found[0];
    }

    // Starts the screen from the intent the source activity launched, then lets pending work
    // settle so the screen is ready to be clicked.
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        T next = launch(screen, started(from, screen)).get();
        settle();
        return next;
    }

    /** The driver takes a picture with the camera screen that the list opens; the list gets its result. */
    private void photograph(Activity list, Class<? extends Activity> cameraScreen) {
        click(list, "Camera");
        Intent shot = started(list, cameraScreen);
        Activity camera = launch(cameraScreen, shot).get();
        PageCamera.Preview.show(camera.getWindow().getDecorView());
        camera.findViewById(R.id.btn_camera_shutter).performClick();
        // The camera's result code and intent are read only after it finishes, then handed to the
        // list under the very intent it started, as the system would deliver them.
        settleUntil(camera::isFinishing);
        shadowOf(list).receiveResult(shot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        settle();
    }

    /** Waits until the list shows this many parts (a photo or signature is added once its thumbnail is made in the background). */
    private static void settleRows(Activity list, int rows) {
        // Reads the adapter of the ListView with Android's list id; using >= lets a count above
        // the wanted one pass too.
        settleUntil(() -> ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount() >= rows);
    }

    /**
     * The driver photographs a page with the camera screen that the list of pages opens, crops it, accepts it black and
     * white and gives its document type; the list gets the page back.
     */
    private void scanPage(ActivityController<? extends Activity> pages, String documentType) {
        photograph(pages.get(), DocScanCameraActivity.class);
        Activity crop = open(pages.get(), CropPhotoActivity.class);
        // Next is pressed only after the border-detection progress dialog has closed; the
        // black-and-white step below waits on its own dialog the same way.
        settleUntil(() -> !dialogShows("Detecting the borders"));
        click(crop, "Next");
        Activity blackAndWhite = open(crop, BitonalCorrectionActivity.class);
        settleUntil(() -> !dialogShows("Optimizing the image"));
        click(blackAndWhite, "Accept");
        settle();
        // Accepting the image opens a dialog of document types, from which the given one is
        // chosen.
        clickDialog(documentType);
        // The page comes back to the existing list through onNewIntent, which is why scanPage
        // takes the list's controller rather than the activity.
        pages.newIntent(started(blackAndWhite, pages.get().getClass()));
        settle();
    }

    /** The batch the server keeps under this confirmation number: its files and metadata.json. */
    private Map<String, byte[]> serverBatch(String confirmation) throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        // The batch is fetched as a zip from the path built from SECOND_FLEET and the confirmation
        // number.
        try (ZipInputStream zip = new ZipInputStream(serverRequest("/batches/" + SECOND_FLEET + "/" + confirmation).getInputStream())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                zip.transferTo(bytes);
                // Entries are keyed by name, so a repeated name would keep only the last entry's
                // bytes.
                files.put(entry.getName(), bytes.toByteArray());
            }
        }
        return files;
    }

    @Test
    public void aPhotographedPageIsCroppedMadeBlackAndWhiteAndUploadedWithItsFields() throws Throwable {
        registerDriver();
        RecipientHelper fleet = workWithSecondFleet("2001");
        ActivityController<DocScanUploadsListActivity> pages =
                launch(DocScanUploadsListActivity.class, ResolveNextUploadActivity.getDocScanIntent(app, fleet, null));
        Activity list = pages.get();
        settle();
        click(list, "Next");
        settle();
        // Next with no pages is refused by a dialog; the latest toast text joins the failure
        // message to show what appeared instead.
        assertTrue(dialogTexts() + " " + ShadowToast.getTextOfLatestToast(), dialogTexts().contains("Add at least one document page."));
        ShadowDialog.getLatestDialog().dismiss();

        scanPage(pages, "Bill of Lading");
        assertTrue(texts(list).toString(), texts(list).contains("Bill of Lading"));
        // The page's preview changes its document type.
        click(list, "Bill of Lading");
        Intent previewIntent = started(list, PreviewActivity.class);
        Activity preview = launch(PreviewActivity.class, previewIntent).get();
        click(preview, "Change document type");
        settle();
        clickDialog("Proof of Delivery");
        // Going back ends the preview; its result is relayed to the list like a camera's, and the
        // list then shows the new type.
        preview.onBackPressed();
        shadowOf(list).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        settle();
        assertTrue(texts(list).toString(), texts(list).contains("Proof of Delivery"));

        click(list, "Next");
        Activity fields = open(list, DocScanUploadFieldsActivity.class);
        click(fields, "Next");
        assertEquals("Load Number field can't be empty", ShadowToast.getTextOfLatestToast());
        // An empty required field gives a toast and starts no screen.
        assertNull(shadowOf(fields).getNextStartedActivity());
        field(fields, "* Load Number").setText("HD8001");
        click(fields, "Next");
        Activity confirmation = open(fields, UploadConfirmationActivity.class);
        String number = send(confirmation);
        // BatchInfo.json in server.batches() for this number must name the changed type, while the
        // downloaded metadata.json must carry "POD" and the load number.
        String info = new String(server.batches().get(number).get("BatchInfo.json"), StandardCharsets.UTF_8);
        assertTrue(info, info.contains("\"docTypeName\":\"Proof of Delivery\""));
        Map<String, byte[]> batch = serverBatch(number);
        String metadata = new String(batch.remove("metadata.json"), StandardCharsets.UTF_8);
        assertTrue(metadata, metadata.contains("\"POD\"") && metadata.contains("HD8001"));
        // With metadata.json removed, the first remaining entry is taken as the only page and
        // decoded to a bitmap.
        Bitmap page = BitmapFactory.decodeByteArray(batch.values().iterator().next(), 0, batch.values().iterator().next().length);
        // The cream page with grey text went up black and white.
        for (int x = 0; x < page.getWidth(); x += 7) {
            // Every seventh pixel of the middle row must be near black (red below 40) or near
            // white (red above 215), with red and blue within 12 so no cream tint is left: white
            // with red 255 and blue 255 passes, while red 240 with blue 200 fails on a gap of 40.
            int pixel = page.getPixel(x, page.getHeight() / 2), red = Color.red(pixel);
            assertTrue(Integer.toHexString(pixel), (red < 40 || red > 215) && Math.abs(red - Color.blue(pixel)) < 12);
        }
    }

    /** The confirmation number of the batch that the confirmation screen sent, once the success screen shows it. */
    private String send(Activity confirmation) {
        click(confirmation, "Send all");
        Intent done = started(confirmation, UploadSuccessfulActivity.class);
        // The number comes from the success screen's intent extra, and the screen shows it split
        // after its fourth character: 12345678 appears as 1234-5678.
        String number = done.getStringExtra("extra_notification_object_id");
        Activity success = launch(UploadSuccessfulActivity.class, done).get();
        assertTrue(texts(success).contains(number.substring(0, 4) + "-" + number.substring(4)));
        return number;
    }

    /** The accident's photos, once the registered driver of the second fleet filled in its location. */
    private Activity accidentPhotos() throws Throwable {
        registerDriver();
        Activity fields = launch(AccidentUploadFieldsActivity.class, ResolveNextUploadActivity.getAccidentsIntent(app, workWithSecondFleet("2001"), null)).get();
        settle();
        field(fields, "* Location").setText("I-80 exit 292");
        click(fields, "Next");
        return open(fields, AccidentPhotoUploadsListActivity.class);
    }

    @Test
    public void accidentPhotosAreUploadedWithTheAccidentsFields() throws Throwable {
        Activity photos = accidentPhotos();
        photograph(photos, PhotoCameraActivity.class);
        settleRows(photos, 1);
        click(photos, "Next");
        Activity documents = open(photos, AccidentDocScanUploadsListActivity.class);
        // Unlike the document-scan list, the accident's page list lets Next through with no pages.
        click(documents, "Next");
        String metadata = sentMetadata(documents);
        assertTrue(metadata, metadata.contains("I-80 exit 292") && metadata.contains("Photo"));
    }

    @Test
    public void anAccidentWithoutPagesIsRefusedByTheServerWhoseReasonIsShown() throws Throwable {
        Activity photos = accidentPhotos();
        click(photos, "Next");
        Activity documents = open(photos, AccidentDocScanUploadsListActivity.class);
        click(documents, "Next");
        Activity confirmation = open(documents, UploadConfirmationActivity.class);
        click(confirmation, "Send all");
        settleUntil(() -> dialogTexts().contains("The batch has no documents."));
        assertTrue(dialogTexts().contains("The batch has no documents."));
        // Drains every intent the confirmation screen started and checks that none of them is the
        // success screen.
        for (Intent next; (next = shadowOf(confirmation).getNextStartedActivity()) != null; ) {
            assertNotEquals(UploadSuccessfulActivity.class.getName(), next.getComponent().getClassName());
        }
        assertTrue(texts(confirmation).contains("Send all"));
    }

    @Test
    public void aClaimsDocumentPageReturnsToTheClaimAndIsUploaded() throws Throwable {
        registerDriver();
        Activity fields = launch(ClaimUploadFieldsActivity.class, ResolveNextUploadActivity.getClaimsIntent(app, workWithSecondFleet("2001"), null)).get();
        settle();
        assertTrue(texts(fields).contains("Overage, shortage and damage photos"));
        field(fields, "* Load Number").setText("HD8001");
        click(fields, "Next");
        Activity photos = open(fields, ClaimPhotoUploadsListActivity.class);
        click(photos, "Next");
        // Kept as a controller because scanPage delivers the scanned page through it.
        ActivityController<ClaimDocScanUploadsListActivity> pages = launch(ClaimDocScanUploadsListActivity.class, started(photos, ClaimDocScanUploadsListActivity.class));
        Activity documents = pages.get();
        settle();
        scanPage(pages, "OS&D Photo");
        click(documents, "Next");
        String metadata = sentMetadata(documents);
        // The page's type "OS&D Photo" must show up in the metadata as "OSD", beside the claim's
        // load number.
        assertTrue(metadata, metadata.contains("HD8001") && metadata.contains("OSD"));
    }

    /** The metadata of the batch that the confirmation screen, opened from this list, sent. */
    private String sentMetadata(Activity list) throws Exception {
        // Opens the confirmation screen from the list, sends, then decodes the batch's
        // metadata.json as UTF-8; if the batch has no metadata.json, the String constructor throws
        // NullPointerException.
        return new String(serverBatch(send(open(list, UploadConfirmationActivity.class))).get("metadata.json"), StandardCharsets.UTF_8);
    }

    /** A finger stroke across the view. */
    private static void sign(View pad) {
        // All three events share the down time and come 0, 50 and 100 ms after it, moving from
        // (20, 40) through (120, 20) to (200, 60) in the pad's coordinates, with no meta keys.
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 60, 0));
    }

    @Test
    public void aPhotoScanTakesItsFieldsPhotosAndASignature() throws Throwable {
        registerDriver();
        RecipientHelper fleet = workWithSecondFleet("2001");
        // The first photo-scan setup the fleet has is the one launched.
        Activity fields = launch(PhotoScanUploadFieldsActivity.class,
                ResolveNextUploadActivity.getPhotoScanIntent(app, fleet, fleet.getPhotoScan().get(0), null)).get();
        settle();
        field(fields, "* Trailer Number").setText("53R-2211");
        click(fields, "Next");
        Activity photos = open(fields, PhotoScanPhotoUploadsListActivity.class);
        photograph(photos, PhotoCameraActivity.class);
        settleRows(photos, 1);
        click(photos, "Next");
        Activity documents = open(photos, PhotoScanDocScanUploadsListActivity.class);
        click(documents, "Next");
        Activity signatures = open(documents, PhotoScanSignatureUploadsListActivity.class);
        click(signatures, "Sign");
        Intent padIntent = started(signatures, SignatureActivity.class);
        Activity pad = launch(SignatureActivity.class, padIntent).get();
        click(pad, "Next");
        // Next on an empty pad is refused by a dialog, and it is refused again after signing until
        // a signer's name is typed.
        assertTrue(dialogTexts().contains("Sign in the box before continuing."));
        ShadowDialog.getLatestDialog().dismiss();
        sign(pad.findViewById(R.id.capture_signature_view));
        click(pad, "Next");
        assertTrue(dialogTexts().contains("Enter the name of the person signing."));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) pad.findViewById(R.id.sig_signer_input)).setText("Lee Dedicated");
        click(pad, "Next");
        // Once the pad finishes, its result reaches the signature list as a camera's would, and
        // the signature row is waited on like a photo's.
        settleUntil(pad::isFinishing);
        shadowOf(signatures).receiveResult(padIntent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        settleRows(signatures, 1);
        click(signatures, "Next");
        String metadata = sentMetadata(signatures);
        // The metadata must hold the trailer number from the fields screen and both the signature
        // and photo parts.
        assertTrue(metadata, metadata.contains("53R-2211") && metadata.contains("Signature") && metadata.contains("Photo"));
    }
}

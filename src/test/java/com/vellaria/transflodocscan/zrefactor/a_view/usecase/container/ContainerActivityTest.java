/*
 * Drives the document-scanning container through whole sessions with simulated taps, then checks
 * what reaches the server: the batch files, the BatchInfo.json fields and the confirmation
 * numbers. Each test starts a session through start(), which keeps its controller in scan.
 * click(), text(), texts() and fragment() then read that one activity, and follow() runs the main
 * looper and feeds each new container intent back in until the screen is quiet. Pages come from
 * pagePhoto(), a generated JPEG of a light page on a dark desk, so the crop and look steps have a
 * known page to find. Network state is switched with online(), and queued batches are read from
 * QueueManager on an io thread.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.camera.CameraView;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.camera.PhotoCameraFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.collectsignature.CollectSignatureFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.crop.CropFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.fields.FieldsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.documents.DocumentsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.photos.PhotosFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.signed.SignDocumentsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.DocumentQueueActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.upload.UploadFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.viewer.SignDocumentViewerFragment;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.uploads.LoadScanDataSummary;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanManager;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanMessageHandler;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * The scanning module's sessions as the app starts them (ScanManager, PTCScan), against the server
 * stand-in. ZBar's native decoder is built for devices only (robolectric.properties instruments its
 * classes, so it isn't loaded): the test plays the decoder's result.
 */
public class ContainerActivityTest extends AppTest {

    /**
     * The current session. start() replaces it, and every helper that reads views or fragments
     * uses whichever session was started last.
     */
    private ActivityController<ContainerActivity> scan;

    @Before
    public void cameraAllowed() {
        // Runs before each test, so any screen that asks for the camera finds the permission
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void documentsAreScannedIndexedAndUploadedFromTheHomeScanFeature() throws Throwable {
        registerDriver();
        // The receiver is registered before the session starts, so the broadcast sent after the
        // upload is caught.
        List<String> hostMessages = listen("fullRefreshNotifications");
        start(menuItemIntent("Scan Documents"));
        assertEquals("Place the page on a dark, flat surface.", text(R.id.tv_instructions));
        click(R.id.btAction);

        // Three pages in the three looks; each is cut to the page found in the photo.
        float[] frame = addPage(R.id.btn_format_bitonal, 0);
        // The page in pagePhoto() spans x 100 to 500 of 600 and y 120 to 680 of 800. Its corners,
        // as fractions of width and height within 0.01, are therefore top-left (0.17, 0.15),
        // top-right (0.83, 0.15), bottom-left (0.17, 0.85) and bottom-right (0.83, 0.85).
        assertArrayEquals(new float[] {0.17f, 0.15f, 0.83f, 0.15f, 0.17f, 0.85f, 0.83f, 0.85f}, frame, 0.01f);
        // The second argument picks the row of the type dialog: 0, 1 and 2 give BOL, POD and LUMP,
        // the titles asserted below in page order.
        addPage(R.id.btn_format_greyscale, 1);
        addPage(R.id.btn_format_color, 2);
        assertEquals("[BOL, POD, LUMP]", texts(R.id.tv_title).toString());
        click(R.id.btAction);

        // The load number is required: the form is refused while it is empty.
        assertTrue(fragment() instanceof FieldsFragment);
        click(R.id.btAction);
        assertTrue(fragment() instanceof FieldsFragment);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Load Number"));
        List<EditText> fields = views(fragment().getView(), EditText.class);
        fields.get(0).setText("L-55012");
        // Tapping the second field opens the barcode scanner; follow() lets that screen come up
        // before its view is fetched.
        fields.get(1).performClick();
        follow();
        ZBarScannerView scanner = scan.get().findViewById(R.id.barScanner);
        Result code = new Result();
        code.setContents("TR-4410");
        // Passes the result straight to the handler the scanner view keeps in its private
        // mResultHandler field, where a decoded frame would arrive.
        ReflectionHelpers.<ZBarScannerView.ResultHandler>getField(scanner, "mResultHandler").handleResult(code);
        follow();
        // The scanned value fills the field that opened the scanner.
        assertEquals("TR-4410", views(fragment().getView(), EditText.class).get(1).getText().toString());
        click(R.id.btAction);

        assertEquals("3 pages", text(R.id.tvPageCount));
        assertEquals("Hirschbach Motor Lines", text(R.id.tvRecipientName));
        assertEquals(FLEET, text(R.id.tvRecipientId));
        click(R.id.btSend);
        Map.Entry<String, Map<String, byte[]>> batch = server.batches().entrySet().iterator().next();
        // The screen shows the batch key with a dash after its fourth character, e.g. a key
        // 88001002 shows as 8800-1002.
        assertEquals(batch.getKey().substring(0, 4) + "-" + batch.getKey().substring(4), text(R.id.tvConfNumber));
        Map<String, byte[]> files = batch.getValue();
        // The first four bytes of the bitonal page are the little-endian TIFF signature, so that
        // page is sent as TIFF while the other two are JPEG.
        assertEquals("II*\0", new String(files.get("1.tiff"), 0, 4, StandardCharsets.ISO_8859_1));
        // The desk around the page is cut away: the corner shows the page, grey or in colour.
        Bitmap grey = BitmapFactory.decodeByteArray(files.get("2.jpg"), 0, files.get("2.jpg").length);
        Bitmap colour = BitmapFactory.decodeByteArray(files.get("3.jpg"), 0, files.get("3.jpg").length);
        // Equal red and blue at (5, 5) mean a grey pixel. The desk's red and blue differ (0x30
        // against 0x58), so an uncut grey image would fail here.
        assertEquals(grey.getPixel(5, 5) & 0xff, (grey.getPixel(5, 5) >> 16) & 0xff);
        // A red channel above 200 matches the page colour (0xf4, 244), not the desk (0x30, 48), so
        // the crop kept only the page.
        assertTrue(((colour.getPixel(5, 5) >> 16) & 0xff) > 200);
        JsonObject info = JsonParser.parseString(new String(files.get("BatchInfo.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Document", info.get("batchType").getAsString());
        // The fields follow the form's order: the typed load number first, then the scanned
        // trailer value.
        assertEquals("[{\"name\":\"loadnumber\",\"value\":\"L-55012\"},{\"name\":\"trailer\",\"value\":\"TR-4410\"}]",
                info.get("RecipientFields").toString());
        assertEquals("[1.tiff BOL, 2.jpg POD, 3.jpg LUMP]", documents(info));
        // The app hears of the upload: it refreshes its notifications, where the server files the report.
        assertEquals(1, hostMessages.size());
        // It also shows the batch in its web viewer, at the fleet's viewer address.
        scan.get().findViewById(R.id.btViewDocument).performClick();
        // The click above uses performClick() rather than click(), because follow() takes started
        // intents off the queue and would drop this one before it is read.
        Intent viewer = shadowOf(scan.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The URL carries the key without the dash the screen shows.
        assertEquals(server.baseUrl() + "/viewer/ViewBatch?ConfNumber=" + batch.getKey(),
                viewer.<WebTarget>getParcelableExtra(WebViewActivity.EXTRA_WEB_TARGET).getUrl());

        click(R.id.btClose);
        // Closing ends the session by finishing the container.
        assertTrue(scan.get().isFinishing());
    }

    @Test
    public void theDocumentTypeIsPickedAfterTheDeviceTurnsWithItsDialogOpen() throws Throwable {
        registerDriver();
        start(menuItemIntent("Scan Documents"));
        click(R.id.btAction);
        // The first action passes the instructions, then the picked photo goes to the crop screen.
        // The next two actions confirm the crop and the look, which opens the type dialog just
        // before the turn.
        pickPhoto();
        click(R.id.btAction);
        click(R.id.btAction);
        // recreate() rebuilds the activity as a rotation would; follow() then lets the rebuilt
        // screens settle.
        scan.recreate();
        follow();
        // The dialog closes with the turn; next asks for the type again.
        click(R.id.btAction);
        ListView types = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        // Row 0 is BOL, as the title check below shows.
        types.performItemClick(types.getChildAt(0), 0, 0);
        follow();
        assertTrue(fragment() instanceof DocumentsFragment);
        assertEquals("[BOL]", texts(R.id.tv_title).toString());
    }

    @Test
    public void photoScanAccidentAndClaimEachUploadTheirPhotosAsTheirBatch() throws Throwable {
        registerDriver();
        RecipientHelper fleet = Chest.getRecipientActived(app);
        // Gives Robolectric's camera service a back camera, so the camera screen in the first
        // session has a device to open.
        addBackCamera();
        // The sessions of the loop, each paired by index with the toolbar title and the batchType
        // its upload must carry.
        Intent[] sessions = {
                ResolveNextUploadActivity.getPhotoScanIntent(app, fleet, fleet.getPhotoScan().get(0), null),
                ResolveNextUploadActivity.getAccidentsIntent(app, fleet, null),
                ResolveNextUploadActivity.getClaimsIntent(app, fleet, null)};
        String[] titles = {"Equipment Photos", "Accident", "OS&D Claim"};
        String[] batchTypes = {"PhotoScan", "Accident", "Claim"};
        for (int i = 0; i < sessions.length; i++) {
            start(sessions[i]);
            assertEquals(titles[i], text(R.id.tvToolbarTitle));
            click(R.id.btAction);
            // Each session fills its first field with F-0, F-1 or F-2, so each uploaded batch can
            // be matched to its session.
            views(fragment().getView(), EditText.class).get(0).setText("F-" + i);
            click(R.id.btAction);
            assertTrue(fragment() instanceof PhotosFragment);
            if (i == 0) {
                // The camera screen opens the device's back camera; Robolectric's camera host gives no frames.
                click(R.id.bt_camera_scan);
                assertTrue(fragment() instanceof PhotoCameraFragment);
                CameraView camera = scan.get().findViewById(R.id.camera);
                // Passes once the camera reports it is open. Going back then returns to the photos
                // screen, where the photo is picked instead.
                eventually(camera::isCameraOpened);
                scan.get().onBackPressed();
                follow();
            }
            pickPhoto();
            assertEquals("[Photo]", texts(R.id.tv_title).toString());
            click(R.id.btAction);
            click(R.id.btAction);
            assertEquals("1 photo", text(R.id.tvPhotosCount));
            click(R.id.btSend);
            // Reads the last batch in the order server.batches() yields, which the test takes to
            // be the one this session just sent.
            JsonObject info = info(server.batches().size() - 1);
            assertEquals(batchTypes[i], info.get("batchType").getAsString());
            assertEquals("F-" + i, info.getAsJsonArray("RecipientFields").get(0).getAsJsonObject().get("value").getAsString());
            assertEquals("[1.jpg Photo]", documents(info));
        }
        // The first batch, from the equipment photo session, gives that session's title as its
        // originDivisionId.
        assertEquals("Equipment Photos", info(0).get("originDivisionId").getAsString());
    }

    @Test
    public void aDocumentOfTheServerIsViewedSignedAndSentBack() throws Throwable {
        registerDriver();
        RecipientHelper fleet = Chest.getRecipientActived(app);
        // Only the confirmation number is set on this summary, and it is what selects the server
        // batch to download.
        LoadScanDataSummary load = new LoadScanDataSummary(-1, null, null, null, null);
        load.setConfirmationNumber("8800-1002");
        // Index 1 of the fleet's photo scan list, whose upload later reports "Delivery Receipt" as
        // originDivisionId.
        start(ResolveNextUploadActivity.getPhotoScanIntent(app, fleet, fleet.getPhotoScan().get(1), null, load, null, null));
        click(R.id.btAction);

        // The fleet's batch 8800-1002 is downloaded: one bill of lading to read and sign.
        assertTrue(fragment() instanceof SignDocumentsFragment);
        assertEquals("[BOL]", texts(R.id.tv_title).toString());
        ((View) scan.get().findViewById(R.id.tv_title).getParent().getParent()).performClick();
        // The tap just above hits the title's grandparent, the tappable document row, and follow()
        // lets the viewer open.
        follow();
        assertTrue(fragment() instanceof SignDocumentViewerFragment);
        assertTrue(scan.get().<ImageView>findViewById(R.id.iv_photo_touch).getDrawable() != null);
        click(R.id.btnCollectSignature);
        assertTrue(fragment() instanceof CollectSignatureFragment);
        ((EditText) scan.get().findViewById(R.id.sig_signer_input)).setText("Pat Driver");
        View pad = scan.get().findViewById(R.id.capture_signature_view);
        long now = SystemClock.uptimeMillis();
        // One stroke of down, move and up gives the pad a signature to save; the event times rise
        // by 10 ms each.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 120, 20, 0));
        click(R.id.btAction);
        answerDialog(DialogInterface.BUTTON_POSITIVE); // use once
        follow();
        assertTrue(fragment() instanceof SignDocumentViewerFragment);
        click(R.id.btAction);
        // Back on the list, the toolbar counts the one signed document.
        assertEquals("Signed Documents(1)", text(R.id.tvToolbarTitle));
        click(R.id.btAction);
        click(R.id.btSend);

        JsonObject info = info(0);
        assertEquals("Delivery Receipt", info.get("originDivisionId").getAsString());
        assertEquals("[1.tiff BOL, 2.jpg Signature]", documents(info));
        // signedDocuments ties the signature image 2.jpg to the page 1.tiff it signs.
        assertEquals("[{\"documentName\":\"1.tiff\",\"signatures\":[\"2.jpg\"]}]", info.get("signedDocuments").toString());
        assertEquals("HB7002", info.getAsJsonArray("RecipientFields").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void withoutServiceTheAppsSessionSaysSoAndSendsOnceServiceIsBack() throws Throwable {
        // The app's own setup: no document queue.
        registerDriver();
        // The network is cut before the session, so the send below finds no service.
        online(false);
        photoSession(Chest.getRecipientActived(app));
        click(R.id.btSend);
        // The second TextView in the dialog's window holds the message. The session must stay on
        // the upload screen, and nothing may be uploaded.
        assertEquals(app.getString(R.string.error_net_problem),
                views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).get(1).getText().toString());
        assertTrue(fragment() instanceof UploadFragment);
        assertEquals(0, server.batches().size());

        // The error dialog is closed and service restored; the same send then uploads one batch.
        ShadowDialog.getLatestDialog().dismiss();
        online(true);
        click(R.id.btSend);
        assertEquals(1, server.batches().size());
    }

    @Test
    public void anUploadWithoutServiceWaitsInTheQueueUntilItIsSentOrRefused() throws Throwable {
        // A host that allows the document queue.
        ScanManager.init(app, new ScanMessageHandler(app), true, true);
        registerDriver();
        RecipientHelper fleet = Chest.getRecipientActived(app);
        online(false);
        // With no service, the send offers the queue and queuePhotoSession accepts it, so nothing
        // reaches the server yet.
        queuePhotoSession(fleet);
        assertEquals(0, server.batches().size());

        // Back in service, the queue screen sends it.
        online(true);
        ActivityController<DocumentQueueActivity> sending = openQueue();
        // Waits until the server holds the batch and the queue marks it SENT, since both must be
        // true before the screen is checked.
        settleUntil(() -> server.batches().size() == 1 && batchesIn(Batch.STATE.SENT) == 1);
        // The sending screen is torn down and a fresh one opened, so the headers come from a
        // screen built after the batch was sent.
        sending.pause().stop().destroy();
        ActivityController<DocumentQueueActivity> queue = openQueue();
        String sent = "[Queued documents (0), Completed documents (1), Failed documents (0)]";
        settleUntil(() -> headers(queue.get()).toString().equals(sent));
        assertEquals(sent, headers(queue.get()).toString());
        // Page 1 of the pager is the completed list. The short idle lets it lay out before its
        // rows are read.
        queue.get().<ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The shown confirmation number, with its dash removed, must equal the server's batch key.
        assertEquals(server.batches().keySet().iterator().next(), texts(queue.get(), R.id.batchConfirmationNumber).get(0).replace("-", ""));
        queue.pause().stop().destroy();

        // The next one waits while the driver leaves the fleet: the server refuses it for good.
        online(false);
        queuePhotoSession(fleet);
        // Re-registers the driver with a second fleet while the batch waits, so the retry is
        // refused for good.
        new UpdateRegistrationOperation(app, driverWithFleet(EMAIL, fleetWithDriverId(app, SECOND_FLEET, "2001"))).doWork();
        online(true);
        ActivityController<DocumentQueueActivity> refusing = openQueue();
        settleUntil(() -> batchesIn(Batch.STATE.FAILED) == 1);
        refusing.pause().stop().destroy();
        // The refused batch never arrives: the server still holds only the first one.
        assertEquals(1, server.batches().size());
        ActivityController<DocumentQueueActivity> last = openQueue();
        String refused = "[Queued documents (0), Completed documents (1), Failed documents (1)]";
        settleUntil(() -> headers(last.get()).toString().equals(refused));
        assertEquals(refused, headers(last.get()).toString());
    }

    @Test
    public void aResendTheServerRefusesForGoodLeavesTheBatchFailed() throws Throwable {
        ScanManager.init(app, new ScanMessageHandler(app), true, true);
        registerDriver();
        online(false);
        queuePhotoSession(Chest.getRecipientActived(app));
        online(true);
        ActivityController<DocumentQueueActivity> sending = openQueue();
        settleUntil(() -> batchesIn(Batch.STATE.SENT) == 1);
        sending.pause().stop().destroy();
        // The id of the one queued batch, which the resend below needs.
        String id = QueueManager.getInstance().getUserBatches().subscribeOn(Schedulers.io()).blockingFirst().get(0).getId();

        // The driver has left the fleet: the server refuses the copy for good.
        new UpdateRegistrationOperation(app, driverWithFleet(EMAIL, fleetWithDriverId(app, SECOND_FLEET, "2001"))).doWork();
        List<Batch> resent = new ArrayList<>();
        // resend() emits the batch with its new state. The test records the emissions and checks
        // the first.
        QueueManager.getInstance().resend(id).subscribe(resent::add);
        settleUntil(() -> !resent.isEmpty());
        assertEquals(Batch.STATE.FAILED, resent.get(0).getState());
        // The queue now holds that batch as FAILED.
        assertEquals(1, batchesIn(Batch.STATE.FAILED));
    }

    /** The module's queue screen, as a host that allows the queue opens it; its sync is let run. */
    private ActivityController<DocumentQueueActivity> openQueue() {
        // The Wi-Fi-only extra is false; settle() gives the screen's sync its start before the
        // caller waits on results.
        ActivityController<DocumentQueueActivity> queue = launch(DocumentQueueActivity.class,
                new Intent(app, DocumentQueueActivity.class).putExtra(DocumentQueueActivity.EXTRA_IS_WIFI_UPLOAD_ONLY, false));
        settle();
        return queue;
    }

    // --- the driver's hands ---

    private void start(Intent intent) {
        // Fails fast if a factory gives an intent for another screen, since every helper here
        // assumes a ContainerActivity.
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        scan = launch(ContainerActivity.class, intent);
        follow();
    }

    /**
     * Lets work run and hands the session's next screens to the (single top) container, until
     * nothing has happened for a while and no progress is shown.
     */
    private void follow() {
        // quiet marks the last time something happened, either a new container intent or a shown
        // progress dialog. The loop returns once 400 ms pass without either, or stops silently
        // after 15 s, leaving the caller's assertions to fail.
        long quiet = System.currentTimeMillis();
        for (long end = quiet + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round takes one started intent off the queue, and intents for other activities
            // are dropped here.
            Intent next = shadowOf(scan.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(ContainerActivity.class.getName())) {
                // Delivered to the activity already running, so the session's state carries on
                // into its next screen.
                scan.newIntent(next);
                quiet = System.currentTimeMillis();
            } else if (busy()) {
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 400) {
                return;
            }
            // The 20 ms pause lets background threads progress between looper runs.
            SystemClock.sleep(20);
        }
    }

    /**
     * Only a ProgressDialog that is still showing counts. Other dialogs, such as the type choice,
     * do not hold follow() back.
     */
    private static boolean busy() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    private Fragment fragment() {
        // The fragment currently in fl_content, the container's content slot.
        return scan.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private void click(int id) {
        // Every tap is followed, so assertions after click() see the settled screen.
        scan.get().findViewById(id).performClick();
        follow();
    }

    private String text(int id) {
        return ((TextView) scan.get().findViewById(id)).getText().toString();
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        // Searches only the current fragment's views, in tree order, so an id repeated in each
        // list row gives one string per row.
        for (TextView view : views(fragment().getView(), TextView.class)) {
            if (view.getId() == id) texts.add(view.getText().toString());
        }
        return texts;
    }

    private void pickPhoto() throws Exception {
        // bt_add_existing must start a document picker. The test answers it with a file Uri to a
        // freshly generated page photo.
        click(R.id.bt_add_existing);
        Intent pick = shadowOf(scan.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(scan.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pagePhoto())));
        follow();
    }

    /**
     * Picks a photo of a page, keeps the frame found on the crop screen, sets the look and the
     * document type; answers the frame.
     */
    private float[] addPage(int look, int docType) throws Exception {
        pickPhoto();
        assertTrue(fragment() instanceof CropFragment);
        click(R.id.btAction);
        // Once the crop is confirmed, the next fragment's arguments hold the frame under
        // "extra.frame".
        float[] frame = fragment().getArguments().getFloatArray("extra.frame");
        click(R.id.btn_format);
        click(look);
        click(R.id.btAction);
        ListView types = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        // docType is used as both the row position and the id when clicking the dialog list.
        types.performItemClick(types.getChildAt(docType), docType, docType);
        follow();
        assertTrue(fragment() instanceof DocumentsFragment);
        return frame;
    }

    /** Equipment photos up to the upload screen. */
    private void photoSession(RecipientHelper fleet) throws Exception {
        // Index 0 of the fleet's photo scan list, the equipment photos.
        start(ResolveNextUploadActivity.getPhotoScanIntent(app, fleet, fleet.getPhotoScan().get(0), null));
        click(R.id.btAction);
        // TR-9 fills the required first field so the session can move on.
        views(fragment().getView(), EditText.class).get(0).setText("TR-9");
        click(R.id.btAction);
        pickPhoto();
        click(R.id.btAction);
        click(R.id.btAction);
        assertTrue(fragment() instanceof UploadFragment);
    }

    /** Equipment photos sent while there is no service, then queued. */
    private void queuePhotoSession(RecipientHelper fleet) throws Exception {
        photoSession(fleet);
        click(R.id.btSend);
        answerDialog(DialogInterface.BUTTON_POSITIVE); // add to the queue
        settle();
        assertEquals("Batch Added To Queue Successfully.", ShadowToast.getTextOfLatestToast().toString());
        // Accepting the queue ends the session, so the container finishes.
        assertTrue(scan.get().isFinishing());
        // QueueManager.add stores the batch on an io thread; the queue's sync reads the batches on another.
        settleUntil(() -> batchesIn(Batch.STATE.NOT_SENT) == 1);
    }

    /** The user's batches in this state in the module's queue (read off the main thread, as Room asks). */
    private static int batchesIn(Batch.STATE state) {
        // Filters the user's batches by state and counts those in the first emission.
        return QueueManager.getInstance().getUserBatches(batch -> batch.getState() == state)
                .subscribeOn(Schedulers.io()).blockingFirst().size();
    }

    /** A photo of a light page with lines of print, lying on a dark blue desk. */
    private File pagePhoto() throws Exception {
        int w = 600, h = 800;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean page = x > 100 && x < 500 && y > 120 && y < 680;
                boolean print = page && y % 40 < 4 && x > 140 && x < 460;
                // In ARGB, print is dark grey, the page off-white and the desk dark blue.
                pixels[y * w + x] = print ? 0xff202020 : page ? 0xfff4f0e0 : 0xff303858;
            }
        }
        // nanoTime() gives each file its own name, so several picks in one test never overwrite
        // each other.
        File file = new File(app.getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90; the crop still finds the page edges in it, as the
            // frame assertion shows.
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A back camera in Robolectric's camera host. */
    private void addBackCamera() {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // HAL formats: BLOB (JPEG), YCbCr 420 and the preview's implementation-defined one.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, new Size(1600, 1200))
                .addOutputSize(0x23, new Size(1600, 1200))
                .addOutputSize(0x22, new Size(1440, 1080)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
    }

    /** Wi-Fi and mobile data up or down, as the device tells it. */
    private void online(boolean on) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Both network types get the same state. Since WIFI is set last, it is the active network
        // when on, and none is active when off.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkInfo network = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(manager).setNetworkInfo(type, network);
            shadowOf(manager).setActiveNetworkInfo(on ? network : null);
        }
        // The broadcast makes the app's connectivity listeners check again after the shadow state
        // changes.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private JsonObject info(int index) {
        // Copies the batches into a list in the order server.batches() yields and parses the
        // BatchInfo.json of the one at this index.
        Map<String, byte[]> files = new ArrayList<>(server.batches().values()).get(index);
        return JsonParser.parseString(new String(files.get("BatchInfo.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String documents(JsonObject info) {
        List<String> documents = new ArrayList<>();
        for (JsonElement document : info.getAsJsonArray("documents")) {
            // Each document is written as its file name and its type, e.g. "1.tiff BOL".
            documents.add(document.getAsJsonObject().get("name").getAsString() + " " + document.getAsJsonObject().get("value").getAsString());
        }
        return documents.toString();
    }

    private static List<String> headers(Activity queue) {
        // documentCountHeader is searched over the whole window, so the header of each pager
        // section is included.
        return texts(queue, R.id.documentCountHeader);
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        // Unlike texts(int), this searches the given activity's whole window rather than only the
        // scan fragment.
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.getId() == id) texts.add(view.getText().toString());
        }
        return texts;
    }

    private List<String> listen(String action) {
        List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the action is kept. The list grows once per matching broadcast, and the
                // receiver stays registered.
                received.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return received;
    }
}

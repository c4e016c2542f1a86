package com.vellaria.transflodocscan.zrefactor.a_view.usecase.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.crop.CropFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.fields.FieldsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.documents.DocumentsFragment;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanManager;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * The scanning module's sessions as the app starts them (ScanManager, PTCScan), against the server
 * stand-in. ZBar's classes are instrumented so that its native libraries, which exist for devices
 * only, are not loaded on the host; the test plays the decoder's result.
 */
@Config(instrumentedPackages = {"me.dm7.barcodescanner", "net.sourceforge.zbar"})
public class ContainerActivityTest extends AppTest {

    private ActivityController<ContainerActivity> scan;

    @Before
    public void newProcess() {
        // One app process per test: the scanning module's singletons are built anew against this server.
        ReflectionHelpers.setStaticField(ScanManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PTCClient.class, "instance", null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void documentsAreScannedIndexedAndUploadedFromTheHomeScanFeature() throws Throwable {
        registerDriver();
        List<String> hostMessages = listen("fullRefreshNotifications");
        RecipientHelper fleet = Chest.getRecipientActived(app);
        MenuItemConfigModel scanItem = null;
        for (MenuItemConfigModel item : fleet.getMenuConfiguration().getItems()) {
            if (item.getFeatureClass().equals("Scan")) scanItem = item;
        }
        start(MobileFeatureFactory.getTFMFeatureIntent(app, fleet, scanItem, "Scan Documents"));
        assertEquals("Place the page on a dark, flat surface.", text(R.id.tv_instructions));
        click(R.id.btAction);

        // The first page black and white, the second in grey; each is cropped to the page found in the photo.
        float[] frame = addPage(R.id.btn_format_bitonal, 0);
        assertArrayEquals(new float[] {0.17f, 0.15f, 0.83f, 0.15f, 0.17f, 0.85f, 0.83f, 0.85f}, frame, 0.01f);
        addPage(R.id.btn_format_greyscale, 1);
        assertEquals("[BOL, POD]", texts(R.id.tv_title).toString());
        click(R.id.btAction);

        // The load number is required: the form is refused while it is empty.
        assertTrue(fragment() instanceof FieldsFragment);
        click(R.id.btAction);
        assertTrue(fragment() instanceof FieldsFragment);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Load Number"));
        List<EditText> fields = all(fragment().getView(), EditText.class);
        fields.get(0).setText("L-55012");
        fields.get(1).performClick();
        follow();
        ZBarScannerView scanner = scan.get().findViewById(R.id.barScanner);
        Result code = new Result();
        code.setContents("TR-4410");
        ReflectionHelpers.<ZBarScannerView.ResultHandler>getField(scanner, "mResultHandler").handleResult(code);
        follow();
        assertEquals("TR-4410", all(fragment().getView(), EditText.class).get(1).getText().toString());
        click(R.id.btAction);

        assertEquals("2 pages", text(R.id.tvPageCount));
        click(R.id.btSend);
        Map.Entry<String, Map<String, byte[]>> batch = server.batches().entrySet().iterator().next();
        assertEquals(batch.getKey().substring(0, 4) + "-" + batch.getKey().substring(4), text(R.id.tvConfNumber));
        Map<String, byte[]> files = batch.getValue();
        assertEquals("II*\0", new String(files.get("1.tiff"), 0, 4, StandardCharsets.ISO_8859_1));
        assertTrue(files.containsKey("2.jpg"));
        JsonObject info = JsonParser.parseString(new String(files.get("BatchInfo.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Document", info.get("batchType").getAsString());
        assertEquals("[{\"name\":\"loadnumber\",\"value\":\"L-55012\"},{\"name\":\"trailer\",\"value\":\"TR-4410\"}]",
                info.get("RecipientFields").toString());
        assertEquals("BOL", info.getAsJsonArray("documents").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("POD", info.getAsJsonArray("documents").get(1).getAsJsonObject().get("value").getAsString());
        // The app is told of the upload: it refreshes its notifications, where the server files the report.
        assertEquals(1, hostMessages.size());

        click(R.id.btClose);
        assertTrue(scan.get().isFinishing());
    }

    @Test
    public void probePhotoScan() throws Throwable {
        registerDriver();
        RecipientHelper fleet = Chest.getRecipientActived(app);
        start(com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity.getPhotoScanIntent(app, fleet, fleet.getPhotoScan().get(0), null));
        dump("start");
        click(R.id.btAction);
        dump("after next");
        List<EditText> fields = all(fragment().getView(), EditText.class);
        fields.get(0).setText("TR-9");
        click(R.id.btAction);
        dump("after fields");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        android.hardware.camera2.CameraManager cm = app.getSystemService(android.hardware.camera2.CameraManager.class);
        android.hardware.camera2.CameraCharacteristics cc = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        org.robolectric.shadows.ShadowCameraCharacteristics scc = org.robolectric.shadow.api.Shadow.extract(cc);
        scc.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
        scc.set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        scc.set(android.hardware.camera2.CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        scc.set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90);
        scc.set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(0x21, new android.util.Size(1600, 1200))
            .addOutputSize(0x23, new android.util.Size(1600, 1200))
            .addOutputSize(0x22, new android.util.Size(1440, 1080)).build());
        shadowOf(cm).addCamera("0", cc);
        android.hardware.camera2.params.StreamConfigurationMap mm = cc.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        System.out.println("MAP " + mm + " jpeg=" + java.util.Arrays.toString(mm.getOutputSizes(android.graphics.ImageFormat.JPEG)) + " st=" + java.util.Arrays.toString(mm.getOutputSizes(android.graphics.SurfaceTexture.class)) + " fmts=" + java.util.Arrays.toString(mm.getOutputFormats()));
        click(R.id.bt_camera_scan);
        dump("camera");
        scan.get().findViewById(R.id.shutterButton).performClick();
        follow();
        dump("after shutter");
        click(R.id.bt_add_existing);
        Intent pick = shadowOf(scan.get()).getNextStartedActivityForResult().intent;
        shadowOf(scan.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pagePhoto())));
        follow();
        dump("after photo");
        click(R.id.btAction);
        dump("after photos next");
        click(R.id.btAction);
        dump("after docs next");
        click(R.id.btSend);
        dump("after send");
        for (Map.Entry<String, Map<String, byte[]>> b : server.batches().entrySet()) System.out.println(b.getKey() + " " + b.getValue().keySet() + new String(b.getValue().get("BatchInfo.json")));
    }

    private String name(View v) { try { return scan.get().getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return ""; } }

    private void dump(String label) {
        System.out.println("=== " + label + " " + fragment());
        for (TextView t : all(scan.get().findViewById(R.id.fl_content), TextView.class)) if (t.isShown()) System.out.println("   " + t.getClass().getSimpleName() + " " + name(t) + " '" + t.getText() + "'");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) for (TextView t : all(d.getWindow().getDecorView(), TextView.class)) System.out.println("   DLG '" + t.getText() + "'");
    }

    // --- the driver's hands ---

    private void start(Intent intent) {
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        scan = launch(ContainerActivity.class, intent);
        follow();
    }

    /** Lets work run and hands the session's next screens to the (single top) container. */
    private void follow() {
        for (int i = 0; i < 10; i++) {
            settle();
            Intent next = shadowOf(scan.get()).getNextStartedActivity();
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getClassName().equals(ContainerActivity.class.getName())) {
                return;
            }
            scan.newIntent(next);
        }
    }

    private Fragment fragment() {
        return scan.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private void click(int id) {
        scan.get().findViewById(id).performClick();
        follow();
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(fragment().getView(), TextView.class)) {
            if (view.getId() == id) texts.add(view.getText().toString());
        }
        return texts;
    }

    private String text(int id) {
        return ((TextView) scan.get().findViewById(id)).getText().toString();
    }

    /**
     * Picks a photo of a page, keeps the frame found on the crop screen, sets the look and the
     * document type; answers the frame.
     */
    private float[] addPage(int look, int docType) throws Exception {
        click(R.id.bt_add_existing);
        Intent pick = shadowOf(scan.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(scan.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pagePhoto())));
        follow();
        assertTrue(fragment() instanceof CropFragment);
        click(R.id.btAction);
        float[] frame = fragment().getArguments().getFloatArray("extra.frame");
        click(R.id.btn_format);
        click(look);
        click(R.id.btAction);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView types = all(chooser.getWindow().getDecorView(), ListView.class).get(0);
        types.performItemClick(types.getChildAt(docType), docType, docType);
        follow();
        assertTrue(fragment() instanceof DocumentsFragment);
        return frame;
    }

    /** A photo of a light page with lines of print, lying on a dark desk. */
    private File pagePhoto() throws Exception {
        int w = 600, h = 800;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean page = x > 100 && x < 500 && y > 120 && y < 680;
                boolean print = page && y % 40 < 4 && x > 140 && x < 460;
                pixels[y * w + x] = print ? 0xff202020 : page ? 0xfff4f4f0 : 0xff303848;
            }
        }
        File file = new File(app.getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private List<String> listen(String action) {
        List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return received;
    }

    private static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}

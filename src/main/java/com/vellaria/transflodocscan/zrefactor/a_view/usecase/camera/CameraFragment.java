/*
 * Drives the document capture screen: it starts the camera view on resume and lets the user take a
 * photo with the shutter. When the presenter enables border detection, it also takes one
 * automatically once a detected quadrangle stays locked through the stability timer's delay. A
 * small state field (scan, focus, picture taken) gates the overlay's lock callbacks, so only one
 * countdown and one capture run at a time. Captured bytes go to the presenter's save, and next
 * receives the resulting path. Flash mode cycles through torch, off and auto, is kept in
 * preferences, and in auto follows the first light-sensor reading.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.camera;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.camera.CameraView;
import com.vellaria.transflodocscan.camera.QuadrangleOverlayView;
import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.util.PrefManager;
import com.vellaria.transflodocscan.util.QuickSettingAccess;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.crop.CropFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ShutterButton;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera.CameraContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera.CameraPresenterImpl;

import java.util.Arrays;

/*
  This class gives a view using Camera device from the phone
 */

public class CameraFragment extends BaseFragment implements CameraContract.CameraView {

    /**
     * Waiting for a quadrangle; only in this state does a lock start the countdown.
     */
    private static final int STATE_SCAN = 0;
    // The countdown is running to take picture
    private static final int STATE_FOCUS = 1;
    // After having taken a photo
    private static final int STATE_PICTURE_TAKEN = 2;

    //Threshold for flash
    private static final int LIGHT_THRESHOLD = 35;

    /**
     * Reset to scan in onViewCreated and disableCameraAutosnap, and set to picture taken by
     * takePicture, after which startLock is ignored until the fragment pauses.
     */
    private int state = STATE_SCAN;
    /**
     * Corners of the quad locked at startLock, handed to cameraView.takePicture; null when no lock
     * is active, for example when the user taps the shutter in scan state.
     */
    private float[] focusArea;

    private CameraView cameraView;
    private ImageView flashSettingButton;
    private ShutterButton shutterButton;
    private TextView scannerBanner;
    private StabilityTimer stabilityTimer;
    private PrefManager prefManager = PrefManager.i();
    private SensorManager sensorManager;
    private LightSensorCallback lightSensorCallback;
    protected CameraContract.CameraPresenter presenter;
    /**
     * Flash modes as stored under the torch-state preference key; toggleFlash cycles them auto,
     * off, torch and back to auto.
     */
    private static final int FLASH_TORCH = 0;
    private static final int FLASH_OFF = 1;
    private static final int FLASH_AUTO = 2;
    /**
     * Holds auto until initFlash loads the stored mode.
     */
    private int flash = FLASH_AUTO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newPresenter();
    }

    /**
     * Hook called from onCreate, so subclasses can supply their own presenter before any view code
     * uses it.
     */
    protected void newPresenter(){
        presenter = new CameraPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_camera2_capture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset each time the view is rebuilt, so a leftover picture-taken state does not block
        // auto capture.
        state = STATE_SCAN;

        this.cameraView = view.findViewById(R.id.camera);
        this.shutterButton = view.findViewById(R.id.shutterButton);
        this.flashSettingButton = view.findViewById(R.id.flashSettingButton);
        this.scannerBanner = view.findViewById(R.id.scannerBanner);

        cameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                super.onPictureTaken(cameraView, data);
                // Hands the raw capture bytes to the presenter; navigation happens later through
                // next.
                presenter.save(data);
            }
            @Override
            public void onCameraOpened(CameraView cameraView) {
                super.onCameraOpened(cameraView);
                // Flash setup waits for this callback, so isFlashSupported is asked of the opened
                // camera.
                initFlash();
            }
        });

        shutterButton.setVisibility(View.VISIBLE);
        shutterButton.setEnabled(true);
        shutterButton.setOnClickListener(view1 -> takePicture());

        // Without border detection, no quad listener or stability timer is created, so
        // stabilityTimer stays null and the banner is hidden.
        if(presenter.enableBorderDetection()) {
            cameraView.getQuad().setQuadrangleListener(new QuadrangleOverlayView.QuadrangleListener() {
                @Override
                public void startLock(float[] quad) {
                    // Lock callbacks that arrive while already focusing or after a capture are
                    // ignored, so the countdown starts once per lock.
                    if (state == STATE_SCAN) {
                        focusArea = quad;
                        Log.d("CamerA2", "startLock focusArea=" + Arrays.toString(focusArea));
                        startCountdown();
                        setState(STATE_FOCUS);
                    }
                }

                @Override
                public void stopLock() {
                    // Only a running countdown is cancelled; after a capture the state is picture
                    // taken, and a lost lock changes nothing.
                    if (state == STATE_FOCUS) {
                        Log.d("CamerA2", "stopLock focusArea=" + Arrays.toString(focusArea));
                        disableCameraAutosnap();
                    }
                }
            });

            // When the timer fires, it goes through the same takePicture guard as a tap.
            stabilityTimer = new StabilityTimer(this::takePicture);
        }else{
            scannerBanner.setVisibility(View.GONE);
        }
    }

    private void takePicture(){
        // The disabled shutter acts as a one-shot latch: whichever of a tap or the timer comes
        // first captures, and later calls do nothing until onResume re-enables it. Capture is also
        // skipped when the quick-setting camera access check reports the camera blocked.
        if(shutterButton.isEnabled()&&(QuickSettingAccess.isCameraAccessUnBlocked(requireContext()))) {
            setState(STATE_PICTURE_TAKEN);
            shutterButton.setBackgroundResource(R.drawable.btn_camera_shutter_pressed);
            shutterButton.setEnabled(false);
            cameraView.takePicture(focusArea);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.start();
        shutterButton.setEnabled(true);
        shutterButton.setBackgroundResource(R.drawable.btn_camera_shutter_normal);
    }

    @Override
    public void onPause() {
        super.onPause();
        disableCameraAutosnap();
        cameraView.stop();
        // initFlash registers a fresh light listener when the camera reopens on resume.
        if(sensorManager != null) {
            sensorManager.unregisterListener(lightSensorCallback);
        }
    }

    /**
     * Guarded by the presenter's border-detection flag, because stabilityTimer exists only when
     * that flag is on.
     */
    private void disableCameraAutosnap(){
        if(presenter.enableBorderDetection()) {
            focusArea = null;
            setState(STATE_SCAN);
            stopCountdown();
        }
    }

    /**
     * Each call creates a new listener whose reading starts unset, so auto flash re-reads ambient
     * light after every camera open. It then restores the stored mode, defaulting to auto.
     */
    private void initFlash() {
        if (cameraView.isFlashSupported()) {
            lightSensorCallback = new LightSensorCallback();
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensorManager.registerListener(lightSensorCallback, lightSensor, SensorManager.SENSOR_DELAY_UI);
            updateFlash(prefManager.get("key.torch.state", FLASH_AUTO));
            flashSettingButton.setOnClickListener(view -> updateFlash(toggleFlash(flash)));
        } else {
            flashSettingButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Torch passes 2 to the camera and off passes 0. In auto, a reading of 20 is not above 35, so
     * 2 is passed, while a reading of 50 passes 0. With no reading yet (-1), the camera flash is
     * left unchanged until the sensor's first event calls this again.
     */
    private void updateFlash(int toFlash) {
        switch (toFlash) {
            case FLASH_TORCH:
                setFlash(toFlash);
                cameraView.setFlash(2);
                break;
            case FLASH_OFF:
                setFlash(toFlash);
                cameraView.setFlash(0);
                break;
            case FLASH_AUTO:
                setFlash(toFlash);
                if (lightSensorCallback.getLightQty() > -1) {
                    if (lightSensorCallback.getLightQty() > LIGHT_THRESHOLD) {
                        cameraView.setFlash(0);
                    }
                    else {
                        cameraView.setFlash(2);
                    }
                }
                break;
        }
    }

    /**
     * Auto goes to off, off goes to torch, and torch or any other value goes to auto.
     */
    private int toggleFlash(int orgFlash) {
        switch (orgFlash) {
            case FLASH_OFF:
                return FLASH_TORCH;
            case FLASH_AUTO:
                return FLASH_OFF;
        }
        return FLASH_AUTO;
    }

    /**
     * Persisting the mode lets the next initFlash restore it.
     */
    private void setFlash(int flash) {
        this.flash = flash;
        prefManager.set("key.torch.state", flash);

        switch (flash) {
            case FLASH_TORCH:
                flashSettingButton.setImageResource(R.drawable.btn_camera_flash_on_normal);
                break;
            case FLASH_OFF:
                flashSettingButton.setImageResource(R.drawable.btn_camera_flash_off_normal);
                break;
            case FLASH_AUTO:
                flashSettingButton.setImageResource(R.drawable.btn_camera_flash_auto_normal);
                break;
        }
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * A second start while the timer is pending does nothing, so repeated locks do not restart the
     * one-second wait.
     */
    public void startCountdown() {
        stabilityTimer.start();
        scannerBanner.setText(getString(R.string.banner_document_detected));
        scannerBanner.setBackgroundColor(Color.parseColor("#ffc000"));
        scannerBanner.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Also switches the banner back to the no-document message.
     */
    public void stopCountdown() {
        stabilityTimer.stop();
        scannerBanner.setText(getString(R.string.banner_no_document_detected));
        scannerBanner.setBackgroundColor(Color.parseColor("#c00000"));
        scannerBanner.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same null-timer guard as in disableCameraAutosnap.
        if(presenter.enableBorderDetection()) {
            stopCountdown();
        }
        if(sensorManager != null) {
            sensorManager.unregisterListener(lightSensorCallback);
            lightSensorCallback = null;
        }
    }

    //Logic for getting Light values
    private class LightSensorCallback implements SensorEventListener {
        /**
         * -1 marks no reading yet. Only the first sensor event is stored and later ones are
         * ignored, so auto flash uses the light level seen right after registration.
         */
        private float lightQty = -1;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (lightQty == -1) {
                lightQty = event.values[0];
                // Re-applies the current mode, so auto flash, which was waiting for a reading, now
                // picks on or off.
                updateFlash(flash);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        public float getLightQty() {
            return lightQty;
        }
    }

    @Override
    public void next(String path) {
        // Opens the crop screen with the saved photo path as an extra.
        ContainerActivity.getNavigation()
                .withMainFragment(CropFragment.class)
                .withExtra("extra.photo.path", path)
                .go(getContext());
    }

    protected boolean enableBorderDetection() {
        return true;
    }
}

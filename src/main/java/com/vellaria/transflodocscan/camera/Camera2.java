/*
 * Drives a device camera through the Camera2 API for document capture, from choosing a lens to
 * delivering a finished image as bytes. start() runs a fixed chain: pick a camera by facing, read
 * its preview and JPEG sizes, build an ImageReader, then open the device asynchronously. Once the
 * device is open and the preview surface is ready, startCaptureSession builds one session that
 * holds both the preview surface and the reader surface, and onConfigured starts a repeating
 * preview request. A picture request runs a focus sequence on the shared previewRequestBuilder,
 * and the single PictureCaptureCallback state machine reads each result until onReady fires a
 * still capture. The ImageReader listener converts the first image of that capture and passes it
 * to mCallback.onPictureTaken.
 */
package com.vellaria.transflodocscan.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.Surface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.vellaria.transflodocscan.util.ImageUtils;
import com.vellaria.transflodocscan.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

/**
 * Camera2 classes only exist from API level 21, so every use of this class must be guarded to that
 * level.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class Camera2 extends CameraViewImpl {
    private static final String TAG = "Camera2";

    /**
     * Max preview width that is guaranteed by Camera2 API
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;

    /**
     * Max preview height that is guaranteed by Camera2 API
     */
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    /**
     * number of repeated checks in an intermediate af state before the picture is taken anyway
     */
    private static final int INTERMEDIATE_AF_STATE_THRESHOLD = 1000;

    /**
     * number of onCaptureCompleted called with unchanged af state
     */
    private static final int UNABLE_TO_FOCUS_LOOP_THRESHOLD = 5;

    /**
     * Maps this module's facing constants to Camera2 LENS_FACING values. chooseCameraIdByFacing
     * reads it forward to find a lens, and in reverse to turn a fallback camera's lens back into a
     * facing constant.
     */
    private static final SparseIntArray INTERNAL_FACINGS = new SparseIntArray();

    static {
        INTERNAL_FACINGS.put(Constants.FACING_BACK, CameraCharacteristics.LENS_FACING_BACK);
        INTERNAL_FACINGS.put(Constants.FACING_FRONT, CameraCharacteristics.LENS_FACING_FRONT);
    }

    /**
     * Set by setDisplayOrientation and used only as the key into ORIENTATIONS, so it must hold one
     * of the Surface.ROTATION_* constants for getOrientation to add a nonzero offset.
     */
    private int displayOrientation;

    /**
     * Keyed by Surface rotation constants. getOrientation adds the value to the sensor
     * orientation. An unmapped key reads as 0, because SparseIntArray.get defaults to 0.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    private final CameraManager mCameraManager;

    /**
     * Receives the asynchronous result of openCamera and keeps the camera field in step with the
     * device's life.
     */
    private final CameraDevice.StateCallback mCameraDeviceCallback
            = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            Log.d(TAG, "mCameraDeviceCallback.onOpened");
            // The device must be stored before the callbacks that follow, because isCameraOpened
            // and startCaptureSession both test this field.
            Camera2.this.camera = camera;
            mCallback.onCameraOpened();
            startCaptureSession();
            // The background thread is created after the session request and quit in stop(). That
            // session and anything registered before this point see a null bgHandler, so those
            // callbacks run on the calling thread's looper.
            if (bgThread == null) {
                bgThread = new HandlerThread("CameraBackground");
                bgThread.start();
                bgHandler = new Handler(bgThread.getLooper());
            }
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            Log.d(TAG, "mCameraDeviceCallback.onClosed");
            // Only forwards the event; all fields are released in stop() itself.
            mCallback.onCameraClosed();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            Log.d(TAG, "mCameraDeviceCallback.onDisconnected");
            // Clearing the field makes isCameraOpened false, so startCaptureSession refuses to run
            // and onConfigured drops any session that arrives later.
            Camera2.this.camera = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            Log.e(TAG, "mCameraDeviceCallback.onError: " + camera.getId() + " (" + error + ")");
            // Same effect as a disconnect: isCameraOpened turns false and any later session is
            // ignored.
            Camera2.this.camera = null;
        }
    };

    /**
     * Non-null from onOpened until stop, a disconnect or an error. It is the device used for every
     * request and session.
     */
    CameraDevice camera;

    private HandlerThread bgThread;
    private Handler bgHandler;

    /**
     * The current session, or null. Set only in onConfigured, and cleared in stop, in
     * setAspectRatio, and when onClosed reports this same session.
     */
    CameraCaptureSession captureSession;

    /**
     * Shared builder for every preview, focus and precapture request. Settings such as the AF
     * trigger and the tag stay on it between calls until they are overwritten or
     * startCaptureSession builds a new one.
     */
    CaptureRequest.Builder previewRequestBuilder;

    private ImageReader mImageReader;

    private final SizeMap previewSizes = new SizeMap();

    private final SizeMap mPictureSizes = new SizeMap();

    private AspectRatio mAspectRatio = Constants.DEFAULT_ASPECT_RATIO;

    private boolean autoFocus;

    private int flash;

    private int facing;

    private String cameraId;

    private CameraCharacteristics cameraCharacteristics;

    /**
     * One instance serves the whole lifetime of this object, so its state and counters carry over
     * from one session to the next until takePicture or setState resets them.
     */
    PictureCaptureCallback captureCallback;


    private boolean takePicture;

    /**
     * Cleared before each still capture and set once an image has been handed to mCallback.
     */
    private boolean imageTaken = false;

    /**
     * Read once per start() from FLASH_INFO_AVAILABLE for the chosen camera.
     */
    private boolean flashSupported;

    Camera2(Callback callback, PreviewImpl preview, Context context) {
        super(callback, preview);
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        Log.d(TAG, "Camera2()");
        // Binds the abstract steps of the state machine to this camera: starting precapture, the
        // soft lock and the final still capture.
        captureCallback = new PictureCaptureCallback() {

            @Override
            public void onPreCaptureRequired() {
                Log.d(TAG, "captureCallback.onPreCaptureRequired");
                // Arms the auto-exposure precapture trigger and sets the PRECAPTURE state before
                // the request is sent, so its results are already read in that state.
                previewRequestBuilder.set(
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                setState(STATE_PRECAPTURE);
                try {
                    // Passing this callback routes the precapture results through process, which
                    // moves from PRECAPTURE to WAITING and then calls onReady.
                    captureSession.capture(previewRequestBuilder.build(), this, bgHandler);
                    // The trigger goes back to IDLE as soon as the one capture is queued, so later
                    // requests built from the shared builder do not start the precapture sequence
                    // again.
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                } catch (CameraAccessException e) {
                    Log.e(TAG, "Failed to run precapture sequence.", e);
                }
            }

            @Override
            public void softLock() {
                Log.d(TAG, "captureCallback.softLock");
                autoFocus = false;
                // Takes a picture only when the flag is set, and clears it first so one soft lock
                // yields at most one capture.
                if (takePicture) {
                    takePicture = false;
                    captureStillPicture();
                }
            }

            @Override
            public void onReady() {
                Log.d(TAG, "captureCallback.onReady");
                // CAPTURING is a state process ignores, so results that arrive during the still
                // capture cannot call onReady a second time.
                takePicture = false;
                setState(STATE_CAPTURING);
                captureStillPicture();
            }

        };
        // A new or resized preview surface needs a new session, because the session is bound to
        // the surface it was created with.
        preview.setCallback(new PreviewImpl.Callback() {
            @Override
            public void onSurfaceChanged() {
                Log.d(TAG, "Camera2().onSurfaceChanged");
                startCaptureSession();
            }
        });
    }

    @Override
    boolean start() {
        Log.d(TAG, "start()");
        // The boolean result is not checked. When it is false, cameraId and cameraCharacteristics
        // still point at the first listed camera, and start continues with that camera.
        chooseCameraIdByFacing();

        flashSupported = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        collectCameraInfo();
        // The reader must exist before the camera opens, since startCaptureSession returns early
        // while mImageReader is null.
        prepareImageReader();
        // Returns before the camera is open. The rest of the setup continues in
        // mCameraDeviceCallback.onOpened.
        startOpeningCamera();
        return true;
    }

    @Override
    void stop() {
        Log.d(TAG, "stop()");
        // Must run before the session is closed, because it sends a capture through captureSession
        // and returns early once the session is null.
        setDefaultCameraPreviewSettings();
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (bgThread != null) {
            // quitSafely lets messages that are already due finish, then stops the looper. The
            // handler is nulled so later registrations run on the calling thread's looper.
            bgThread.quitSafely();
            bgThread = null;
            bgHandler = null;
        }
    }

    /**
     * Puts the preview request back into auto control mode with auto-focus and auto-exposure
     * off, and resets the capture callback to the preview state.
     */
    private void setDefaultCameraPreviewSettings() {
        // Before the first session there is no preview request to reset, so the call does nothing.
        if (previewRequestBuilder == null || captureSession == null) {
            return;
        }
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
            // Clearing the tag keeps the focus handler from treating later requests as FOCUS_TAG
            // requests.
            previewRequestBuilder.setTag(null);
            // A single capture, not a repeating one. The state is set to PREVIEW right after, so
            // process ignores its results.
            captureSession.capture(previewRequestBuilder.build(), captureCallback, bgHandler);
            captureCallback.setState(PictureCaptureCallback.STATE_PREVIEW);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean isCameraOpened() {
        Log.d(TAG, "isCameraOpened()");
        return camera != null;
    }

    @Override
    void setFacing(int facing) {
        Log.d(TAG, "setFacing() facing=" + facing);
        // Setting the same facing again is a no-op. With the camera closed, only the field changes
        // and the next start() uses it.
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        if (isCameraOpened()) {
            // A facing change needs a different device, so the whole chain is rebuilt: the
            // session, device, reader and thread are released, then reopened.
            stop();
            start();
        }
    }

    @Override
    int getFacing() {
        Log.d(TAG, "getFacing() facing=" + facing);
        return facing;
    }

    @Override
    Set<AspectRatio> getSupportedAspectRatios() {
        Log.d(TAG, "getSupportedAspectRatios() previewSizes.ratios()=" + previewSizes.ratios());
        return previewSizes.ratios();
    }

    @Override
    boolean setAspectRatio(AspectRatio ratio) {
        Log.d(TAG, "setAspectRatio() ratio=" + ratio);
        // Rejected ratios leave every field unchanged. Only ratios that survived
        // collectCameraInfo, meaning ones with both preview and JPEG sizes, are accepted.
        if (ratio == null || ratio.equals(mAspectRatio) || !previewSizes.ratios().contains(ratio)) {
            return false;   // Not supported
        }

        mAspectRatio = ratio;
        // Picture sizes depend on the ratio, so the reader is rebuilt at the largest size for the
        // new ratio.
        prepareImageReader();
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
            // The old session refers to the old reader surface, so it is closed and a new one is
            // requested. startCaptureSession still returns early if the camera or the preview is
            // not ready.
            startCaptureSession();
        }
        return true;
    }

    @Override
    AspectRatio getAspectRatio() {
        Log.d(TAG, "getAspectRatio() mAspectRatio=" + mAspectRatio);
        return mAspectRatio;
    }

    @Override
    void setAutoFocus(boolean autoFocus) {
        // auto focus is not configurable from outside
        Log.d(TAG, "setAutoFocus() autoFocus=" + autoFocus);
    }

    @Override
    boolean getAutoFocus() {
        Log.d(TAG, "getAutoFocus() autoFocus=" + autoFocus);
        return autoFocus;
    }

    @Override
    void setFlash(int flash) {
        Log.d(TAG, "setFlash() flash=" + flash);
        if (this.flash == flash) {
            return;
        }
        // The old value is kept so a failed setRepeatingRequest can restore the field, and
        // getFlash then reports the mode that is still in effect.
        int saved = this.flash;
        this.flash = flash;
        // Before a session exists only the field changes; onConfigured applies it through
        // updateFlash when the preview starts.
        if (previewRequestBuilder != null) {
            updateFlash();
            if (captureSession != null) {
                try {
                    captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                            captureCallback, bgHandler);
                } catch (CameraAccessException e) {
                    this.flash = saved;  // Revert
                }
            }
        }
    }

    @Override
    int getFlash() {
        Log.d(TAG, "getFlash() flash=" + flash);
        return flash;
    }

    @Override
    void takePicture(final float[] points) {
        Log.d(TAG, "takePicture() captureCallback.state=" + captureCallback.state);
        // Calls made while a focus or capture sequence is running are ignored, because the state
        // is no longer PREVIEW until the sequence ends.
        if (captureCallback.state == PictureCaptureCallback.STATE_PREVIEW) {
            // Resets both counters used by process, so the thresholds count from zero for this
            // picture.
            captureCallback.lastAFStateAmount = 0;
            captureCallback.lastCheckState = -1;
            Rect rect = null;
            // Without document points, lockFocusOnArea falls back to the default central region.
            if (points != null) {
                rect = pointsToDocumentRect(points);
            }
            Log.d(TAG, "takePicture() rect=" + rect);
            lockFocusOnArea(rect);
        }
    }

    /**
     * Reads points as four x,y pairs given as fractions of the preview. Pairs 0 and 1 give the top
     * edge, pairs 0 and 2 the left edge, pairs 1 and 3 the right edge and pairs 2 and 3 the bottom
     * edge. For example, {0.1,0.2, 0.9,0.25, 0.15,0.8, 0.85,0.75} on a 1000x2000 preview gives
     * left min(0.1,0.15)*1000=100, top min(0.2,0.25)*2000=400, right 900 and bottom 1600. At least
     * eight values are needed.
     */
    private Rect pointsToDocumentRect(float[] points) {
        int left = (int) (Math.min(points[0], points[4]) * preview.getWidth());
        int top = (int) (Math.min(points[1], points[3]) * preview.getHeight());
        int right = (int) (Math.max(points[6], points[2]) * preview.getWidth());
        int bottom = (int) (Math.max(points[7], points[5]) * preview.getHeight());

        return new Rect(left, top, right, bottom);
    }

    @Override
    void setDisplayOrientation(int displayOrientation) {
        Log.d(TAG, "setDisplayOrientation() displayOrientation=" + displayOrientation);
        this.displayOrientation = displayOrientation;
        preview.setDisplayOrientation(this.displayOrientation);
    }

    /**
     * Chooses a camera ID by the specified camera facing ({@link #facing}).
     * <p>
     * This rewrites {@link #cameraId}, {@link #cameraCharacteristics}, and optionally
     * {@link #facing}.
     */
    private boolean chooseCameraIdByFacing() {
        Log.d(TAG, "chooseCameraIdByFacing()");
        try {
            // Returns 0 for a facing value that is not a key in the map.
            int internalFacing = INTERNAL_FACINGS.get(facing);
            final String[] ids = mCameraManager.getCameraIdList();
            Log.d(TAG, "chooseCameraIdByFacing() ids=" + Arrays.toString(ids));
            if (ids.length == 0) { // No camera
                throw new RuntimeException("No camera available.");
            }
            for (String id : ids) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);
                Integer level = characteristics.get(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // Cameras with an unknown or LEGACY hardware level are skipped. The first
                // remaining camera whose lens matches the requested facing wins.
                if (level == null ||
                        level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    continue;
                }
                Integer internalFacingOfCamera = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (internalFacingOfCamera == null) {
                    throw new NullPointerException("Unexpected state: LENS_FACING null");
                }
                if (internalFacingOfCamera == internalFacing) {
                    cameraId = id;
                    cameraCharacteristics = characteristics;
                    return true;
                }
            }
            // Not found
            cameraId = ids[0];
            cameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
            Integer level = cameraCharacteristics.get(
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (level == null ||
                    level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                return false;
            }
            Integer internalFacingOfCamera = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (internalFacingOfCamera == null) {
                throw new NullPointerException("Unexpected state: LENS_FACING null");
            }
            // Reverse lookup: turns the fallback camera's lens facing back into this module's
            // facing constant, so getFacing reports the lens actually in use.
            for (int i = 0, count = INTERNAL_FACINGS.size(); i < count; i++) {
                if (INTERNAL_FACINGS.valueAt(i) == internalFacingOfCamera) {
                    facing = INTERNAL_FACINGS.keyAt(i);
                    return true;
                }
            }
            // The operation can reach here when the only camera device is an external one.
            // We treat it as facing back.
            facing = Constants.FACING_BACK;
            return true;
        } catch (CameraAccessException e) {
            throw new RuntimeException("Failed to get a list of camera devices", e);
        }
    }

    /**
     * <p>Collects some information from {@link #cameraCharacteristics}.</p>
     * <p>This rewrites {@link #previewSizes}, {@link #mPictureSizes}, and optionally,
     * {@link #mAspectRatio}.</p>
     */
    private void collectCameraInfo() {
        Log.d(TAG, "collectCameraInfo() ");
        StreamConfigurationMap map = cameraCharacteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            throw new IllegalStateException("Failed to get configuration map: " + cameraId);
        }
        previewSizes.clear();
        // Sizes are requested for the preview's own output class. Any size over 1920 wide or 1080
        // tall is dropped, so 1920x1080 is kept and 2560x1440 is not.
        for (android.util.Size size : map.getOutputSizes(preview.getOutputClass())) {
            int width = size.getWidth();
            int height = size.getHeight();
            if (width <= MAX_PREVIEW_WIDTH && height <= MAX_PREVIEW_HEIGHT) {
                previewSizes.add(new Size(width, height));
            }
        }
        mPictureSizes.clear();
        collectPictureSizes(mPictureSizes, map);
        // A ratio stays only if it also has JPEG sizes, so the preview and the still image always
        // share an aspect ratio.
        for (AspectRatio ratio : previewSizes.ratios()) {
            if (!mPictureSizes.ratios().contains(ratio)) {
                previewSizes.remove(ratio);
            }
        }
        // When the current ratio did not survive filtering, the first remaining ratio in the set
        // becomes current.
        if (!previewSizes.ratios().contains(mAspectRatio)) {
            mAspectRatio = previewSizes.ratios().iterator().next();
        }
    }

    /**
     * Fills mPictureSizes with every JPEG output size the camera lists. The sizes argument is only
     * logged.
     */
    protected void collectPictureSizes(SizeMap sizes, StreamConfigurationMap map) {
        Log.d(TAG, "collectPictureSizes() sizes=" + sizes);
        for (android.util.Size size : map.getOutputSizes(ImageFormat.JPEG)) {
            mPictureSizes.add(new Size(size.getWidth(), size.getHeight()));
        }
    }

    private void prepareImageReader() {
        Log.d(TAG, "prepareImageReader()");
        // A reader is bound to one size, so a change of ratio or camera needs a new one.
        if (mImageReader != null) {
            mImageReader.close();
        }

        SortedSet<Size> sizes  = mPictureSizes.sizes(mAspectRatio);

        // When the current ratio has no picture sizes, the first ratio with any sizes is used
        // instead.
        if (sizes == null) {
            Iterator<AspectRatio> it = mPictureSizes.ratios().iterator();
            if (it.hasNext()) {
                AspectRatio ratio = it.next();
                sizes = mPictureSizes.sizes(ratio);
            }
        }

        if (sizes != null) {
            // Takes the last element of the sorted set, the greatest under Size's ordering, so
            // stills use the largest size available for the ratio.
            Size largest = sizes.last();
            int imageFormat = ImageFormat.JPEG;

            // From API level R the reader receives YUV_420_888 frames instead of JPEG, and
            // ImageUtils.imageToByteArray turns them into bytes, using the orientation it is
            // given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                imageFormat = ImageFormat.YUV_420_888;
            }

            // Holds at most two images, so each acquired image must be closed before more can be
            // taken. The listener's try-with-resources does this.
            mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(),
                    imageFormat, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, bgHandler);
        } else {
            Toast.makeText(getView().getContext(), "Unable to get camera properties, so can't launch the camera", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the camera chosen by {@link #cameraId}.
     */
    @SuppressLint("MissingPermission")
    private void startOpeningCamera() {
        Log.d(TAG, "startOpeningCamera() cameraId=" + cameraId);
        try {
            // The result arrives asynchronously in mCameraDeviceCallback. Camera permission must
            // already be granted, because openCamera throws SecurityException without it.
            mCameraManager.openCamera(cameraId, mCameraDeviceCallback, bgHandler);
        } catch (CameraAccessException e) {
            throw new RuntimeException("Failed to open camera: " + cameraId, e);
        }
    }

    /**
     * Starts a capture session for camera preview.
     */
    void startCaptureSession() {
        Log.d(TAG, "startCaptureSession() ");
        // This is called from onOpened, from surface changes and from setAspectRatio. It does
        // nothing until the device, the preview surface and the reader are all ready, so whichever
        // of these becomes ready last starts the session.
        if (!isCameraOpened() || !preview.isReady() || mImageReader == null) {
            return;
        }
        Size previewSize = chooseOptimalSize();
        // The buffer must be sized before the surface is fetched, so the preview stream matches
        // the chosen camera size.
        preview.setBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface surface = preview.getSurface();
        try {
            // A new builder is created each time, which drops any earlier trigger, region, tag or
            // mode settings. Only the preview surface is a target; still captures target the
            // reader separately.
            previewRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            // Both surfaces must be listed here, because a session can only send requests to the
            // surfaces it was configured with.
            camera.createCaptureSession(
                    Arrays.asList(surface, mImageReader.getSurface()),
                    mSessionCallback,
                    bgHandler);
        } catch (CameraAccessException e) {
            // The CameraAccessException is not attached as a cause.
            throw new RuntimeException("Failed to start camera session");
        }
    }

    /**
     * Chooses the optimal preview size based on {@link #previewSizes} and the surface size.
     *
     * @return The picked size for camera preview.
     */
    private Size chooseOptimalSize() {
        Log.d(TAG, "chooseOptimalSize()");
        int surfaceLonger;
        int surfaceShorter;
        final int surfaceWidth = preview.getWidth();
        final int surfaceHeight = preview.getHeight();
        // Orients the surface as landscape, with the longer side first, so it compares with camera
        // sizes as width against longer and height against shorter.
        if (surfaceWidth < surfaceHeight) {
            surfaceLonger = surfaceHeight;
            surfaceShorter = surfaceWidth;
        } else {
            surfaceLonger = surfaceWidth;
            surfaceShorter = surfaceHeight;
        }
        SortedSet<Size> candidates = previewSizes.sizes(mAspectRatio);

        // Pick the smallest of those big enough
        for (Size size : candidates) {
            if (size.getWidth() >= surfaceLonger && size.getHeight() >= surfaceShorter) {
                return size;
            }
        }
        // If no size is big enough, pick the largest one.
        return candidates.last();
    }

    /**
     * Sets the auto-focus mode of the preview request depending on what the camera supports
     * and stores the result in {@link #autoFocus}.
     */
    void updateAutoFocus() {
        Log.d(TAG, "updateAutoFocus() ");
        // AF mode AUTO moves the lens only when a trigger is sent, so focusing happens only
        // through lockFocus and lockFocusOnArea.
        if (hasAFMode(CaptureRequest.CONTROL_AF_MODE_AUTO)) {
            // autoFocus records only whether AUTO mode is supported. softLock later sets it to
            // false.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_AUTO);
            autoFocus = true;
        } else {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_OFF);
            autoFocus = false;
        }
        Log.d(TAG, "updateAutoFocus() autoFocus=" + autoFocus);
    }

    /**
     * Updates the internal state of flash to {@link #flash}.
     */
    void updateFlash() {
        // Each case sets the AE mode and flash mode as a pair. A flash value that matches no case
        // leaves the builder unchanged.
        Log.d(TAG, "updateFlash() flash=" + flash);
        switch (flash) {
            case Constants.FLASH_OFF:
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                        CaptureRequest.FLASH_MODE_OFF);
                break;
            case Constants.FLASH_ON:
                // With always-flash and auto-flash AE modes, the AE routine fires the flash, so
                // FLASH_MODE stays OFF.
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                        CaptureRequest.FLASH_MODE_OFF);
                break;
            case Constants.FLASH_TORCH:
                // Torch needs plain AE ON, because Camera2 only honors FLASH_MODE_TORCH when the
                // AE mode does not control the flash.
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                        CaptureRequest.FLASH_MODE_TORCH);
                break;
            case Constants.FLASH_AUTO:
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                        CaptureRequest.FLASH_MODE_OFF);
                break;
            case Constants.FLASH_RED_EYE:
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                        CaptureRequest.FLASH_MODE_OFF);
                break;
        }
    }

    private boolean hasAFMode(int mode) {
        Log.d(TAG, "hasAFMode() mode=" + mode);
        int[] afModes = cameraCharacteristics.get(
                CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        // A camera that reports no AF modes supports none, so AF falls back to OFF in
        // updateAutoFocus.
        if (afModes == null || afModes.length == 0) {
            return false;
        }
        // Is the requested auto-focus mode supported?
        for (int i = 0; i < afModes.length; i++) {
            if (afModes[i] == mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlocks the auto-focus and restart camera preview. This is supposed to be called after
     * capturing a still picture.
     */
    void unlockFocus() {
        Log.d(TAG, "unlockFocus()");
        // A single CANCEL capture releases the AF lock before the preview settings are restored.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        try {
            captureSession.capture(previewRequestBuilder.build(), captureCallback, bgHandler);
            updateAutoFocus();
            updateFlash();
            // The trigger must go back to IDLE before the repeating request is built. Otherwise
            // each repeated frame would carry CANCEL.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                    captureCallback, bgHandler);
            // Back in PREVIEW, process ignores results and takePicture accepts a new request.
            captureCallback.setState(PictureCaptureCallback.STATE_PREVIEW);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to restart camera preview.", e);
        }
    }

    /**
     * A state machine fed by every result of the requests it is passed to. process acts only in
     * the LOCKING, PRECAPTURE, WAITING and SOFT_LOCK states, so results in PREVIEW, LOCKED and
     * CAPTURING are ignored. Subclasses supply the three actions that move a sequence forward.
     */
    private abstract class PictureCaptureCallback extends CameraCaptureSession.CaptureCallback {

        static final int STATE_PREVIEW = 0;
        static final int STATE_LOCKING = 1;
        static final int STATE_LOCKED = 2;
        static final int STATE_PRECAPTURE = 3;
        static final int STATE_WAITING = 4;
        static final int STATE_CAPTURING = 5;
        static final int STATE_SOFT_LOCK = 6;

        /**
         * Written through setState from both the camera thread's callbacks and the public methods,
         * and read by takePicture and the session's onReady.
         */
        private int state;

        /**
         * number of repeated checks while the auto focus has not settled
         */
        private int lastAFStateAmount = 0;

        /**
         * callback state recorded at the last auto focus check
         */
        private int lastCheckState = -1;

        void setState(int state) {
            this.state = state;
        }

        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session,
                                        @NonNull CaptureRequest request,
                                        @NonNull CaptureResult partialResult) {
            Log.d(TAG, "PictureCaptureCallback.onCaptureProgressed");
            // Partial results are processed too, so a state can advance before a request has fully
            // completed.
            process(partialResult);
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                       @NonNull CaptureRequest request,
                                       @NonNull TotalCaptureResult result) {
            process(result);
        }

        private void process(@NonNull CaptureResult result) {
            switch (state) {
                case STATE_LOCKING: {
                    Log.d(TAG, "PictureCaptureCallback.process state=" + state);
                    // Results without an AF state are skipped, and lastCheckState is not updated
                    // for them.
                    Integer af = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (af == null) {
                        Log.d(TAG, "PictureCaptureCallback.process af is null");
                        break;
                    }
                    // A focus lock leads through onReady to a still capture, and the state becomes
                    // CAPTURING, so later results on this path are ignored.
                    if (af == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                        Log.d(TAG, "PictureCaptureCallback.process af locked");
                        onReady();
                    } else if (af == CaptureResult.CONTROL_AF_STATE_INACTIVE
                            || af == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                        Log.d(TAG, "PictureCaptureCallback.process af not focused");
                        // lastCheckState holds the callback state of the previous check, so the
                        // count advances only on back-to-back results while locking.
                        // The first locking result never counts. With a threshold of 5, the
                        // post-increment makes the seventh consecutive unfocused result take the
                        // picture, and each earlier one restarts focusing with the default region.
                        if (lastCheckState == state && lastAFStateAmount++ >= UNABLE_TO_FOCUS_LOOP_THRESHOLD) {
                            onReady();
                        } else {
                            // Restarting focus does not change the state. It stays LOCKING until
                            // the new FOCUS_TAG request completes and sets LOCKING again.
                            lockFocusOnArea(null);
                        }
                    } else {
                        // This counter is shared with the unfocused branch above and is reset only
                        // when a picture is requested, so both thresholds count from the same
                        // running total.
                        if (lastCheckState == state && lastAFStateAmount++ >= INTERMEDIATE_AF_STATE_THRESHOLD) {
                            onReady();
                            Log.d(TAG, "PictureCaptureCallback.process lasts 100 times af=" + af);
                        }
                        Log.d(TAG, "PictureCaptureCallback.process else af=" + af);
                    }
                    // Recorded after the branch runs, so when onReady has just run it stores the
                    // capturing state. takePicture resets it to -1 before the next sequence.
                    lastCheckState = state;
                    break;
                }
                case STATE_PRECAPTURE: {
                    Log.d(TAG, "PictureCaptureCallback.process state=" + state);
                    Integer ae = result.get(CaptureResult.CONTROL_AE_STATE);
                    // Moves on once the AE routine has taken the trigger: it is running, needs
                    // flash or has converged. A missing AE state also moves on, so cameras that do
                    // not report it are not stuck here.
                    if (ae == null
                            || ae == CaptureResult.CONTROL_AE_STATE_PRECAPTURE
                            || ae == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                            || ae == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        setState(STATE_WAITING);
                        break;
                    }
                    break;
                }
                case STATE_WAITING: {
                    Log.d(TAG, "PictureCaptureCallback.process state=" + state);
                    Integer ae = result.get(CaptureResult.CONTROL_AE_STATE);
                    // Waits until the precapture metering is no longer running, then captures. A
                    // null state captures at once.
                    if (ae == null || ae != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        onReady();
                    }
                    break;
                }
                case STATE_SOFT_LOCK: {
                    Log.d(TAG, "PictureCaptureCallback.process state=" + state);
                    // The state goes back to PREVIEW before softLock runs, so this branch acts on
                    // only one result even if more arrive.
                    setState(STATE_PREVIEW);
                    softLock();
                    break;
                }
            }
        }

        /**
         * Must start the AE precapture sequence and set the PRECAPTURE state.
         */
        public abstract void onPreCaptureRequired();

        public abstract void softLock();

        /**
         * Called when the picture should be taken now, whether or not the focus has settled.
         */
        public abstract void onReady();

    }

    /**
     * Receives the result of createCaptureSession and starts the preview once the session is
     * configured.
     */
    private final CameraCaptureSession.StateCallback mSessionCallback
            = new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            Log.d(TAG, "mSessionCallback.onConfigured camera="
                    + camera + " session=" + session);
            // The device was closed or lost while the session was being configured, so the session
            // is not adopted.
            if (camera == null) {
                return;
            }
            captureSession = session;
            // AF and flash modes are applied to the builder before the repeating request is built
            // from it.
            updateAutoFocus();
            updateFlash();
            try {
                captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                        captureCallback, bgHandler);
            } catch (CameraAccessException e) {
                Log.e(TAG, "Failed to start camera preview because it couldn't access camera", e);
            } catch (IllegalStateException e) {
                Log.e(TAG, "Failed to start camera preview.", e);
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            Log.d(TAG, "mSessionCallback.onConfigureFailed camera="
                    + camera + " session=" + session);
            Log.e(TAG, "Failed to configure capture session.");
        }

        @Override
        public void onClosed(@NonNull CameraCaptureSession session) {
            Log.d(TAG, "mSessionCallback.onClosed camera="
                    + camera + " session=" + session);
            // Clears the field only for the current session. A newer session set by a later
            // onConfigured must not be lost when an older one reports closing.
            if (captureSession != null && captureSession.equals(session)) {
                captureSession = null;
            }
        }

        @Override
        public void onReady(@NonNull CameraCaptureSession session) {
            Log.d(TAG, "mSessionCallback.onReady camera="
                    + camera + " session=" + session);
            // The session reports ready when it has no requests left to process. If focusing is
            // still in LOCKING at that point, the picture is taken without waiting for a focus
            // lock.
            if(captureCallback.state == PictureCaptureCallback.STATE_LOCKING) {
                captureCallback.onReady();
            }
            super.onReady(session);
        }
    };

    /**
     * The state is set before the capture is sent, so the first result of the trigger request is
     * already read in the given state.
     */
    private void lockFocus(int state) {
        Log.d(TAG, "lockFocus() state=" + state);
        previewRequestBuilder.set(
                CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_START);
        try {
            captureCallback.setState(state);
            captureSession.capture(previewRequestBuilder.build(), captureCallback, bgHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to lock focus.", e);
        }
    }

    private void lockFocusOnArea(Rect rect) {
        Log.d(TAG, "lockFocusOnArea()");
        try {
            // Handles the two one-off captures below. When a request tagged FOCUS_TAG completes,
            // it hands control to captureCallback by making the focus request repeat.
            final CameraCaptureSession.CaptureCallback captureCallbackHandler = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(
                        @NonNull CameraCaptureSession session,
                        @NonNull CaptureRequest request,
                        @NonNull TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    Log.d(TAG, "lockFocusOnArea().captureCallbackHandler onCaptureCompleted request.getTag()=" + request.getTag());
                    // Only completions of requests built while the builder's tag was FOCUS_TAG
                    // switch to locking. The tag stays on the builder for later requests until
                    // setDefaultCameraPreviewSettings clears it or a new session builds a new
                    // builder.
                    if (request.getTag() == "FOCUS_TAG") {
                        try {
                            captureCallback.setState(PictureCaptureCallback.STATE_LOCKING);
                            // The repeating request carries AF_TRIGGER_START on every frame, and
                            // each result goes through process in the LOCKING state.
                            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                            captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, bgHandler);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCaptureFailed(
                        @NonNull CameraCaptureSession session,
                        @NonNull CaptureRequest request,
                        @NonNull CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    Log.d(TAG, "lockFocusOnArea().captureCallbackHandler onCaptureFailed request.getTag()=" + request.getTag());
                    Log.e(TAG, "Manual AF failure: " + failure);
                }
            };
            Log.d(TAG, "lockFocusOnArea() captureSession.stopRepeating()");
            // The repeating preview stops first, so the cancel and trigger captures are not mixed
            // with preview frames that use the old AF settings.
            captureSession.stopRepeating();
            Log.d(TAG, "lockFocusOnArea() previewRequestBuilder.set...");
            // Cancelling any running AF scan with AF turned off resets the focus routine before a
            // new region is set.
            previewRequestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_OFF);
            Log.d(TAG, "lockFocusOnArea()  captureSession.capture(...");
            captureSession.capture(previewRequestBuilder.build(), captureCallbackHandler, bgHandler);
            Log.d(TAG, "lockFocusOnArea()  isMeteringAreaAFSupported()");
            // Regions are set only on cameras that accept at least one AF region. Otherwise the
            // camera uses its own default area.
            if (isMeteringAreaAFSupported()) {
                final MeteringRectangle focusAreaTouch = getMeteringRectangle(rect);
                Log.d(TAG, "lockFocusOnArea()  isMeteringAreaAFSupported() focusAreaTouch=" + focusAreaTouch);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{focusAreaTouch});
            }
            // Switches AF back to AUTO with a START trigger, so the lens scans once over the
            // region set above.
            previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);

            previewRequestBuilder.setTag("FOCUS_TAG");
            Log.d(TAG, "lockFocusOnArea()  captureSession.capture() finished");
            captureSession.capture(previewRequestBuilder.build(), captureCallbackHandler, bgHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to lock focus.", e);
        }
    }

    private MeteringRectangle getMeteringRectangle(Rect rect) {

        // The active array is the coordinate space that MeteringRectangle uses for AF regions.
        Rect sensorArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        // Sensor dimensions are swapped to match the preview orientation; SENSOR_ORIENTATION is not taken into account
        int meteringAreaLength = 0;
        int meteringAreaHeight = 0;
        int x = 0;
        int y = 0;
        int sensorWidth = sensorArraySize.width();
        int sensorHeight = sensorArraySize.height();

        // Swaps the sensor sides so the longer one lines up with the preview's longer side. A
        // 4000x3000 sensor seen through a portrait preview becomes sensorWidth 3000 and
        // sensorHeight 4000.
        if (preview.getWidth() < preview.getHeight()) {
            if (sensorWidth > sensorHeight)  {
                sensorWidth = sensorArraySize.height();
                sensorHeight = sensorArraySize.width();
            }
        } else {
            if (sensorWidth < sensorHeight) {
                sensorWidth = sensorArraySize.height();
                sensorHeight = sensorArraySize.width();
            }
        }
        // Maps the rect from preview pixels to sensor pixels. Vertical values scale by sensorWidth
        // and horizontal ones by sensorHeight. For a 1000x2000 preview, a 4000x3000 sensor and
        // rect (100,400,900,1600), the height is 1200/2000*3000=1800, the width is
        // 800/1000*4000=3200, y is 400/2000*3000=600 and x is 100/1000*4000=400.
        if (rect != null) {
            float ratioLength = (float) rect.height() / preview.getHeight();
            float ratioHeight = (float) rect.width() / preview.getWidth();

            meteringAreaLength = (int) (ratioLength * sensorWidth);
            meteringAreaHeight= (int) (ratioHeight * sensorHeight);

            y = (int) ((float) (rect.centerY() - rect.height() / 2) / preview.getHeight() * sensorWidth);
            x = (int) ((float) (rect.centerX() - rect.width() / 2) / preview.getWidth() * sensorHeight);
        } else {
            // Without a rect, the region keeps a 10% margin on each side. On the same 4000x3000
            // sensor in portrait, this gives x 400, y 300, width 3200 and height 2400, the central
            // 80% of the array.
            float ratioDefault = 0.1f;
            meteringAreaLength = (int) (sensorWidth * (1 - 2 * ratioDefault));
            meteringAreaHeight= (int) (sensorHeight * (1 - 2 * ratioDefault));

            y = (int) (ratioDefault * sensorWidth);
            x = (int) (ratioDefault * sensorHeight);
        }

        Log.d(TAG, "lockFocusOnArea() meteringWidth=" + meteringAreaHeight
                + " meteringHeight=" + meteringAreaLength + " x=" + x + " y=" + y
                + " sensorArraySize.height()=" + sensorHeight
                + " sensorArraySize.width()=" + sensorWidth + " preview.getWidth()="
                + preview.getWidth() + " preview.getHeight()=" + preview.getHeight());

        // The arguments are x, y, width and height, so meteringAreaHeight is the width and
        // meteringAreaLength is the height. The weight is one below the maximum.
        return new MeteringRectangle(x, y, meteringAreaHeight, meteringAreaLength, MeteringRectangle.METERING_WEIGHT_MAX - 1);
    }

    private void cancelFocus() {
        Log.d(TAG, "cancelFocus()");
        try {
            // Reset the auto-focus state
            previewRequestBuilder.set(CaptureRequest.CONTROL_MODE,
                    CameraMetadata.CONTROL_MODE_OFF);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(previewRequestBuilder.build(), captureCallback, bgHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to lock focus.", e);
        }
    }

    /**
     * Capture a still picture. This method should be called when we get a response in
     * {@link PictureCaptureCallback#onReady}.
     */
    void captureStillPicture() {
        Log.d(TAG, "captureStillPicture()");
        try {
            // A separate still-capture request that targets only the reader surface, so the shared
            // preview builder is not changed by the capture.
            CaptureRequest.Builder captureRequestBuilder = camera.createCaptureRequest(
                    CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureRequestBuilder.addTarget(mImageReader.getSurface());
            // Copies the preview's current AF mode, so the still keeps the mode that the focus
            // sequence left.
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    previewRequestBuilder.get(CaptureRequest.CONTROL_AF_MODE));
            // Follows updateFlash, except that red-eye uses plain auto flash here, and only the
            // OFF and TORCH cases set FLASH_MODE.
            switch (flash) {
                case Constants.FLASH_OFF:
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                            CaptureRequest.CONTROL_AE_MODE_ON);
                    captureRequestBuilder.set(CaptureRequest.FLASH_MODE,
                            CaptureRequest.FLASH_MODE_OFF);
                    break;
                case Constants.FLASH_ON:
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                            CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                    break;
                case Constants.FLASH_TORCH:
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                            CaptureRequest.CONTROL_AE_MODE_ON);
                    captureRequestBuilder.set(CaptureRequest.FLASH_MODE,
                            CaptureRequest.FLASH_MODE_TORCH);
                    break;
                case Constants.FLASH_AUTO:
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                            CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    break;
                case Constants.FLASH_RED_EYE:
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                            CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    break;
            }

            // Calculate JPEG orientation.
            int sensorOrientation = cameraCharacteristics.get(
                    CameraCharacteristics.SENSOR_ORIENTATION);
            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION,
                    getOrientation(sensorOrientation));

            // Stop preview and capture a still picture.
            imageTaken = false;
            captureSession.stopRepeating();
            captureSession.capture(captureRequestBuilder.build(),
                    new CameraCaptureSession.CaptureCallback() {
                        @Override
                        public void onCaptureCompleted(
                                @NonNull CameraCaptureSession session,
                                @NonNull CaptureRequest request,
                                @NonNull TotalCaptureResult result) {
                            Log.d(TAG, "captureStillPicture().CaptureCallback.onCaptureCompleted");
                        }
                    }, null);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Cannot capture a still picture.", e);
        }
    }


    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener
            = new ImageReader.OnImageAvailableListener() {

        @Override
        public void onImageAvailable(ImageReader reader) {
            Log.d(TAG, "mOnImageAvailableListener.onImageAvailable");
            // acquireLatestImage drops older queued images, and try-with-resources closes the
            // image even when conversion fails. Without that, the two-image reader would stop
            // yielding images.
            try (Image image = reader.acquireLatestImage()) {
                Log.d(TAG, "mOnImageAvailableListener.onImageAvailable acquired LatestImage image=" + image);
                // imageTaken is cleared before each still capture, so only the first image with
                // planes is delivered per capture; later images are only closed.
                if (image != null && !imageTaken) {
                    Image.Plane[] planes = image.getPlanes();
                    Log.d(TAG, "mOnImageAvailableListener.onImageAvailable planes.length=" + planes.length);
                    // Images without planes are closed without being delivered, and imageTaken
                    // stays false so a later image can still be used.
                    if (planes.length > 0) {
                        Log.d(TAG, "mOnImageAvailableListener.onImageAvailable onPictureTaken" + preview.getSurface());
                        imageTaken = true;
                        // The rotation is computed the same way as the JPEG_ORIENTATION of the
                        // still request and passed to the converter for the byte output.
                        int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        mCallback.onPictureTaken(ImageUtils.imageToByteArray(image, getOrientation(sensorOrientation)));
                        Log.d(TAG, "mOnImageAvailableListener.onImageAvailable onPictureTaken");
                    }
                }
            } catch (Exception e){
                Log.e(TAG, "take image error", e);
            }
        }
    };

    /**
     * Retrieves the JPEG orientation from the specified screen rotation.
     *
     * @return The orientation in degrees.
     */
    private int getOrientation(int sensorOrientation) {
        Log.d(TAG, "getOrientation()");
        // Adds the sensor mount angle, the rotation offset and 270, modulo 360. For a sensor at 90
        // with displayOrientation equal to Surface.ROTATION_0, the result is (90+90+270)%360=90.
        // With ROTATION_90 it is (90+0+270)%360=0.
        return (sensorOrientation + ORIENTATIONS.get(displayOrientation) + 270) % 360;
    }

    @Override
    QuadrangleOverlayView getQuad() {
        Log.d(TAG, "getQuad()");
        return preview.getQuad();
    }

    @Override
    public void focus() {
        Log.d(TAG, "focus()");
        // With LOCKING as the state, a focus lock leads through onReady to captureStillPicture, so
        // this path ends in a picture.
        lockFocus(PictureCaptureCallback.STATE_LOCKING);
    }


    /**
     * whether or not flash is supported by the camera.
     * @return true if flash is supported
     */
    @Override
    boolean isFlashSupported() {
        Log.d(TAG, "isFlashSupported()");
        return flashSupported;
    }

    private boolean isMeteringAreaAFSupported() {
        Log.d(TAG, "isMeteringAreaAFSupported()");
        // A maximum of at least one AF region means the camera accepts CONTROL_AF_REGIONS. The
        // value is unboxed, so the key must be present.
        return cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) >= 1;
    }

}

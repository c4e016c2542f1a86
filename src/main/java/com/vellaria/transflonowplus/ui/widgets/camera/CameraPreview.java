/*
 * Hosts a camera preview built on the legacy android.hardware.Camera API. initCamera opens the
 * camera, adds a CameraSurface and a CameraFocusView as children and wires the shutter and flash
 * buttons to onClick, so callers must set both buttons beforehand. The surface callbacks attach
 * the preview display, then restart the preview with refreshed parameters and run a focus pass.
 * Every tap goes through autoFocus, and the AutoFocusHandler listener methods decide whether to
 * capture, retry or re-enable the controls. A capture hands the JPEG bytes, plus an exif rotation
 * derived from the last device orientation, to the OnPhotoTakenListener; disposeCamera releases
 * the camera and unwires the controls.
 */
package com.vellaria.transflonowplus.ui.widgets.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.QuickSettingAccess;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends RelativeLayout implements SurfaceHolder.Callback,
        View.OnClickListener, AutoFocusHandler.AutoFocusListener, CameraOrientationEventListener.OrientationCallback {

    private static final String TAG = Log.getNormalizedTag(CameraPreview.class);

    /**
     * Milliseconds passed to postDelayed on the focus view after a successful focus.
     */
    private static final int FOCUS_VIEW_DISAPPEARANCE_DELAY = 100;

    private Camera mCamera;
    private SurfaceHolder mHolder;

    /**
     * Save device orientation for exif
     */
    private int mOrientation;

    /**
     * Save exif rotation, we need it for send it to picture callback and get the right rotation
     */
    private int mExifRotation;


    /**
     * Created and enabled on mOrientationListenerThread in initCamera; disposeCamera joins that
     * thread before disabling the listener.
     */
    private CameraOrientationEventListener mOrientationEventListener;
    private Thread mOrientationListenerThread;

    /**
     * Flash modes the open camera reports as supported. It is null before initCamera and after
     * disposeCamera, and updateFlashMode applies a mode only if it is in this list.
     */
    private List<String> mFlashModes;

    private CameraSurface mSurfaceView;
    private CameraFocusView mFocusView;
    private ImageButton mShutterButton;
    private CameraFlashButton mFlashButton;
    private OnPhotoTakenListener mPictureCallback;
    /**
     * Shared MATCH_PARENT params given to the focus view so it overlays the whole layout.
     */
    private final RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Set true by surfaceChanged after startPreview, and cleared when surfaceChanged stops the
     * preview or takePicture is issued, so onAutoFocusSuccessfully captures at most once per
     * running preview.
     */
    private boolean safeToTakePicture = false;


    public CameraPreview(Context context) {

        super(context);
        initView(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Registers this layout as its own click listener, so taps outside the buttons reach the
     * default branch of onClick. It builds the child views without adding them; initCamera adds
     * them once the camera is open.
     */
    private void initView(Context context) {

        super.setOnClickListener(this);

        mSurfaceView = new CameraSurface(context);
        // WRAP_CONTENT plus horizontal centring lets CameraSurface.onMeasure pick a size that
        // keeps the preview aspect ratio.
        RelativeLayout.LayoutParams svp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        svp.addRule(CENTER_HORIZONTAL);
        mSurfaceView.setLayoutParams(svp);
        mFocusView = new CameraFocusView(context);
        mFocusView.setLayoutParams(mLayoutParams);
        mFocusView.setVisibility(VISIBLE);
    }

    public void setShutterButton(ImageButton shutterButton) {

        mShutterButton = shutterButton;
    }

    public void setFlashModeButton(CameraFlashButton flashButton) {

        mFlashButton = flashButton;
    }

    public void setPictureCallback(OnPhotoTakenListener callback) {

        mPictureCallback = callback;
    }

    /**
     * Only detaches the child views; stopping and releasing the camera is done by disposeCamera.
     */
    public void destroyCamera() {

        this.removeAllViews();
    }

    /**
     * Requires setShutterButton and setFlashModeButton to have been called, because both buttons
     * are dereferenced here and in disposeCamera. If the camera cannot be opened it returns early
     * and leaves the layout without children.
     */
    public void initCamera() {

        // Stop all running and old threads
        disposeCamera();

        // Probably you do not have a camera on your device or
        // a camera is already taken by other application
        if (!safeCameraOpen()) {
            return;
        }

        Camera.Parameters parameters = mCamera.getParameters();
        // Parameters are adjusted before the preview size is read, so the surface is sized from
        // the adjusted preview size.
        CameraParamsHelper.updateCameraParams(parameters);

        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
        mSurfaceView.setPreviewSize(parameters.getPreviewSize());
        // A view that still has a parent cannot be added again, so any earlier attachment is
        // removed first.
        if (mSurfaceView.getParent() != null)
            this.removeView(mSurfaceView);
        if (mSurfaceView != null)
            this.addView(mSurfaceView);
        addView(mFocusView);
        // Rotates the preview image 90 degrees clockwise on the display.
        mCamera.setDisplayOrientation(90);
        // Read from the same parameter object. It can be null when the camera reports no flash
        // modes, which isFlashModeUpdateEnabled handles.
        mFlashModes = parameters.getSupportedFlashModes();
        mCamera.setParameters(parameters);
        mShutterButton.setVisibility(VISIBLE);
        mFlashButton.setVisibility(VISIBLE);
        mShutterButton.setOnClickListener(this);
        mFlashButton.setOnClickListener(this);

        // The listener is created and enabled off the UI thread; its callback onOrientationChange
        // only stores the angle in mOrientation.
        mOrientationListenerThread = new Thread(() -> {
            mOrientationEventListener = new CameraOrientationEventListener(getContext(),
                    CameraPreview.this);
            mOrientationEventListener.enable();
        });
        mOrientationListenerThread.start();

        Log.d(TAG, "Camera initialized");
    }

    /**
     * Opens the default camera and returns whether a non-null instance came back. On any exception
     * it shows a toast with the error string built from JustThrowable(2000) and returns false.
     */
    private boolean safeCameraOpen() {

        boolean qOpened = false;

        try {
            mCamera = Camera.open();
            qOpened = (mCamera != null);
        } catch (Exception e) {
            e.printStackTrace();
            if (getContext() != null) {
                String message = ErrorsFabric.getErrorString(getContext(), new JustThrowable(2000));
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }

        return qOpened;
    }

    @Override
    public void onClick(View view) {
        if (mCamera == null) {
            Log.e(TAG, "Camera has not been initialized till button click");
            FirebaseCrashlytics.getInstance().log("Camera has not been initialized till button click");
            return;
        }
        try {
            switch (view.getId()) {
                case R.id.btn_camera_shutter:
                    if (QuickSettingAccess.isCameraAccessUnBlocked(getContext())) {
                        autoFocus(mTakePictureFocusCallback);
                    }
                    break;
                case R.id.btn_camera_flash:
                    updateFlashMode();
                    break;
                default:
                    Log.d(TAG, "on Screen click!");
                    if (QuickSettingAccess.isCameraAccessUnBlocked(getContext())) {
                        autoFocus(mPreviewFocusCallback);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    private void updateFlashMode() {
        if (!isFlashModeUpdateEnabled()) {
            return;
        }
        // Save flash mode on click
        String flashMode = mFlashButton.getFlashMode();
        Log.d(TAG, "Selected flash mode: " + flashMode);
        // Apply only flash modes the camera supports
        if (mFlashModes.contains(flashMode)) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mFlashButton.getFlashMode());
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Each failing case (no camera, no flash button, null or empty mode list) is logged both to
     * the local log and to Crashlytics before returning false.
     */
    private boolean isFlashModeUpdateEnabled() {

        if (mCamera == null) {

            FirebaseCrashlytics.getInstance().log("Cannot update flash mode cause camera = null");
            Log.w(TAG, "Cannot update flash mode cause camera = null");
            return false;
        }

        if (mFlashButton == null) {

            FirebaseCrashlytics.getInstance().log("Cannot update flash mode cause flashButton = null");
            Log.w(TAG, "Cannot update flash mode cause flashButton = null");
            return false;
        }

        if (mFlashModes == null) {

            FirebaseCrashlytics.getInstance().log("Cannot update flash mode cause flashModes = null");
            Log.w(TAG, "Cannot update flash mode cause flashModes = null");
            return false;
        }

        if (mFlashModes.size() == 0) {

            FirebaseCrashlytics.getInstance().log("Cannot update flash mode cause flashModes size = 0");
            Log.w(TAG, "Cannot update flash mode cause flashModes size = 0");
            return false;
        }

        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        Log.d(TAG, "Surface created!");

        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                updateFlashMode();
            } else {
                String message = ErrorsFabric.getErrorString(getContext(), new JustThrowable(2000));
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        Log.d(TAG, "Surface changed: [w: " + width + ", h: " + height + "]");

        if (mCamera == null) {
            Log.e(TAG, "camera == null");
            return;
        }

        if (mHolder.getSurface() == null) {
            Log.e(TAG, "surface == null");
            return;
        }

        try {
            mCamera.stopPreview();
            safeToTakePicture = false;
        } catch (Exception e) {
            Log.w(TAG, "WARNING ahead");
            e.printStackTrace();
        }

        Camera.Parameters parameters = mCamera.getParameters();
        CameraParamsHelper.updateCameraParams(parameters);
        mSurfaceView.setPreviewSize(parameters.getPreviewSize());
        mCamera.setParameters(parameters);

        mCamera.startPreview();
        safeToTakePicture = true;
        if (QuickSettingAccess.isCameraAccessUnBlocked(getContext())) {
            autoFocus(mPreviewFocusCallback);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        this.removeView(mFocusView);
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Resets and shows the focus indicator, then asks the camera to focus. The result arrives
     * later through the AutoFocusHandler, which reports back to the listener methods below. It
     * does nothing without a camera.
     */
    private void autoFocus(Camera.AutoFocusCallback callback) {

        if (mCamera != null) {
            mFocusView.setFocused(false);
            mFocusView.setVisibility(VISIBLE);
            mCamera.autoFocus(callback);
        }
    }

    /**
     * Disabling also removes this layout's click listener, so taps cannot start a new focus pass
     * while a capture is pending.
     */
    private void setControlsEnabled(boolean isEnabled) {

        mShutterButton.setEnabled(isEnabled);
        mFlashButton.setEnabled(isEnabled);
        // Set on click listener null, for prevent auto focus
        super.setOnClickListener(isEnabled ? this : null);
    }

    /**
     * The camera is stopped and released first. The join then waits for the worker thread to
     * finish, which ensures mOrientationEventListener has been assigned before it is disabled. A
     * second call skips the release because mCamera is set to null.
     */
    public void disposeCamera() {

        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }

        if (mOrientationListenerThread != null) {
            try {
                mOrientationListenerThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag when the wait is interrupted.
                Thread.currentThread().interrupt();
            }
        }
        if (mOrientationEventListener != null && mOrientationListenerThread != null) {
            mOrientationEventListener.disable();
            mOrientationListenerThread.interrupt();
        }
        mFocusView.setFocused(false);
        mFlashModes = null;

        mShutterButton.setOnClickListener(null);
        mFlashButton.removeOnClickListener();

        if (mFocusView != null && mFocusView.getParent() != null)
            this.removeView(mFocusView);

        Log.d(TAG, "Disposed");
    }

    /**
     * The boolean tells the handler whether a successful focus should lead to a capture; both
     * handlers report to this view.
     */
    private final Camera.AutoFocusCallback mPreviewFocusCallback =
            AutoFocusHandler.getAutoFocusHandler(false, this);
    private final Camera.AutoFocusCallback mTakePictureFocusCallback =
            AutoFocusHandler.getAutoFocusHandler(true, this);

    /**
     * Receives the JPEG bytes from takePicture and logs their size in MiB (3,145,728 bytes logs
     * 3.0). It hides the controls and passes the bytes on, with the exif rotation computed at this
     * moment.
     */
    private final Camera.PictureCallback mInternalPictureCallback = (data, camera) -> {

        if (data != null) {
            Log.d(TAG, "Picture meters are = " + (data.length / 1024.0 / 1024.0));
        }
        mShutterButton.setVisibility(INVISIBLE);
        mFlashButton.setVisibility(INVISIBLE);
        mFocusView.setVisibility(INVISIBLE);
        if (mPictureCallback != null) {
            mPictureCallback.onPhotoTaken(data, calcExifRotation());
        }
    };

    /**
     * BEGIN AUTO FOCUS CALLBACK
     */


    @Override
    public void onAutoFocusSuccessfully(boolean needToCapturePhoto) {

        // Captures only when the pass was started by the shutter and a preview is running. The
        // flag is cleared so a later success cannot call takePicture again before surfaceChanged
        // restarts the preview. After a capture the controls stay disabled.
        mFocusView.postDelayed( () -> { }, FOCUS_VIEW_DISAPPEARANCE_DELAY );
        if (needToCapturePhoto && safeToTakePicture) {
            // Turn off actions
            setControlsEnabled(false);
            mCamera.takePicture(mShutterCallback, null, mInternalPictureCallback);
            safeToTakePicture = false;
        } else {
            // Turn on actions
            setControlsEnabled(true);
        }
    }

    @Override
    public void onAutoFocusNeedToTryOneMoreTime(AutoFocusHandler focusHandler) {

        // Try focus one more time
        autoFocus(focusHandler);
        mFocusView.setFocused(false);
    }

    @Override
    public void onAutoFocusFail() {

        // Feed user back
        Toast.makeText(getContext(), R.string.toast_cant_focus, Toast.LENGTH_LONG).show();
        mFocusView.setFocused(false);
        setControlsEnabled(true);
    }

    /**
     * END AUTO FOCUS CALLBACK
     */

    @Override
    public void changeFocusViewState(boolean isFocused) {
        mFocusView.setFocused(isFocused);
    }

    /**
     * Plays the key click sound effect at the shutter moment.
     */
    private final Camera.ShutterCallback mShutterCallback = () -> {
        AudioManager mgr = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);
    };

    /**
     * Computes the sample size from the bounds decoded into options and the surface's current
     * size. For example, with a 4000x3000 image on a 1080x1440 surface, the halves are 2000 and
     * 1500. The loop doubles once to 2, since 1500/2 = 750 is not above 1440, and the method
     * returns 4. An image that already fits returns 2.
     */
    private int calculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        Log.d(TAG, "height real:req =" + height + ":" + mSurfaceView.getHeight());
        Log.d(TAG, "width real:req =" + width + ":" + mSurfaceView.getWidth());

        if (height > mSurfaceView.getHeight() || width > mSurfaceView.getWidth()) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > mSurfaceView.getHeight()
                    && (halfWidth / inSampleSize) > mSurfaceView.getWidth()) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize * 2;
    }

    @SuppressWarnings("unused")
    private Bitmap decodeSampledBitmapFromData(byte[] data) {

        // First decode with inJustDecodeBounds = true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        float degree = getDegree(this.mExifRotation);

        final Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        final Bitmap bitmapRotate = rotateBitmap(original, degree);

        if (original != null && original != bitmapRotate
                && !original.isRecycled()) {
            original.recycle();
        }

        return bitmapRotate;
    }

    /**
     * Returns the source unchanged for a zero angle or a null source; otherwise it builds a new
     * filtered bitmap rotated by the angle.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {

        if (angle != 0 && source != null) {
            Matrix matrix = new Matrix();
            matrix.preRotate(angle);

            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                    matrix, true);
        }
        return source;
    }

    @Override
    public void onOrientationChange(int deviceAngle) {
        Log.d(TAG, "new orientation " + deviceAngle);
        mOrientation = deviceAngle;
    }

    /**
     * The camera parameters are fetched only for logging. The result is stored in mExifRotation so
     * decodeSampledBitmapFromData can use it.
     */
    private int calcExifRotation() {

        Camera.Parameters params = mCamera.getParameters();
        Log.d(TAG, "camera orientation = " + params.get("orientation"));
        Log.d(TAG, "camera rotation = " + params.get("rotation"));

        // Map the device orientation reported by the orientation listener to an exif rotation
        switch (mOrientation) {
            case 2:
                mExifRotation = ExifInterface.ORIENTATION_ROTATE_270;
                break;

            case 3:
                mExifRotation = ExifInterface.ORIENTATION_NORMAL;
                break;

            case 4:
                mExifRotation = ExifInterface.ORIENTATION_ROTATE_180;
                break;

            case 1:
            default:
                mExifRotation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
        }

        return mExifRotation;
    }

    /**
     * Converts an exif orientation constant to degrees; for example ROTATE_270 gives 270, while
     * NORMAL and any unlisted value give 0.
     */
    public float getDegree(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
        }
        return 0;
    }
}

package com.vellaria.transflonowplus.ui.widgets.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.vellaria.transflonowplus.R;

/**
 * The camera screen's view: the preview ({@code R.id.camera_preview}), the shutter
 * ({@code R.id.btn_camera_shutter}) and the flash mode button ({@code R.id.btn_camera_flash}),
 * declared as its children in the layout. It joins the buttons to the preview, which opens the
 * camera, focuses and takes the picture.
 */
public class CameraView extends FrameLayout {

    private CameraPreview mPreview;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPreview = findViewById(R.id.camera_preview);
        mPreview.setShutterButton((ImageButton) findViewById(R.id.btn_camera_shutter));
        mPreview.setFlashModeButton((CameraFlashButton) findViewById(R.id.btn_camera_flash));
    }

    /**
     * Opens the camera and starts the preview. Without a camera the preview stays empty.
     */
    public void initCamera() {
        mPreview.initCamera();
    }

    /**
     * @param listener gets each picture taken; null stops the delivery
     */
    public void setOnCameraViewCallbacks(OnPhotoTakenListener listener) {
        mPreview.setPictureCallback(listener);
    }

    /**
     * Releases the camera; {@link #initCamera()} opens it again.
     */
    public void disposeCamera() {
        mPreview.disposeCamera();
    }

    /**
     * Removes the preview's views when the screen goes away.
     */
    public void destroyCamera() {
        mPreview.destroyCamera();
    }
}

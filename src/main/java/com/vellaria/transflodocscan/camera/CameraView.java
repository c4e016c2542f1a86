package com.vellaria.transflodocscan.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview of the capture screen, with the page-detection overlay on top. It runs the
 * device camera (Camera2) into a texture preview and reports to its callbacks on the main thread.
 */
public class CameraView extends FrameLayout {

    /**
     * Events of the camera; every method does nothing unless overridden.
     */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final CameraViewImpl impl;
    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PreviewImpl preview = new TextureViewPreview(context, this);
        impl = new Camera2(new CameraViewImpl.Callback() {
            @Override
            public void onCameraOpened() {
                dispatch(callback -> callback.onCameraOpened(CameraView.this));
            }

            @Override
            public void onCameraClosed() {
            }

            @Override
            public void onPictureTaken(byte[] data) {
                dispatch(callback -> callback.onPictureTaken(CameraView.this, data));
            }
        }, preview, context);
    }

    private interface Event {
        void send(Callback callback);
    }

    private void dispatch(Event event) {
        mainHandler.post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                event.send(callback);
            }
        });
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            impl.setDisplayOrientation(degrees(windowManager.getDefaultDisplay().getRotation()));
        }
    }

    private static int degrees(int surfaceRotation) {
        switch (surfaceRotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Opens the camera and starts the preview.
     */
    public void start() {
        impl.start();
    }

    public void stop() {
        impl.stop();
    }

    public boolean isCameraOpened() {
        return impl.isCameraOpened();
    }

    /**
     * Focuses on the area of the given page corners (x,y fractions of the preview), or the centre
     * when null, then takes the picture.
     */
    public void takePicture(float[] corners) {
        impl.takePicture(corners);
    }

    public boolean isFlashSupported() {
        return impl.isFlashSupported();
    }

    /**
     * One of the Constants flash modes.
     */
    public void setFlash(int flash) {
        impl.setFlash(flash);
    }

    public QuadrangleOverlayView getQuad() {
        return impl.getQuad();
    }

    /**
     * The camera's focus key focuses the preview.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_FOCUS) {
            impl.focus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Defines what a camera backend must provide: start and stop the camera, choose facing, aspect
 * ratio, focus and flash, take a picture, and report opening, closing and captured image bytes
 * through Callback. Each backend draws into the PreviewImpl it is given, and getView returns that
 * preview's view.
 */
package com.vellaria.transflodocscan.camera;

import android.view.View;

import java.util.Set;

abstract class CameraViewImpl {
    protected final Callback mCallback;
    protected final PreviewImpl preview;
    /**
     * Only stored here for subclasses to read.
     */
    protected boolean contPicture;

    CameraViewImpl(Callback callback, PreviewImpl preview) {
        mCallback = callback;
        this.preview = preview;
    }

    View getView() { return preview.getView(); }

    public void setContPicture(boolean contPicture) {
        this.contPicture = contPicture;
    }

    abstract boolean start();
    abstract void stop();
    abstract boolean isCameraOpened();
    abstract void setFacing(int facing);
    abstract int getFacing();
    abstract Set<AspectRatio> getSupportedAspectRatios();

    abstract boolean setAspectRatio(AspectRatio ratio);
    abstract AspectRatio getAspectRatio();
    abstract void setAutoFocus(boolean autoFocus);
    abstract boolean getAutoFocus();
    abstract void setFlash(int flash);
    abstract int getFlash();
    abstract boolean isFlashSupported();
    abstract void setDisplayOrientation(int displayOrientation);
    abstract void takePicture(float[] corners);
    abstract void focus();
    abstract QuadrangleOverlayView getQuad();


    interface Callback {

        void onCameraOpened();
        void onCameraClosed();
        void onPictureTaken(byte[] data);

    }

}

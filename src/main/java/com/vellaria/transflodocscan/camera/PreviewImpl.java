/*
 * Base for a preview surface. Subclasses supply the view, the output surface and the overlay,
 * while this class keeps the last reported size and forwards surface changes to a single Callback.
 */
package com.vellaria.transflodocscan.camera;

import android.view.Surface;
import android.view.View;

abstract class PreviewImpl {
    interface Callback {
        void onSurfaceChanged();
    }
    abstract Surface getSurface();
    abstract View getView();
    abstract QuadrangleOverlayView getQuad();
    abstract void stopDetection();
    abstract Class getOutputClass();
    abstract void setDisplayOrientation(int displayOrientation);
    abstract boolean isReady();
    private Callback callback;
    private int width;
    private int height;

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void setBufferSize(int width, int height) {}

    /**
     * The callback is used without a null check, so setCallback must run before a subclass reports
     * any surface change.
     */
    protected void dispatchSurfaceChanged() {
        callback.onSurfaceChanged();
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

}

/*
 * Shows the camera preview on a TextureView, with a QuadrangleOverlayView from the same inflated
 * layout, and runs document detection on its frames. Each new frame starts a background thread if
 * none is running and the overlay has a listener. That thread copies the displayed frame, passes
 * it to GeniusScanLibrary's frame detection and hands the result to the overlay. Surface size
 * changes update the overlay and the stored size, reapply the rotation transform and notify the
 * callback. Destroying the surface or calling stopDetection ends the thread.
 */
package com.vellaria.transflodocscan.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflodocscan.R;
import com.thegrizzlylabs.geniusscan.sdk.GeniusScanLibrary;
import com.thegrizzlylabs.geniusscan.sdk.Quadrangle;

class TextureViewPreview extends PreviewImpl {

    private TextureView textureView;
    private QuadrangleOverlayView drawOverlay;
    /**
     * Volatile so the detection thread sees the UI thread clearing or replacing it, and leaves its
     * loop.
     */
    private volatile FrameDetectionThread fdt;
    private boolean alive;
    private int displayOrientation;

    TextureViewPreview(Context context, ViewGroup parent){
        final View view = View.inflate(context, R.layout.dsl_texture_view, parent);
        drawOverlay = (QuadrangleOverlayView) view.findViewById(R.id.drawOverlay);
        textureView = (TextureView) view.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // The overlay is sized first, so its measurement and corner scaling follow the new
                // surface dimensions.
                drawOverlay.setSize(new Size(width, height));
                setSize(width, height);
                configureTransform();
                dispatchSurfaceChanged();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                drawOverlay.setSize(new Size(width, height));
                setSize(width, height);
                configureTransform();
                dispatchSurfaceChanged();

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                destroyFrameDetection();
                setSize(0, 0);
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
                // This runs on every frame, but a thread is only started when none exists.
                initFrameDetection();
            }
        });
    }

    private void initFrameDetection() {
        if (fdt == null && (drawOverlay.getListener() != null)) {
            alive = true;
            fdt = new FrameDetectionThread();
            fdt.start();
        }
    }

    private void destroyFrameDetection() {
        // Both values are cleared so the thread's loop condition fails after its current pass, and
        // a later frame can start a new thread.
        alive = false;
        fdt = null;
    }

    @Override
    void setBufferSize(int width, int height) {
        // Valid only once isReady is true; before that, getSurfaceTexture returns null.
        textureView.getSurfaceTexture().setDefaultBufferSize(width, height);
    }

    @Override
    Surface getSurface() {
        // Each call wraps the current SurfaceTexture in a new Surface.
        return new Surface(textureView.getSurfaceTexture());
    }

    @Override
    View getView() {
        return textureView;
    }

    @Override
    Class getOutputClass() {
        return SurfaceTexture.class;
    }

    @Override
    void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        configureTransform();
    }

    @Override
    boolean isReady() {
        return textureView.getSurfaceTexture() != null;
    }

    void configureTransform() {
        final Matrix matrix = new Matrix();
        // For 90 and 270, the view's corners are mapped to rotated positions that still fill width
        // by height. For example, at 90 the top-left (0, 0) goes to (0, height). At 180 the image
        // turns about its center, and any other value leaves the identity matrix.
        if (displayOrientation % 180 == 90) {
            final int width = getWidth();
            final int height = getHeight();
            matrix.setPolyToPoly(
                    new float[]{
                            0.f, 0.f,
                            width, 0.f,
                            0.f, height,
                            width, height,
                    }, 0,
                    this.displayOrientation == 90 ?
                            new float[]{
                                    0.f, height,
                                    0.f, 0.f,
                                    width, height,
                                    width, 0.f,
                            } :
                            new float[]{
                                    width, 0.f,
                                    width, height,
                                    0.f, 0.f,
                                    0.f, height,
                            }, 0,
                    4);
        } else if (this.displayOrientation == 180) {
            matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
        }
        textureView.setTransform(matrix);
    }

    @Override
    public QuadrangleOverlayView getQuad() {
        return drawOverlay;
    }

    @Override
    void stopDetection() {
        destroyFrameDetection();
    }

    private class FrameDetectionThread extends Thread {

        private boolean processing;

        @Override
        public void run() {
            // The loop ends as soon as detection is stopped or a newer thread replaces this one in
            // fdt.
            while (alive && fdt == this) {
                if (!processing) {
                    processing = true;
                    // getBitmap returns null when the surface is not available, and then this pass
                    // is skipped.
                    final Bitmap bitmap = textureView.getBitmap();
                    if (bitmap != null) {

                        Bitmap adjustedBitmap;
                        // Only at 270 is the view's transform applied to the copy before
                        // detection; other orientations use the frame as copied.
                        if (displayOrientation == 270) {
                            adjustedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(),
                                    textureView.getTransform(null), false);
                        } else {
                            adjustedBitmap = bitmap;
                        }
                        Quadrangle newQuadrangle = null;
                        // A detection failure is printed and skipped, so the bitmaps are still
                        // recycled and the loop goes on.
                        try {
                            newQuadrangle = GeniusScanLibrary.detectFrameFromBitmap(adjustedBitmap);
                            drawOverlay.setQuadrangle(newQuadrangle);
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                        adjustedBitmap.recycle();
                        // The original is recycled separately only when a transformed copy was
                        // made, so the same bitmap is never recycled twice.
                        if (adjustedBitmap != bitmap) {
                            bitmap.recycle();
                        }
                    }

                    processing = false;
                }
            }
        }
    }
}

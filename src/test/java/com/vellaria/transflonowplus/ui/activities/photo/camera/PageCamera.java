package com.vellaria.transflonowplus.ui.activities.photo.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The device's camera, as Robolectric's host gives it, pointed at a page: a picture taken is a JPEG of a cream
 * page with lines of grey text on a dark desk, in focus at once.
 */
@Implements(Camera.class)
public class PageCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    public static byte[] page() {
        int width = 600, height = 800;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean page = x >= 90 && x < 510 && y >= 110 && y < 690;
                boolean print = page && x >= 130 && x < 470 && y >= 160 && y < 640 && (y - 160) % 40 < 12;
                pixels[y * width + x] = print ? Color.rgb(60, 60, 75) : page ? Color.rgb(225, 218, 200) : Color.rgb(40, 40, 48);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** The camera focuses at once. */
    @Implementation
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, camera);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(page(), camera);
    }

    /** The camera preview's surface: the host creates it once the view is shown. */
    @Implements(SurfaceView.class)
    public static class Preview extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        private final Surface surface = new Surface();

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }

        /** Creates the surfaces of the views under root, as a device does when a screen is shown. */
        public static void show(View root) {
            if (root instanceof SurfaceView) {
                FakeSurfaceHolder holder = ((Preview) Shadow.extract(root)).holder;
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(PixelFormat.RGBA_8888, root.getWidth(), root.getHeight());
            } else if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) show(((ViewGroup) root).getChildAt(i));
            }
        }
    }
}

/*
 * Sizes a SurfaceView to the camera preview's aspect ratio. Either setPreviewSize overload orders
 * the two dimensions to match the display, so in portrait the shorter side becomes the width. It
 * stores height divided by width as ratio and requests a layout, and onMeasure then keeps that
 * ratio within the space the parent offers. Until a size is set, it measures like a plain
 * SurfaceView.
 */
package com.vellaria.transflonowplus.ui.widgets.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.vellaria.transflonowplus.util.Log;

public class CameraSurface extends SurfaceView {

    /**
     * previewHeight divided by previewWidth, after the dimensions have been ordered for the
     * display orientation.
     */
    private float ratio;

    private int previewHeight = 0;
    private int previewWidth = 0;

    public CameraSurface(final Context context) {

        super(context);
    }

    public CameraSurface(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    public CameraSurface(final Context context, final AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    /**
     * For example, a 1920x1080 preview on a portrait display gives width 1080, height 1920 and
     * ratio about 1.778; on a landscape display it gives width 1920, height 1080 and ratio 0.5625.
     */
    public void setPreviewSize(Camera.Size previewSize) {
        if ( getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
            previewWidth = previewSize.width < previewSize.height
                    ? previewSize.width : previewSize.height;
            previewHeight = previewSize.width >= previewSize.height
                    ? previewSize.width : previewSize.height;
        } else {
            previewWidth = previewSize.width > previewSize.height
                    ? previewSize.width : previewSize.height;
            previewHeight = previewSize.width <= previewSize.height
                    ? previewSize.width : previewSize.height;
        }

        ratio = ((float) previewHeight) / ((float) previewWidth);

        Log.i("Preview Ratio: ", String.valueOf(ratio));
        Log.i("Preview Size: ", "Width: " + previewWidth + " Height: " + previewHeight);

        requestLayout();
    }

    /**
     * Same ordering as the Camera.Size overload, for callers holding raw dimensions.
     */
    public void setPreviewSize(int width, int height) {
        if ( getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
            previewWidth = Math.min(width, height);
            previewHeight = Math.max(width, height);
        } else {
            previewWidth = Math.max(width, height);
            previewHeight = Math.min(width, height);
        }

        ratio = ((float) previewHeight) / ((float) previewWidth);

        Log.i("Preview Ratio: ", String.valueOf(ratio));
        Log.i("Preview Size: ", "Width: " + previewWidth + " Height: " + previewHeight);

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int previewWidthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int previewWMode = MeasureSpec.getMode(widthMeasureSpec);
        int previewHeightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int previewHMode = MeasureSpec.getMode(heightMeasureSpec);

        if (previewWidth > 0 && previewHeight > 0) {
            int width = defineWidth(previewWidthSpec, previewWMode);
            int height = (int)(width * ratio);
            if (previewHMode != MeasureSpec.UNSPECIFIED && height > previewHeightSpec) {
                width = (int)(previewHeightSpec / ratio);
                height = previewHeightSpec;
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Falls back to the stored preview width when the parent imposes no width.
     */
    private int defineWidth(int previewW, int previewWMode) {
        return previewWMode != MeasureSpec.UNSPECIFIED ? previewW: previewWidth;
    }

    public int getPreviewWidth() { return previewWidth; }
    public int getPreviewHeight() { return previewHeight; }
    public float getRatio() { return ratio; }
}

package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image turned by a rotation and fitted into the view; the user zooms it with two fingers
 * (1x to 4x) and moves it with one.
 */
public class ImageViewTouch extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix display = new Matrix();
    private int rotation;
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_ZOOM));
                zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                apply();
                return true;
            }
        });
    }

    /**
     * Shows the bitmap turned clockwise by rotation degrees (a multiple of 90); reset drops the
     * zoom.
     */
    public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
        this.rotation = rotation;
        if (reset) {
            zoom.reset();
            scale = 1f;
        }
        setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && scale > 1f) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            apply();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private void fit() {
        base.reset();
        Drawable drawable = getDrawable();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            boolean sideways = (rotation / 90) % 2 != 0;
            float fitScale = Math.min(getWidth() / (sideways ? height : width), getHeight() / (sideways ? width : height));
            base.postTranslate(-width / 2f, -height / 2f);
            base.postRotate(rotation);
            base.postScale(fitScale, fitScale);
            base.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        apply();
    }

    private void apply() {
        display.set(base);
        display.postConcat(zoom);
        setImageMatrix(display);
    }
}

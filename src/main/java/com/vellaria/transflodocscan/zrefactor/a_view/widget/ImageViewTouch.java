package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view the user can zoom (pinch, double tap) and pan. The image is first fitted into the view,
 * turned by the given rotation; the zoom is kept on top of that fit, from 1x to {@link #MAX_ZOOM}.
 */
public class ImageViewTouch extends AppCompatImageView {

    public static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private int mRotation;
    private boolean mKeepZoom;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private ValueAnimator mAnimator;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getZoom() > 1f) {
                    mSuppMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
        // The image set by the layout, if any, was set before the matrices existed.
        updateBaseMatrix();
        applyMatrix();
    }

    /**
     * Shows the bitmap unrotated.
     *
     * @param reset whether to drop the current zoom
     */
    public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
        setImageBitmapReset(bitmap, 0, reset);
    }

    /**
     * Shows the bitmap turned clockwise by {@code rotation} degrees (a multiple of 90).
     *
     * @param reset whether to drop the current zoom
     */
    public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
        mRotation = rotation;
        mKeepZoom = !reset;
        setImageBitmap(bitmap);
        mKeepZoom = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        stopAnimation();
        super.setImageDrawable(drawable);
        if (mSuppMatrix == null) {
            // Called from the super constructor; init fits it.
            return;
        }
        if (!mKeepZoom) {
            mSuppMatrix.reset();
        }
        updateBaseMatrix();
        applyMatrix();
    }

    /**
     * Removes the image and the zoom.
     */
    public void clear() {
        stopAnimation();
        mSuppMatrix.reset();
        mRotation = 0;
        setImageDrawable(null);
    }

    /**
     * Zooms to {@code scale} times the fitted size with the image's top left corner at the view's,
     * in {@code durationMs}.
     */
    public void zoomToUpperLeft(float scale, float durationMs) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        scale = Math.max(1f, Math.min(scale, MAX_ZOOM));
        RectF fitted = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mBaseMatrix.mapRect(fitted);
        Matrix target = new Matrix();
        target.setScale(scale, scale);
        target.postTranslate(-fitted.left * scale, -fitted.top * scale);

        final float[] from = new float[9];
        final float[] to = new float[9];
        mSuppMatrix.getValues(from);
        target.getValues(to);
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration((long) durationMs);
        mAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float[] step = new float[9];
            for (int i = 0; i < 9; i++) {
                step[i] = from[i] + (to[i] - from[i]) * f;
            }
            mSuppMatrix.setValues(step);
            applyMatrix();
        });
        mAnimator.start();
    }

    /**
     * @return the zoom over the fitted size, 1 when not zoomed
     */
    private float getZoom() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        stopAnimation();
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
        applyMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = getZoom();
        float newZoom = Math.max(1f, Math.min(zoom * factor, MAX_ZOOM));
        mSuppMatrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        applyMatrix();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Fits the turned image into the view, centred.
     */
    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        boolean sideways = (mRotation / 90) % 2 != 0;
        float turnedWidth = sideways ? height : width;
        float turnedHeight = sideways ? width : height;
        float scale = Math.min(viewWidth / turnedWidth, viewHeight / turnedHeight);
        mBaseMatrix.postTranslate(-width / 2f, -height / 2f);
        mBaseMatrix.postRotate(mRotation);
        mBaseMatrix.postScale(scale, scale);
        mBaseMatrix.postTranslate(getPaddingLeft() + viewWidth / 2f, getPaddingTop() + viewHeight / 2f);
    }

    /**
     * Shows base then zoom, first keeping the image on screen: centred on an axis where it is
     * smaller than the view, with no gap at an edge where it is larger.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            mDisplayMatrix.set(mBaseMatrix);
            mDisplayMatrix.postConcat(mSuppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDisplayMatrix.mapRect(rect);
            mSuppMatrix.postTranslate(correction(rect.left, rect.right, getWidth()),
                    correction(rect.top, rect.bottom, getHeight()));
        }
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDisplayMatrix);
    }

    private static float correction(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}

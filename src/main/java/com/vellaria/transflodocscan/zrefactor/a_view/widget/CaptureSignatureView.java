/*
 * Collects a signature as touch strokes in one Path and draws it over a white background with a
 * black, round-capped paint. onTouchEvent extends the path and keeps the last point for the next
 * move. clearCanvas resets it, and isSignatureAvailable and getBytes read it. getBytes renders the
 * path into a new bitmap the size of the view and compresses it as JPEG.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Signature pad: the finger draws black strokes on white. The strokes are kept as one path and
 * given out as a JPEG of the pad.
 */
public class CaptureSignatureView extends View {

    /**
     * Multiplied by the screen density in init, so at density 2 the line is 6 px wide.
     */
    private static final float STROKE_WIDTH_DP = 3f;
    /**
     * Quality on the 0 to 100 scale that Bitmap.compress takes.
     */
    private static final int JPEG_QUALITY = 90;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    /**
     * Set on every touch down and cleared only by clearCanvas.
     */
    private boolean mHasStrokes;

    public CaptureSignatureView(Context context) {
        super(context);
        init();
    }

    public CaptureSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaptureSignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag mid-stroke. The hold is released
                // on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                // A tap alone leaves a dot.
                mPath.lineTo(x + 0.1f, y + 0.1f);
                mHasStrokes = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each point batched since the last event is added as a curve ending at it, with
                // the previous point as control, and then becomes the previous point.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    mPath.quadTo(mLastX, mLastY, event.getHistoricalX(i), event.getHistoricalY(i));
                    mLastX = event.getHistoricalX(i);
                    mLastY = event.getHistoricalY(i);
                }
                // Finally the path reaches the event's current point.
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                // Other actions, such as a second finger going down, are not consumed and leave
                // the path unchanged.
                return false;
        }
        // Every handled event, up included, stores its point as the start for the next move.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    /**
     * Wipes the pad.
     */
    public void clearCanvas() {
        mPath.reset();
        mHasStrokes = false;
        invalidate();
    }

    /**
     * @return whether anything was drawn since the pad was shown or cleared
     */
    public boolean isSignatureAvailable() {
        // Needs both the flag and a non-empty path. After clearCanvas, both are false.
        return mHasStrokes && !mPath.isEmpty();
    }

    /**
     * @return the pad as it is shown, black on white, as JPEG bytes
     */
    public byte[] getBytes() {
        // Clamped to 1 because createBitmap rejects a zero size, so a pad not yet laid out yields
        // a 1 by 1 white image.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view's background is not part of the bitmap, so white is painted first. JPEG has no
        // alpha channel.
        canvas.drawColor(Color.WHITE);
        // The path is in view coordinates, so the strokes land where they appear on screen.
        canvas.drawPath(mPath, mPaint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // Frees the pixels at once, since only the compressed bytes are returned.
        bitmap.recycle();
        return out.toByteArray();
    }
}

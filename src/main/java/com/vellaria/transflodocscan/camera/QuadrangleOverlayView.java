/*
 * Draws a document outline over the camera preview, dims the area outside it, eases the outline
 * toward the latest detected quadrangle and tells a listener when it has settled. A detection
 * thread feeds corners through setQuadrangle. A 50 ms timer invalidates the view so that onDraw
 * runs animation on the UI thread. Both methods are synchronized on the view because they share
 * the corner arrays and counters. snapShutter switches drawing to a white sweep that ends by
 * itself.
 */
package com.vellaria.transflodocscan.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.thegrizzlylabs.geniusscan.sdk.Quadrangle;

import java.util.Timer;
import java.util.TimerTask;

public class QuadrangleOverlayView extends View {

    private QuadrangleListener listener;
    private int AVERAGING_BUFFER_SIZE = 10;
    private float[][] values = new float[AVERAGING_BUFFER_SIZE][8];
    private float[] averages = new float[8];
    private float[] last = new float[8];
    /**
     * Drawn corners as fractions of the view size, in x, y pairs ordered top-left, top-right,
     * bottom-left, bottom-right. This start value is a frame inset by a tenth on each side.
     */
    private float[] draw = new float[]{ 0.1f, 0.1f, 0.9f, 0.1f, 0.1f, 0.9f, 0.9f, 0.9f };
    /**
     * A detection equal to these exact values means no document, and it is replaced by drawFrame.
     */
    private float[] noQuad = new float[]{ 0f, 0f, 1f, 0, 0, 1, 1, 1 };
    private float[] drawFrame = new float[]{ 0.1f, 0.1f, 0.9f, 0.1f, 0.1f, 0.9f, 0.9f, 0.9f };
    /**
     * Divisor for easing the drawn quad toward averages; reset to 16 per detection and halved
     * every animation step, never going below 1.
     */
    private float velocity = 16f;
    private int start = 0;
    private int index = 0;
    /**
     * Counts detections in a row whose accepted top-left x is not the default frame's 0.1. A lock
     * needs a count above 5.
     */
    private int stable = 0;
    private Timer frameTimer;
    private boolean shutterTriggered = false;
    private float fade = 1f;
    private float scanPoint = 0f;
    private Size size;

    public QuadrangleOverlayView(Context context) {
        super(context);
        init();
    }

    public QuadrangleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setQuadrangleListener(QuadrangleListener listener) {
        this.listener = listener;
    }

    private void init() {
        // The timer repaints every 50 ms, so easing and the shutter sweep advance once per tick
        // however often detections arrive.
        frameTimer = new Timer();
        frameTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                QuadrangleOverlayView.this.postInvalidate();
            }
        }, 0, 50);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructors already start a timer, so only a view that is re-attached after a
        // detach needs a new one.
        if(frameTimer == null) init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(frameTimer != null){
            // A cancelled Timer cannot be rescheduled, so it is dropped and a fresh one is built
            // on the next attach.
            frameTimer.cancel();
            frameTimer = null;
        }
    }


    public synchronized void setQuadrangle(Quadrangle newQuadrangle) {

        float[] points = newQuadrangle.getPoints();

        boolean empty = true;
        for(int i = 0; i < 8; i++){
            if(points[i] != noQuad[i]) empty = false;
        }
        // The caller's points array is overwritten with the inset frame, so the outline drifts
        // back to that frame rather than to the full view.
        if(empty){
            for(int i = 0; i < 8; i++){
                points[i] = drawFrame[i];
            }
        }

        ++index;
        if(index >= AVERAGING_BUFFER_SIZE) index = 0;

        // New corners are accepted only when every coordinate is within 0.1 of the previous
        // detection. For example, x moving from 0.30 to 0.35 is accepted, while 0.30 to 0.45
        // leaves averages unchanged this round.
        boolean steady = true;
        for(int i = 0; i < 8; i++){
            if(last[i] < points[i] - 0.1f || last[i] > points[i] + 0.1f) steady = false;
        }

        if(steady){
            System.arraycopy(points,0,averages,0,8);
        }

        if(averages[0] != 0.1f){
            ++stable;
        } else{
            stable = 0;
        }


        for(int i = 0; i < 8; i++){
            last[i] = points[i];
        }

        // Restarting at 16 makes the outline move slowly toward new corners at first.
        velocity = 16f;

    }

    public void setSize(Size size) {
        this.size = size;
    }

    public void snapShutter(){
        scanPoint = 0f;
        shutterTriggered = true;
    }

    private synchronized void animation(){

        if(!shutterTriggered) {
            boolean moving = false;
            for (int i = 0; i < 8; i++) {
                float prev = draw[i];
                // Each coordinate moves 1/velocity of its remaining distance. With draw 0.1,
                // target 0.5 and velocity 16 the result is 0.125; the next frame, at velocity 8,
                // gives 0.171875.
                draw[i] = draw[i] - ((draw[i] - averages[i]) / velocity);
                if (!moving && Math.abs(prev - draw[i]) > 0.01f) moving = true;
            }

            // A lock is requested only when no coordinate moved more than 0.01 this frame and the
            // stable count exceeds five. Otherwise stopLock is sent on every frame. The clone
            // keeps the listener's copy fixed while detections continue.
            if(!moving && stable > 5){
                listener.startLock(averages.clone());
            } else{
                listener.stopLock();
            }

            // Velocity runs 16, 8, 4, 2, 1 and then stays at 1, which puts draw exactly on
            // averages.
            velocity = Math.max(1f, velocity / 2f);
        } else{
            // The white band grows by a seventh of the height per frame. The outline returns once
            // the band reaches the bottom.
            scanPoint += (float) (size.getHeight() / 7);
            if(scanPoint >= size.getHeight()){
                shutterTriggered = false;
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Nothing is drawn and no animation step is taken until both a size and a listener exist,
        // since animation calls the listener unguarded.
        if(size == null || listener == null) return;

        animation();

        if(!shutterTriggered) {
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);

            Path path = new Path();
            path.reset();
            path.moveTo(draw[0] * size.getWidth(), draw[1] * size.getHeight());
            path.lineTo(draw[2] * size.getWidth(), draw[3] * size.getHeight());
            path.lineTo(draw[6] * size.getWidth(), draw[7] * size.getHeight());
            path.lineTo(draw[4] * size.getWidth(), draw[5] * size.getHeight());
            path.lineTo(draw[0] * size.getWidth(), draw[1] * size.getHeight());

            // The inverse fill makes the path cover everything outside the quadrangle, so the clip
            // confines the half-transparent black to the area around the document.
            path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

            canvas.drawPath(path, paint);
            canvas.clipPath(path);
            canvas.drawColor(Color.argb(128, 0, 0, 0));

            paint.setColor(Color.argb(255, 35, 116, 187));
            paint.setStrokeWidth(8);
            paint.setStyle(Paint.Style.STROKE);

            path.setFillType(Path.FillType.EVEN_ODD);
            path.reset();
            path.moveTo(draw[0] * size.getWidth(), draw[1] * size.getHeight());
            path.lineTo(draw[2] * size.getWidth(), draw[3] * size.getHeight());
            path.lineTo(draw[6] * size.getWidth(), draw[7] * size.getHeight());
            path.lineTo(draw[4] * size.getWidth(), draw[5] * size.getHeight());
            path.lineTo(draw[0] * size.getWidth(), draw[1] * size.getHeight());

            canvas.drawPath(path, paint);
        } else{
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            Path path = new Path();
            path.moveTo(0,0);
            path.lineTo(size.getWidth(),0);
            path.lineTo(size.getWidth(),scanPoint);
            path.lineTo(0,scanPoint);
            path.lineTo(0,0);
            path.setFillType(Path.FillType.EVEN_ODD);

            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(size == null){
            this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        } else {
            // Once the preview size is known, the view measures itself to match it, so corner
            // fractions map onto the preview's pixels.
            this.setMeasuredDimension(size.getWidth(), size.getHeight());
        }
    }

    public QuadrangleListener getListener() {
        return listener;
    }

    public interface QuadrangleListener{
        public void startLock(float[] corners);
        public void stopLock();
    }

}

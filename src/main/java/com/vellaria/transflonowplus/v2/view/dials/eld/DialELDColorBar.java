/*
 * Draws a colored open arc, shaped like a ring with a gap at the bottom, in place of the image
 * view's content. Stroke width comes from an XML attribute and the inset is fixed at 12dp.
 * setBackgroundColor is taken over: the real background stays transparent and the given color goes
 * to the arc paint instead, followed by a redraw.
 */
package com.vellaria.transflonowplus.v2.view.dials.eld;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vellaria.transflonowplus.R;

public class DialELDColorBar extends AppCompatImageView {

    private Context context;

    private static final int STROKE_WIDTH = 4;
    /**
     * Field initializers run after the super constructor and before init is called, so density and
     * the inset are ready when init uses them.
     */
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * A 12dp inset, for example 24 px at density 2, keeps the round-capped stroke inside the view
     * bounds.
     */
    private final float arcPaddingPre = 12 * density;

    private float arcPadding = arcPaddingPre;
    private Paint paint;

    public DialELDColorBar(Context context) {
        super(context);
        init(context, null);
    }

    public DialELDColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DialELDColorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialELDColorBar, 0, 0);
        // The default is 4dp, e.g. 8 px at density 2.
        int stroke = a.getDimensionPixelSize(R.styleable.DialELDColorBar_eldBarStrokeWidth,
                (int) (STROKE_WIDTH * density));
        a.recycle();

        paint = new Paint();
        setPaint(stroke);
        setArcPadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset on every side; a 100 px view at density 2 gives 24..76. Angles start
        // at 3 o'clock and run clockwise, so starting at 135 and sweeping 270 ends at 45, leaving
        // a 90-degree gap at the bottom. useCenter is false, so no wedge lines are drawn.
        // super.onDraw is not called, so no image drawable is drawn.
        canvas.drawArc(
                arcPadding,
                arcPadding,
                getWidth() - arcPadding,
                getHeight() - arcPadding,
                135,
                270,
                false,
                paint);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color asked for is never used as the background: the view's own background becomes
        // transparent and the color goes to the arc.
        super.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        paint.setColor(color);
        invalidate();
    }

    private void setPaint(float stroke) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void setArcPadding() {
        // Sets the padding back to the fixed 12dp inset.
        this.arcPadding = arcPaddingPre;
    }
}

/*
 * Magnifier view that draws its image inside a circle on a black background, then overlays a white
 * crosshair and ring. The constructors switch the view to MATRIX scaling with an identity matrix;
 * setImageViewPoint rebuilds that matrix each time the focus point moves, and onDraw renders the
 * clipped result.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomWindowImage extends androidx.appcompat.widget.AppCompatImageView {

    private Matrix matrixZoom;

    /**
     * Display density factor read once in initialize.
     */
    private float cachedDPI;

    public ZoomWindowImage(Context context) {
        super(context);
        initialize(context);
    }

    public ZoomWindowImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ZoomWindowImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // save and restore confine the circular clip to the background and image; the crosshair
        // and ring drawn after restore are not clipped to the circle.
        canvas.save();

        Path path = new Path();
        // The radius is half the width, so the circle fills the view only when it is square;
        // integer division drops half a pixel on odd sizes.
        path.addCircle(getWidth()/2, getHeight()/2, getWidth()/2, Path.Direction.CW);

        canvas.clipPath(path);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // Filling the clip with black first makes areas of the circle the drawable does not cover
        // show black.
        canvas.drawRect(canvas.getClipBounds(), paint);

        super.onDraw(canvas);

        canvas.restore();

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(3);
        // Each crosshair arm reaches 25 px from the centre, drawn with the 3 px stroke set just
        // above.
        canvas.drawLine( getWidth()/2 - 25, getHeight()/2, getWidth()/2 + 25, getHeight()/2, p);
        canvas.drawLine( getWidth()/2, getHeight()/2 - 25, getWidth()/2, getHeight()/2 + 25, p);
        // The stroke is widened only after the crosshair, so just the outer ring is drawn 8 px
        // wide.
        p.setStrokeWidth(8);

        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, p);
    }

    private void initialize( Context context){

        cachedDPI= context.getResources().getDisplayMetrics().density ;
        System.out.println("001 cachedDPI on zoom is " + cachedDPI);
        this.matrixZoom  = new Matrix();
        this.matrixZoom.reset();
        // MATRIX scale type is needed for setImageMatrix to take effect; other scale types make
        // the view compute its own matrix.
        this.setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(this.matrixZoom);
        this.invalidate();
    }

    /**
     * px and py are fractions of the drawable's intrinsic size, and a drawable must be set. The
     * translation is scaled by 4, and 4 * (w/8) = w/2 centres the point. Example: w=200, intrinsic
     * 1000, px=0.5 gives translateX=-475; point 500 lands at 4*(500-475)=100.
     */
    public void setImageViewPoint(float px, float py) {

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        Drawable drawable = getDrawable();
        float wi = getWidth();
        float hi = getHeight();
        float translateX = -(px * drawable.getIntrinsicWidth()) + (getWidth()/8.0F);
        float translateY = -(py * drawable.getIntrinsicHeight()) + (getHeight()/8.0F);
        System.out.println("001 pos: " + wi + ", " + hi);

        // The matrix is reset before use, so each call replaces the previous translation and scale
        // rather than adding to them.
        this.matrixZoom = this.getImageMatrix();
        this.matrixZoom.reset();
        this.matrixZoom.postTranslate(translateX, translateY);
        // Scaling after translating multiplies the translation by 4 as well, which is why the
        // centring offset uses width/8 rather than width/2.
        this.matrixZoom.postScale(4, 4);
        setImageMatrix(this.matrixZoom);
        this.invalidate();
    }


}

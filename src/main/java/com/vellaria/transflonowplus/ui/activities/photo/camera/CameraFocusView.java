/*
 * Draws a red focus box of four corner brackets around a center point that starts at the view's
 * middle and follows the user's finger. onMeasure sets the center from the measured size, and
 * onTouchEvent moves it on press or drag and calls invalidate. onDraw then paints the brackets
 * around the current center, and a later measure pass puts the box back in the middle.
 */
package com.vellaria.transflonowplus.ui.activities.photo.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CameraFocusView extends View 
{

	/**
	 * Box center in view pixels; stays at 0,0 until the first onMeasure.
	 */
	private float centerX, centerY;
	private Paint horizontalLine;
	
	public CameraFocusView(Context context)
	{
		super(context);

		centerX = 0f;
		centerY = 0f;

		init(context);
	}
	
	public CameraFocusView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		centerX = 0f;
		centerY = 0f;

		init(context);
	}
	
	public CameraFocusView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		centerX = 0f;
		centerY = 0f;

		init(context);
	}
	
	private void init(Context c)
	{
		// Red with a 2-pixel stroke; every bracket line in onDraw uses this paint.
		horizontalLine = new Paint();
		Paint verticalLine = new Paint();
		
	    setPaintParameters(horizontalLine, Color.RED, 2f);
	    setPaintParameters(verticalLine, Color.RED, 2f);
	}
	
	private void setPaintParameters(Paint p, int color, float strokeWidth)
    {
        p.setColor(color);
        p.setStrokeWidth(strokeWidth);
    }
	
	@Override
	public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Corners sit 100 px either side of the center, so the box is 200 px square, and each arm
        // runs 45 px inward; with center (540, 960) the top-left corner is (440, 860) and its arms
        // end at (485, 860) and (440, 905).
        int left = 100;
        int top = 100;
        int lineLength = 45;
        
        canvas.save();

        // Top left
        canvas.drawLine(centerX - left, centerY - top, centerX -left + lineLength, centerY - top, horizontalLine);
        canvas.drawLine(centerX - left, centerY - top, centerX -left, centerY - top + lineLength, horizontalLine);
        
        // Bottom left
        canvas.drawLine(centerX - left, centerY + top, centerX - left + lineLength, centerY + top, horizontalLine);
        canvas.drawLine(centerX - left, centerY + top, centerX - left, centerY + top - lineLength, horizontalLine);
        
        // Top right
        canvas.drawLine(centerX + left, centerY - top, centerX + left - lineLength, centerY - top, horizontalLine);
        canvas.drawLine(centerX + left, centerY - top, centerX + left, centerY - top + lineLength, horizontalLine);
        
        // Bottom right
        canvas.drawLine(centerX + left, centerY + top, centerX + left - lineLength, centerY + top, horizontalLine);
        canvas.drawLine(centerX + left, centerY + top, centerX + left, centerY + top - lineLength, horizontalLine);
        
        
        canvas.restore();
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent m)
	{
		// Returning true for ACTION_DOWN keeps the following ACTION_MOVE events coming; up, cancel
		// and any other action return false.
		switch (m.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				centerX = m.getX();
				centerY = m.getY();
				invalidate();
				
				return true;
			default:
				return false;
		}
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        // Integer division, so an odd width such as 1081 gives a center of 540.
        centerX = width / 2;
        centerY = height / 2;
    }
}

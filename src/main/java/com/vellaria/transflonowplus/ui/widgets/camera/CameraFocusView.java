/*
 * Draws a focus frame as four corner brackets centred in the view, coloured by whether the camera
 * reports focus. onMeasure records the centre from the measure spec and onDraw draws around it.
 * setFocused switches between the two paints built in the constructor and asks for a redraw.
 */
package com.vellaria.transflonowplus.ui.widgets.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.vellaria.transflonowplus.R;

/**
 * Draw focus region in view
 *
 */
class CameraFocusView extends View {
  private final Paint mUnfocusedPaint, mFocusedPaint;
  private float centerX = 0f;
  private float centerY = 0f;
  private boolean mIsFocused = false;

  public CameraFocusView(Context context) {
    super(context);
    final Resources res = context.getResources();
    // Both paints share this stroke width from resources; only their colours differ.
    float width = res.getDimension(R.dimen.width_focus_line);

    mUnfocusedPaint = new Paint();
    mUnfocusedPaint.setColor(res.getColor(R.color.camera_unfocused));
    mUnfocusedPaint.setStrokeWidth(width);

    mFocusedPaint = new Paint();
    mFocusedPaint.setColor(res.getColor(R.color.camera_focused));
    mFocusedPaint.setStrokeWidth(width);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.save();
    // The frame reaches 100 px from the centre on each side, forming a 200 px square, and each
    // bracket arm runs 45 px inward along an edge.
    final int FOCUS_SIZE = 100;
    final int FOCUS_SIZE_INNER = 45;
    final Paint paint = mIsFocused ? mFocusedPaint : mUnfocusedPaint;

    // Top-left corner: from (cx - 100, cy - 100) one arm ends at (cx - 55, cy - 100) and the other
    // at (cx - 100, cy - 55); the other three corners mirror this with the signs flipped.
    canvas.drawLine(centerX - FOCUS_SIZE, centerY - FOCUS_SIZE,
                    centerX - FOCUS_SIZE + FOCUS_SIZE_INNER, centerY - FOCUS_SIZE, paint);
    canvas.drawLine(centerX - FOCUS_SIZE, centerY - FOCUS_SIZE,
                    centerX - FOCUS_SIZE, centerY - FOCUS_SIZE + FOCUS_SIZE_INNER, paint);

    canvas.drawLine(centerX - FOCUS_SIZE, centerY + FOCUS_SIZE,
                    centerX - FOCUS_SIZE + FOCUS_SIZE_INNER, centerY + FOCUS_SIZE, paint);
    canvas.drawLine(centerX - FOCUS_SIZE, centerY + FOCUS_SIZE,
                    centerX - FOCUS_SIZE, centerY + FOCUS_SIZE - FOCUS_SIZE_INNER, paint);

    canvas.drawLine(centerX + FOCUS_SIZE, centerY - FOCUS_SIZE,
                    centerX + FOCUS_SIZE - FOCUS_SIZE_INNER, centerY - FOCUS_SIZE, paint);
    canvas.drawLine(centerX + FOCUS_SIZE, centerY - FOCUS_SIZE,
                    centerX + FOCUS_SIZE, centerY - FOCUS_SIZE + FOCUS_SIZE_INNER, paint);

    canvas.drawLine(centerX + FOCUS_SIZE, centerY + FOCUS_SIZE,
                    centerX + FOCUS_SIZE - FOCUS_SIZE_INNER, centerY + FOCUS_SIZE, paint);
    canvas.drawLine(centerX + FOCUS_SIZE, centerY + FOCUS_SIZE,
                    centerX + FOCUS_SIZE, centerY + FOCUS_SIZE - FOCUS_SIZE_INNER, paint);
    canvas.restore();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // The integer division happens before the float conversion, so an odd size drops the half: a
    // width of 1081 gives centerX 540.
    centerX = width / 2;
    centerY = height / 2;
  }

  public void setFocused(boolean isFocused) {
    mIsFocused = isFocused;
    invalidate();
  }
}

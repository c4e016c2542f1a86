package com.vellaria.transflonowplus.ui.widgets.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ZoomWindowImage;

/**
 * The app's crop view: the scanning module's corner editor, with the corners also given out as
 * rows, and telling whether the user moved them. It uses the magnifier
 * ({@code R.id.iv_photo_zoom_view}) laid out beside it.
 */
public class ImageEditView extends com.vellaria.transflodocscan.zrefactor.a_view.widget.ImageEditView {

    /** The corners as last set by code: the default ones, then those of each setOffsetPoints. */
    private float[] mSetPoints;

    public ImageEditView(Context context) {
        super(context);
        mSetPoints = getOffsetPointsLine();
    }

    public ImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSetPoints = getOffsetPointsLine();
    }

    public ImageEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSetPoints = getOffsetPointsLine();
    }

    @Override
    public void setOffsetPoints(float[] offsetPoints) {
        super.setOffsetPoints(offsetPoints);
        mSetPoints = getOffsetPointsLine();
    }

    /**
     * @return whether the user dragged a corner away from where it was last set
     */
    public boolean getCornerPointsMoved() {
        return !Arrays.equals(mSetPoints, getOffsetPointsLine());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof View) {
            View zoom = ((View) getParent()).findViewById(R.id.iv_photo_zoom_view);
            if (zoom instanceof ZoomWindowImage) {
                setZoomWindowImage((ZoomWindowImage) zoom);
            }
        }
    }

    /**
     * The corners as fractions of the image, clockwise from the top left: top-left, top-right,
     * bottom-right, bottom-left, each {x, y}.
     */
    public float[][] getOffsetPoints() {
        // The line lists them top-left, top-right, bottom-left, bottom-right.
        float[] line = getOffsetPointsLine();
        return new float[][]{
                {line[0], line[1]},
                {line[2], line[3]},
                {line[6], line[7]},
                {line[4], line[5]},
        };
    }
}

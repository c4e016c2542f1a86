package com.vellaria.transflonowplus.ui.widgets.loads.tiv;

import android.content.Context;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.ui.widgets.photo.ImageViewTouch;

/**
 * The load image viewer's image: any image set on it can be zoomed and panned as in
 * {@link ImageViewTouch}.
 */
public class TouchImageView extends ImageViewTouch {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

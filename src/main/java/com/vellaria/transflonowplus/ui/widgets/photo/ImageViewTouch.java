package com.vellaria.transflonowplus.ui.widgets.photo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's zoomable image: the scanning module's image view, under the name the app's layouts use.
 */
public class ImageViewTouch extends com.vellaria.transflodocscan.zrefactor.a_view.widget.ImageViewTouch {

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

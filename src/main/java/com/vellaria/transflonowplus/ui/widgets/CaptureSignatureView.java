package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's signature pad: the scanning module's pad, under the name the app's layouts use.
 */
public class CaptureSignatureView extends com.vellaria.transflodocscan.zrefactor.a_view.widget.CaptureSignatureView {

    public CaptureSignatureView(Context context) {
        super(context);
    }

    public CaptureSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptureSignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Left-to-right slide variant that swaps in the pickup layout and builds its thumb from a pair of
 * normal and pressed pickup thumb layouts with the slider label drawn in; the unlock behavior is
 * inherited unchanged.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.stu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.DrawableUtils;

public class SliderLeftToRight extends SlideToUnlock{

    public SliderLeftToRight(Context context) {
        super(context);
    }

    public SliderLeftToRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderLeftToRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores attributes, so setSliderLabel's null argument works here; during construction the
     * label is the default slide label string.
     */
    @Override
    protected Drawable getThumbDrawable(TypedArray attributes, String sliderLabel) {
        return DrawableUtils.getThumbBackground(getContext(),
                R.layout.slider_thumb_with_text_pickup_normal,
                R.layout.slider_thumb_with_text_pickup_pressed,
                sliderLabel
        );
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_slide_to_pickup;
    }
}

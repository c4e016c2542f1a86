/*
 * Right-to-left variant of the inverse slider that swaps in the dropoff layout and builds its
 * thumb from a pair of normal and pressed dropoff thumb layouts with the slider label drawn in;
 * start-full and release-near-zero behavior is inherited.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.stu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.DrawableUtils;

public class SliderRightToLeft extends SlideToUnlockInverse {

    public SliderRightToLeft(Context context) {
        super(context);
    }

    public SliderRightToLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderRightToLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores attributes, so setSliderLabel's null argument works here; during construction the
     * label is the default slide label string.
     */
    @Override
    protected Drawable getThumbDrawable(TypedArray attributes, String sliderLabel) {
        return DrawableUtils.getThumbBackground(getContext(),
                R.layout.slider_thumb_with_text_dropoff_normal,
                R.layout.slider_thumb_with_text_dropoff_pressed,
                sliderLabel
        );
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_slide_to_dropoff;
    }

}

package com.vellaria.transflonowplus.v2.view.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager that the user can only swipe while it is enabled; disabled, it moves only when the
 * code tells it to, as when the next answer is spoken.
 */
public class TFViewPager extends ViewPager {

    public TFViewPager(Context context) {
        super(context);
    }

    public TFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && super.onTouchEvent(event);
    }
}

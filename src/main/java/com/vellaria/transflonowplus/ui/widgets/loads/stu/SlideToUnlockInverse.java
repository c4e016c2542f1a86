/*
 * Mirrors the slide-to-unlock widget so the thumb starts at the maximum and is dragged down toward
 * zero: it starts and resets full, fades the label as progress falls, and unlocks only when
 * released near zero.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.stu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

public class SlideToUnlockInverse extends SlideToUnlock {

    public SlideToUnlockInverse(Context context) {
        super(context);
    }

    public SlideToUnlockInverse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideToUnlockInverse(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void reset() {
        setProgress(getMax());
    }

    @Override
    protected int getInitialProgress(SeekBar seekbar) {
        return getMax();
    }

    @Override
    protected boolean onMotionEventActionDown(MotionEvent event) {
        // Touches inside the leftmost strip one thumb-width wide are consumed so the seek bar
        // ignores them; all others reach it.
        return event.getX() < getThumbWidth();
    }

    @Override
    protected void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Alpha tracks the distance from 100: progress 100 gives 1, 75 gives 0.5, 50 gives 0.
        float alpha = 1 - ((100 - progress) * 0.02f);
        setLabelAlpha(alpha);
    }

    @Override
    protected void onSeekBarStopTrackingTouch(SeekBar seekBar) {
        // A release at 16 or more animates back to 100; at 15 or less the listener is notified.
        // Both this and the alpha use 100 rather than getMax.
        if (seekBar.getProgress() > 15.75) {
            ObjectAnimator animation = ObjectAnimator.ofInt(seekBar, "progress", 100);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            animation.start();
        } else {
            notifyListener();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

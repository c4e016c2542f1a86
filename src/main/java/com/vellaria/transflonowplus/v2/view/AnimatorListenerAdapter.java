package com.vellaria.transflonowplus.v2.view;

import android.animation.Animator;

/**
 * An animator listener that does nothing, to override only the callbacks needed.
 */
public abstract class AnimatorListenerAdapter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

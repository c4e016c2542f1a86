package com.vellaria.transflonowplus.v2.view;

/**
 * The framework's do-nothing animator listener under the name the dials use: override only the
 * callbacks needed.
 */
public abstract class AnimatorListenerAdapter extends android.animation.AnimatorListenerAdapter {
}

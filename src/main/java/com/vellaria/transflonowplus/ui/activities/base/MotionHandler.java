package com.vellaria.transflonowplus.ui.activities.base;

import android.view.View;

/**
 * How a screen reacts to the motion lock: removing the restriction layer when motion stops and
 * unlocking it when the passenger slides to unlock. BaseActivity holds one, swapped by UI mode.
 */
public abstract class MotionHandler {

    private final BaseActivity baseActivity;

    public MotionHandler(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public abstract void remove(View possibleMotionRestrictionLayout);

    public abstract void unlock();
}

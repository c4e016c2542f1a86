package com.vellaria.transflonowplus.util;

import android.content.Context;

/**
 * Sizes of the system's own views.
 */
public class UIUtils {

    /**
     * The height of the status bar in pixels; 0 when the system doesn't say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

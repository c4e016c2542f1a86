package com.vellaria.transflonowplus.util;

import android.content.Context;

import com.vellaria.transflonowplus.v2.view.framework.EnvImpl;

/**
 * Sizes of the system's own views, and the kind of device.
 */
public class UIUtils {

    /**
     * The height of the status bar in pixels; 0 when the system doesn't say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The app's own rule for a tablet (EnvImpl.isTabletByRelativeScreenSize).
     */
    public static boolean isTablet(Context context) {
        return new EnvImpl(context).isTabletByRelativeScreenSize();
    }
}

/*
 * Picks the portrait or landscape variant of an activity when building intents for it, and the
 * Split classes use it for every screen they launch. The landscape variant is chosen only on
 * tablets where the stored "landscapeOrientation" flag is true, and that flag defaults to true.
 */
package com.vellaria.transflonowplus.ui.gross;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.v2.view.framework.EnvImpl;

public class ActivitySplitter {

    public static Intent createIntent(Context context, Class<?> portrait, Class<?> landscape) {
        return shouldLoadLandscape(context) ? new Intent(context, landscape) : new Intent(context, portrait);
    }

    /**
     * Makes the same choice, but the intent restarts the task, clearing the back stack before the
     * chosen activity starts.
     */
    public static Intent createRestartTaskIntent(Context context, Class<?> portrait, Class<?> landscape) {
        return shouldLoadLandscape(context) ? Intent.makeRestartActivityTask(new ComponentName(context, landscape)) : Intent.makeRestartActivityTask(new ComponentName(context, portrait));
    }

    /**
     * A phone always gets portrait whatever the flag holds, while a tablet with no stored value
     * gets landscape.
     */
    private static boolean shouldLoadLandscape(Context context) {
        return isTablet(context) && Chest.getBoolean("landscapeOrientation", true);
    }

    public static boolean isTablet(Context context) {
        return new EnvImpl(context).isTabletByRelativeScreenSize();
    }
}

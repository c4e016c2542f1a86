package com.vellaria.transflonowplus.v2.view.framework;

import android.content.Context;
import android.content.res.Configuration;

import com.vellaria.transflonowplus.v2.model.framework.Env;

/**
 * Implementation of {@link Env} that reads the screen size class from the context's configuration.
 */
public class EnvImpl implements Env {

    private final Context context;

    public EnvImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isTabletByRelativeScreenSize() {
        int sizeClass = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

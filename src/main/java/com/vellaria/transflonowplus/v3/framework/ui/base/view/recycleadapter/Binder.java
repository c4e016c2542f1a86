package com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter;

import android.view.View;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;

/**
 * Gives each view type its layout, and the holder for a view inflated from it.
 */
public interface Binder {

    int layout(int viewType);

    ViewHolder create(View view, int viewType);
}

package com.vellaria.transflonowplus.ui.adapters.loads.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the rows of one type for a {@link BaseDelegetableAdapter}. The class carries
 * {@link DelegateAdapterType} and needs a public no-argument constructor, because the adapter
 * creates it by reflection.
 */
public abstract class DelegateAdapter {

    /**
     * Creates the row when {@code convertView} is null, else rebinds the recycled one.
     */
    public abstract View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item);

    /**
     * The layout of delegates that let a subclass choose it. Delegates that inflate a fixed layout
     * never ask for it; one that asks must override it.
     */
    protected int getLayoutResourceId() {
        throw new UnsupportedOperationException(getClass().getName() + " does not name a layout");
    }
}

package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data;

import androidx.fragment.app.Fragment;

/**
 * A screen a view model asks its activity to show.
 */
public class NavigationView {

    public final Fragment fragment;

    public NavigationView(Fragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Carries the portrait and landscape layouts passed to the constructor. Both fields are final and
 * are only read through the getters. Either one may be null, because the constructor does not
 * check them.
 */
package com.vellaria.transflonowplus.drivewyze.event;

import android.view.ViewGroup;

/**
 * The Drivewyze dashboard as the SDK rendered it, once for each orientation.
 */
public class DwDashboardScreenEvent {
    private final ViewGroup renderedLayoutPortrait;
    private final ViewGroup renderedLayoutLandscape;

    public DwDashboardScreenEvent(ViewGroup renderedLayoutPortrait, ViewGroup renderedLayoutLandscape) {
        this.renderedLayoutPortrait = renderedLayoutPortrait;
        this.renderedLayoutLandscape = renderedLayoutLandscape;
    }

    public ViewGroup getRenderedLayoutPortrait() {
        return renderedLayoutPortrait;
    }

    public ViewGroup getRenderedLayoutLandscape() {
        return renderedLayoutLandscape;
    }
}

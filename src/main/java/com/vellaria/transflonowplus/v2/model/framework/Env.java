package com.vellaria.transflonowplus.v2.model.framework;

/**
 * What the app needs to know about the device it runs on.
 */
public interface Env {
    /**
     * True when the screen counts as a tablet's by its size class (large or bigger), whatever its
     * orientation.
     */
    boolean isTabletByRelativeScreenSize();
}

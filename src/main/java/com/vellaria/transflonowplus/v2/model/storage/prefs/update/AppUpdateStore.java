package com.vellaria.transflonowplus.v2.model.storage.prefs.update;

/**
 * Tells a first install and an app update apart from a plain start.
 */
public interface AppUpdateStore {
    boolean isFirstInstall();

    boolean isUpdated();

    void saveLastUpdateTime();
}

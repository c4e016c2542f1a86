/*
 * Holds the two loads-list sorting preferences, a numeric sort type and an ascending flag, as a
 * mutable object that the settings repository fills from storage and the update use case changes
 * in place before saving.
 */
package com.vellaria.transflonowplus.v4.domain.entity.application;

public class AppSettings {

    private int loadsSortingType;
    private boolean isLoadsSortingAscending;

    public AppSettings(int loadsSortingType, boolean isLoadsSortingAscending) {
        this.loadsSortingType = loadsSortingType;
        this.isLoadsSortingAscending = isLoadsSortingAscending;
    }

    public int getLoadsSortingType() {
        return loadsSortingType;
    }

    public void setLoadsSortingType(int loadsSortingType) {
        this.loadsSortingType = loadsSortingType;
    }

    public boolean isLoadsSortingAscending() {
        return isLoadsSortingAscending;
    }

    public void setLoadsSortingAscending(boolean loadsSortingAscending) {
        isLoadsSortingAscending = loadsSortingAscending;
    }
}

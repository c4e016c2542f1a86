package com.vellaria.transflonowplus.drivewyze.ui.listener;

import com.vellaria.transflonowplus.drivewyze.event.DwDashboardScreenEvent;

/**
 * Shows the dashboard that the Drivewyze SDK rendered.
 */
public interface OnShowDwDashboardListener {
    void showDwDashboard(DwDashboardScreenEvent event);
}

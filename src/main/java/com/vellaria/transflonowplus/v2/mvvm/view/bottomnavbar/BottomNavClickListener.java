package com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar;

/**
 * The host of the bottom navigation shows the selected tab's content.
 */
public interface BottomNavClickListener {
    void onDashboardClicked();

    void onNotificationsClicked();

    void onChatClicked();

    void onHelpClicked();
}

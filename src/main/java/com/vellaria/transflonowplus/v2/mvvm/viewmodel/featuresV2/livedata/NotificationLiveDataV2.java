/*
 * Builds the notifications entry for the current fleet, filtered by the notification types named
 * by the menu item's function. Each emission from getMetaDataObs yields one CountSummary. The
 * feature style's hasBadge and counter flags then decide whether the entry shows unread counts,
 * total counts or nothing. loadData only asks the model to refresh notifications, and the result
 * arrives through the subscription.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.CountSummary;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationMetaData;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class NotificationLiveDataV2 extends FeatureLiveData {
    /**
     * Shared cutoff for both subtitle helpers: counts below it get plural text, and counts at or
     * above it get a fixed over-99 text.
     */
    private static final int MAX_DISPLAY_COUNT = 99;

    @Inject FleetModel fleetModel;
    @Inject NotificationsModel notificationsModel;
    @Inject StringStore strings;

    public NotificationLiveDataV2(FleetMenuItem menuItem) {
        super(menuItem);
        AppComponentProvider.getAppComponent().inject(this);

        addSubscription(
            notificationsModel.getMetaDataObs().subscribe((NotificationMetaData data) -> {

                CountSummary countSummary =
                        data.getCountSummary(
                                fleetModel.getCurrentFleet().getFleetId(),
                                menuItem.getFunction().getFilterByNotificationTypeIn()
                        );

                // Equal flags cover both true and both false; the subtitle becomes null through a
                // count of 0, and the count string is empty.
                if (feature.style.hasBadge == feature.style.counter) {
                    success(new DataV2(
                            feature.style.text,
                            getTotalUnreadSubtitle(0),
                            ""
                    ));
                }
                else if (feature.style.hasBadge) {
                    // Reached only when hasBadge is true and counter is false; the unread count
                    // drives both the subtitle and the displayed count.
                    success(new DataV2(
                            feature.style.text,
                            getTotalUnreadSubtitle(countSummary.getUnread().count),
                            countSummary.getUnread().getDisplayCount()
                    ));
                }
                else {
                    // Reached when counter is true and hasBadge is false; the total count is used
                    // instead.
                    success(new DataV2(
                            feature.style.text,
                            getTotalSubtitle(countSummary.getTotal().count),
                            countSummary.getTotal().getDisplayCount()
                    ));
                }
            })
        );
    }

    @Override public void loadData() { notificationsModel.refreshNotifications(); }

    private String getTotalSubtitle(int count) {
        String subtitle;

        // Example: a count of 1 gives the plural total text for 1, 0 or a negative count gives
        // null, and 120 gives the fixed text.
        if (count <= 0) { subtitle = null; }
        else if (count < MAX_DISPLAY_COUNT) { subtitle = strings.getString(R.plurals.total_notifications, count); }
        else { subtitle = strings.getString(R.string.more_then_99_notifications); }

        return subtitle;
    }

    private String getTotalUnreadSubtitle(int count) {
        String subtitle;

        if (count <= 0) { subtitle = null; }
        else if (count < MAX_DISPLAY_COUNT) { subtitle = strings.getString(R.plurals.unread_notifications, count); }
        else { subtitle = strings.getString(R.string.more_then_99_unread_notifications); }

        return subtitle;
    }
}

/*
 * Picks the drawable for a notification by its type string; unknown types get the message icon.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications;

import com.vellaria.transflonowplus.R;

public class NotificationsIconHelper {
    public int getIconResByType(String type) {
        // The message icon is the default, so any type not listed below falls back to it.
        int result = R.drawable.ic_notification_type_message;

        // Switching on a null String throws NullPointerException, so the type must not be null.
        switch (type) {
            case "Topic":
            case "Notifications":
            case "TopicNews":
                result = R.drawable.ic_notification_type_message;
                break;
            case "Loads":
                result = R.drawable.ic_notification_type_load;
                break;
            case "LoadMessage":
                result = R.drawable.ic_notification_type_load_messages;
                break;
            case "UploadConfirmation":
                result = R.drawable.ic_notification_type_upload_confirmation;
                break;
            case "Settlements":
                result = R.drawable.ic_notification_type_settlements;
                break;
            case "TruckStopDeal":
                result = R.drawable.ic_notification_type_truckstop_deal;
                break;
            case "SearchResult":
            // Both search states share one icon.
            case "SearchPending":
                result = R.drawable.ic_notification_type_tod;
                break;
        }

        return result;
    }
}

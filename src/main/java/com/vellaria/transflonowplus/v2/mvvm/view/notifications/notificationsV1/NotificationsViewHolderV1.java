package com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV1;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsListAdapter;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationsIconHelper;

/**
 * This class controls each list item with Notifications V1.
 */

public class NotificationsViewHolderV1 extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final TextView timestampView;
    private final TextView fleetInfo;
    private final ImageView iconView;
    private final TextView divider;

    NotificationsViewHolderV1(View itemView, BaseNotificationsListAdapter.NotificationInfoClickListener infoClickListener) {
        super(itemView);

        titleView = itemView.findViewById(R.id.notifications_title);
        timestampView = itemView.findViewById(R.id.notifications_time);
        fleetInfo = itemView.findViewById(R.id.notifications_fleet_info);
        iconView = itemView.findViewById(R.id.notifications_icon);
        divider = itemView.findViewById(R.id.divider);
        // The position is looked up when the click happens, not captured at bind, so it follows
        // later moves. It is NO_POSITION (-1) while the item is being removed or rebound.
        itemView.setOnClickListener(view -> infoClickListener.onNotificationClicked(getAdapterPosition()));
    }

    /**
     * Set the title
     *
     * @param title from notification
     */
    void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Set the timestamp.
     *
     * @param timestamp from notification
     */
    void setTimestamp(String timestamp) {
        timestampView.setText(timestamp);
    }

    /**
     * Set the view holder's icon.
     *
     * @param objectType of the associated notification, used to determine which icon is shown
     */
    void setIcon(String objectType) {
        // A helper is created on each call. The resource id it returns must exist, or getDrawable
        // throws Resources.NotFoundException.
        NotificationsIconHelper iconHelper = new NotificationsIconHelper();
        iconView.setImageDrawable(itemView.getContext().getDrawable(iconHelper.getIconResByType(objectType)));
    }

    /**
     * Set the fleet information.
     *
     * @param fleetDescription of the associated notification
     * @param fleetId of the associated notification
     */
    void setFleetInfo(String fleetDescription, String fleetId) {
        // Example: description "North" and id "12" give "North (12)". A null part shows as the
        // text "null".
        String info = fleetDescription + " (" + fleetId + ")";
        fleetInfo.setText(info);
    }

    /**
     * Sets the read status of the notification.
     *
     * @param read whether or not the notification has been read
     */
    void setAsRead(boolean read) {
        // Both branches set the colour of every styled view, so a recycled holder never keeps the
        // other state's colours. Unread rows use black text and a primary-tinted icon.
        if (read) {
            this.titleView.setTextColor(TransFloApp.instance.getResources().getColor(R.color.label_text_color));
            this.titleView.setTypeface(Typeface.create(this.titleView.getTypeface(), Typeface.NORMAL));
            fleetInfo.setTextColor(TransFloApp.instance.getResources().getColor(R.color.label_text_color));
            iconView.setColorFilter(TransFloApp.instance.getResources().getColor(R.color.label_text_color));
            timestampView.setTextColor(TransFloApp.instance.getResources().getColor(R.color.label_text_color));
            divider.setTextColor(TransFloApp.instance.getResources().getColor(R.color.label_text_color));
        } else {
            this.titleView.setTextColor(TransFloApp.instance.getResources().getColor(R.color.black));
            this.titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD);
            fleetInfo.setTextColor(TransFloApp.instance.getResources().getColor(R.color.black));
            iconView.setColorFilter(TransFloApp.instance.getResources().getColor(R.color.primary));
            timestampView.setTextColor(TransFloApp.instance.getResources().getColor(R.color.black));
            divider.setTextColor(TransFloApp.instance.getResources().getColor(R.color.black));
        }
    }

    /**
     * The adapter inflates each row from this layout.
     */
    static int getLayoutId() {
        return R.layout.list_item_v1_notifications;
    }
}

package com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV3;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.ui.widgets.IconTextView;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsListAdapter;

/**
 * This class controls each list item with Notifications V3.
 */
public class NotificationsViewHolderV3 extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView timestampView;
    private final IconTextView iconView;
    private final View topDivView;

    public NotificationsViewHolderV3(@NonNull View itemView, BaseNotificationsListAdapter.NotificationInfoClickListener infoClickListener) {
        super(itemView);

        this.titleView = itemView.findViewById(R.id.notifications_title);
        this.descriptionView = itemView.findViewById(R.id.notifications_description);
        this.timestampView = itemView.findViewById(R.id.notifications_time);
        this.iconView = itemView.findViewById(R.id.notifications_icon);
        this.topDivView = itemView.findViewById(R.id.notifications_top_div);
        // The position is read at click time. It is NO_POSITION (-1) while the item is being
        // removed or rebound.
        itemView.setOnClickListener(view -> infoClickListener.onNotificationClicked(getAdapterPosition()));
    }

    /**
     * Set the holder's background color.
     *
     * @param color to be set as background
     */
    void setBackgroundColor(int color) {
        itemView.setBackgroundColor(color);
    }

    /**
     * Sets the title.
     *
     * @param title of the notification
     * @param fleetId of the notification
     */
    void setTitle(String title, String fleetId) {
        // Example: title "Load" and fleet "12" give "Load | (12)".
        String titleText = title + " | (" + fleetId + ")";
        titleView.setText(titleText);
    }

    /**
     * Sets the description.
     *
     * @param description of the notification
     */
    void setDescription(String description) {
        // FROM_HTML_MODE_COMPACT needs API 24 (N). Older releases fall back to the single-argument
        // form, which is deprecated from 24 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionView.setText(Html.fromHtml(description));
        }
    }

    /**
     * Sets the timestamp.
     *
     * @param timestamp of the notification
     */
    void setTimestamp(String timestamp) {
        timestampView.setText(timestamp);
    }

    /**
     * Sets the read status of the notification.
     *
     * @param read whether or not the notification has been read
     */
    void setAsRead(boolean read) {
        // Only the title and icon change with read state; description and timestamp keep their
        // layout colours. Unread rows get a white title and a primary_light icon.
        if (read) {
            this.titleView.setTextColor(TransFloApp.instance.getResources().getColor(R.color.off_white));
            this.titleView.setTypeface(Typeface.create(this.titleView.getTypeface(), Typeface.NORMAL));
            this.iconView.setTextColor(TransFloApp.instance.getResources().getColor(R.color.off_white));
        } else {
            this.titleView.setTextColor(TransFloApp.instance.getResources().getColor(R.color.white));
            this.titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD);
            this.iconView.setTextColor(TransFloApp.instance.getResources().getColor(R.color.primary_light));
        }
    }

    /**
     * Top divider visibility.
     *
     * @param visible whether or not the top divider needs to be shown
     */
    void setTopDividerVisibility(boolean visible) {
        // GONE rather than INVISIBLE also removes the space the divider takes up, so the first row
        // has no gap above it.
        if (visible) {
            topDivView.setVisibility(View.VISIBLE);
        } else {
            topDivView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter inflates each row from this layout.
     */
    static int getLayoutId() {
        return R.layout.list_item_notifications_v3;
    }
}

/*
 * Holds the notification list shown by BaseNotificationsFragment and forwards user actions to the
 * view model. Delete, mark-all-read and delete-all first change the local list and notify the
 * RecyclerView, while the view model carries out the matching backing operation. Taps reach
 * onClick, which sends an analytics event, opens the matching screen, and marks the notification
 * read unless it is a load.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications;

import android.content.Context;
import android.util.ArrayMap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsClickRoute;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel;

import java.util.ArrayList;
import java.util.List;

public class BaseNotificationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final BaseNotificationsViewModel viewModel;

    protected List<NotificationViewData> notifications;

    public BaseNotificationsListAdapter(@NonNull List<NotificationViewData> notificationList,
                                        BaseNotificationsViewModel viewModelParam) {

        viewModel = viewModelParam;
        this.notifications = notificationList;

        notifyItemRangeInserted(0, notifications.size());
    }

    public List<NotificationViewData> getNotifications() { return notifications; }

    public void updateNewList(List<NotificationViewData> notificationList) {
        // The given list is kept by reference, not copied. Because deleteItem removes from it, the
        // list must be modifiable.
        this.notifications = notificationList;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // The id and type are read before removal, so the view model gets the deleted item. The
        // position must be in range, or get throws.
        viewModel.deleteItem(notifications.get(position).getId(), notifications.get(position).getObjectType());
        notifications.remove(position);
        notifyDataSetChanged();
    }

    public void markAllRead() {
        for (NotificationViewData notification : notifications) {
            if (!notification.isAlreadyRead()) {
                // Local flags are flipped first so the rows redraw as read at once, before the
                // view model persists the change.
                notification.setAlreadyRead(true);
            }
        }

        notifyDataSetChanged();
        viewModel.markAllRead();
    }

    public void deleteAll() {
        viewModel.deleteAll();
        // A fresh ArrayList, not an immutable empty list, keeps later deleteItem and updateNewList
        // calls working.
        notifications = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    protected void onClick(int index, Context context) {
        // Out-of-range taps, for example index 5 in a five-item list, are logged to Crashlytics
        // and ignored instead of throwing.
        if ((index < 0) || (index >= notifications.size())) {
            FirebaseCrashlytics.getInstance().log("notification List size: " + notifications.size() + ", Position: " + index);
            IndexOutOfBoundsException error = new IndexOutOfBoundsException("Notification position tapped is out of bounds");
            FirebaseCrashlytics.getInstance().recordException(error);
            return;
        }

        NotificationViewData notification = notifications.get(index);
        NotificationsClickRoute route = new NotificationsClickRoute();

        // The analytics event is tagged with the currently active recipient's id as the fleet id.
        String fleetId = Chest.getRecipientActived(context).getRecipientId();
        sendAnalyticsEvent(fleetId, notification.getObjectType());

        route.startRouteActivity(context, notification, null);

        // Notifications of type "Loads" are opened but not marked as read here.
        if (notification.getObjectType().equals("Loads")) {
            return;
        }

        viewModel.markNotificationAsRead(notification.getId(), notification.getObjectType());
    }

    private void sendAnalyticsEvent(String fleetId, String notificationType) {
        AnalyticsEventCode code = new AnalyticsEventCode(AnalyticsEventCode.NOTIFICATIONS_OPENED);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fleetId", fleetId);
        params.put("type", notificationType);
        Analytics.getInstance(TransFloApp.instance).sendEvent(code, params);
    }

    /**
     * Callback used to report a row tap by its list index.
     */
    public interface NotificationInfoClickListener {
        void onNotificationClicked(int index);
    }
}

/*
 * Builds and fills the rows of the v1 notification list. onCreateViewHolder inflates the v1 row
 * layout and sends its clicks to the inherited onClick with the parent's context. onBindViewHolder
 * copies one item's title, time, read state, fleet details and object-type icon into the holder.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV1;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsListAdapter;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel;

import java.util.List;

public class NotificationsListAdapterV1 extends BaseNotificationsListAdapter {

    public NotificationsListAdapterV1(List<NotificationViewData> notifications,
                                      BaseNotificationsViewModel viewModel) {
        super(notifications, viewModel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself. The lambda
        // forwards the value it receives, together with the parent's context, to onClick.
        return new NotificationsViewHolderV1(
                LayoutInflater.from(parent.getContext())
                        .inflate(NotificationsViewHolderV1.getLayoutId(), parent, false),
                i -> onClick(i, parent.getContext())
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, final int position) {
        NotificationsViewHolderV1 holder = (NotificationsViewHolderV1) baseHolder;

        // Every item must be a NotificationViewDataV1, because a plain NotificationViewData in the
        // list makes this cast throw ClassCastException.
        NotificationViewDataV1 notification = (NotificationViewDataV1) notifications.get(position);

        holder.setTitle(notification.getTitle());
        holder.setTimestamp(notification.getTimeStamp());
        holder.setAsRead(notification.isAlreadyRead());
        holder.setFleetInfo(notification.getFleetDescription(), notification.getFleetId());
        holder.setIcon(notification.getObjectType());
    }
}

/*
 * Builds and fills the rows of the V3 notification list using NotificationsViewHolderV3. A click
 * on a row reports getAdapterPosition() through the lambda to the inherited onClick. Binding sets
 * a title made of the text and the fleet id, the HTML message shown through Html.fromHtml, the
 * time and the read styling. It also shows a divider above every row but the first and alternates
 * the background shades.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsListAdapter;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel;

import java.util.List;

public class NotificationsListAdapterV3 extends BaseNotificationsListAdapter {

    public NotificationsListAdapterV3(List<NotificationViewData> notifications,
                                      BaseNotificationsViewModel viewModel) {
        super(notifications, viewModel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationsViewHolderV3(
                LayoutInflater.from(parent.getContext())
                        .inflate(NotificationsViewHolderV3.getLayoutId(), parent, false),
                i -> onClick(i, parent.getContext())
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, final int position) {
        NotificationsViewHolderV3 holder = (NotificationsViewHolderV3) baseHolder;

        // No cast is needed here, unlike the v1 adapter, because every field read below exists on
        // the base NotificationViewData.
        NotificationViewData notification = notifications.get(position);

        holder.setTitle(notification.getTitle(), notification.getFleetId());
        holder.setDescription(notification.getMessageHtml());
        holder.setTimestamp(notification.getTimeStamp());
        holder.setAsRead(notification.isAlreadyRead());
        holder.setTopDividerVisibility(position != 0);

        // Even positions get tablet_grey and odd ones tablet_light_grey, so rows 0, 1 and 2 read
        // grey, light grey, grey. The colours are resolved through the application instance rather
        // than the parent context.
        if (position % 2 == 0 ) {
            holder.setBackgroundColor(ContextCompat.getColor(TransFloApp.instance, R.color.tablet_grey));
        } else {
            holder.setBackgroundColor(ContextCompat.getColor(TransFloApp.instance, R.color.tablet_light_grey));
        }
    }
}

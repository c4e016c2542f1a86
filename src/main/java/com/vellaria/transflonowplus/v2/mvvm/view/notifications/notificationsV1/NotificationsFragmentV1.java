/*
 * Supplies the v1 pieces that BaseNotificationsFragment asks for: the layout, a
 * NotificationsViewModelV1, and a NotificationsListAdapterV1 built on the inherited viewModel. It
 * also restyles the inherited mark-all and delete-all text views, so their bold or regular look
 * shows whether each action applies.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV1;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsListAdapter;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationsViewModelV1;

import java.util.List;

/**
 * This class controls the creation of all the views in Notifications v1.
 */

public class NotificationsFragmentV1 extends BaseNotificationsFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notifications_v1;
    }

    @Override
    protected BaseNotificationsViewModel createViewModel() {
        // ViewModelProviders scopes the view model to this fragment, so the same instance comes
        // back across configuration changes instead of a new one each time.
        return ViewModelProviders.of(this).get(NotificationsViewModelV1.class);
    }

    @Override
    protected BaseNotificationsListAdapter createListAdapter(List<NotificationViewData> notifications) {
        return new NotificationsListAdapterV1(notifications, viewModel);
    }

    /**
     * If there is no adapter or no items, both actions are disabled. Otherwise delete-all is
     * enabled, and mark-all is enabled only while hasUnreadNotifications() reports unread items.
     */
    @Override
    protected void setButtonStateHook() {
        // Adjust buttons states
        if (this.adapter == null || this.adapter.getItemCount() == 0) {
            enableButtonText(false, markAllView);
            enableButtonText(false, deleteAllView);
        } else {
            enableButtonText(true, this.deleteAllView);
            enableButtonText(hasUnreadNotifications(), this.markAllView);
        }
    }

    private void enableButtonText(boolean enable, TextView textView) {
        // Skips a null view, so callers need not check whether the layout provided it.
        if (textView == null) {
            return;
        }

        if (enable) {
            textView.setTextColor(getResources().getColor(R.color.notification_bold));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTextColor(getResources().getColor(R.color.notification_regular));
            textView.setTypeface(Typeface.DEFAULT);
        }
    }
}

/*
 * Supplies the V3 pieces that BaseNotificationsFragment asks for: the fragment_notifications_v3
 * layout, a NotificationsViewModelV3 scoped to this fragment, and a NotificationsListAdapterV3.
 * Unlike the v1 fragment, it does not override setButtonStateHook, so it keeps whatever button
 * styling the base class gives.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV3;

import androidx.lifecycle.ViewModelProviders;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.BaseNotificationsListAdapter;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationsViewModelV3;

import java.util.List;

/**
 * This class controls the creation of all the views in Notifications V3.
 */
public class NotificationsFragmentV3 extends BaseNotificationsFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notifications_v3;
    }

    @Override
    protected BaseNotificationsViewModel createViewModel() {
        return ViewModelProviders.of(this).get(NotificationsViewModelV3.class);
    }

    @Override
    protected BaseNotificationsListAdapter createListAdapter(List<NotificationViewData> notifications) {
        // Passes the fragment's own inherited view model, so the adapter and the fragment work
        // with one instance.
        return new NotificationsListAdapterV3(notifications, this.viewModel);
    }
}

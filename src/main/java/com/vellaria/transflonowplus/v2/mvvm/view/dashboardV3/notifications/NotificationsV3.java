/*
 * Shows the notifications feed in the activity's container and keeps the header showing the
 * notifications label plus the current count. show starts observing the count LiveData with the
 * activity as lifecycle owner, writes the header at once and adds a fresh feed fragment under a
 * fixed tag. hide undoes these steps: it removes the observer, removes the tagged fragment and
 * hides the container.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.notifications;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV3.NotificationsFragmentV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationCountVM;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

/**
 *  The {@link DashboardV3} for the notifications feed
 */
public class NotificationsV3 extends DashboardV3 {

	/** The fragment tag */
	private static final String NOTIFICATIONS_TAG = "notificationsTag";

	/** Observes if the count changes of notifications has been set/changed */
	private final Observer<String> obsNotificationCount;
	/** Holds the ViewModel to handle and interact with this view */
	private final NotificationCountVM notificationCountVM;

	/** On Left View Click Listener */
	private OnLeftViewClickListener onLeftViewClickListener;

	public NotificationsV3(DashboardV3Activity activity, NotificationCountVM notificationCountVM) {
		super(activity);
		// On each count change the header is rewritten, and a tap on it goes back through the
		// activity.
		this.obsNotificationCount = count -> setLeftText(getNotificationText(count), view -> this.activity.onBackPressed());
		this.notificationCountVM = notificationCountVM;
	}

	@Override
	public void show() {
		notificationCountVM.getCount().observe(activity, obsNotificationCount);

		// The header is set here directly rather than waiting for the observer. For a count of "3"
		// it reads as the label followed by " (3)".
		setLeftView(getNotificationText(notificationCountVM.getCount().getValue()), "", null);

		activity.findViewById(R.id.container).setVisibility(View.VISIBLE);

		fragmentManager.beginTransaction().replace(R.id.container, new NotificationsFragmentV3(), NOTIFICATIONS_TAG).commit();
	}

	@Override
	public void hide() {
		notificationCountVM.getCount().removeObserver(obsNotificationCount);

		Fragment notificationsFrag = activity.getSupportFragmentManager().findFragmentByTag(NOTIFICATIONS_TAG);
		// The tag lookup finds nothing if the fragment was never added or is already gone. In that
		// case only the container is hidden.
		if (notificationsFrag != null) {
			fragmentManager.beginTransaction().remove(notificationsFrag).commit();
		}

		activity.findViewById(R.id.container).setVisibility(View.GONE);
	}

	/**
	 * Gets the display text
	 *
	 * @param count the current notification count
	 * @return the display text
	 */
	private String getNotificationText(String count) {
		// A count that StringUtils treats as empty shows the bare label.
		if(StringUtils.isEmpty(count)) {
			return activity.getString(R.string.label_bot_nav_notifications);
		}
		return activity.getString(R.string.label_bot_nav_notifications)
				+ " (" + count + ")";
	}

	public void setOnLeftViewListener(OnLeftViewClickListener onLeftViewClickListener){
		this.onLeftViewClickListener = onLeftViewClickListener;
	}

	public interface OnLeftViewClickListener{
		void onLeftViewClicked();
	}

	@Override
	public boolean onBackPressed() {
		// setOnLeftViewListener must have been called before a back press reaches here. Returning
		// true marks the back press as handled.
		onLeftViewClickListener.onLeftViewClicked();
		return true;
	}
}

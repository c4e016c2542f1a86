/*
 * Shows chat screens in the activity's shared container view, with the fragment chosen by a
 * ChatDashboard. show and showFleetChat each make the container visible, set the left header and
 * replace whatever fragment is in the container. hide only hides the container and leaves the
 * fragment attached.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.messages;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.ChatDashboard;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;

/**
 * The {@link DashboardV3} for the {@link ChatDashboard}
 */
public class ChatRoom extends DashboardV3 {

	/** The ChatDashboard */
	private final ChatDashboard chatDashboard;

	/**
	 * Sets up the chat room
	 *
	 * @param activity the dashboard v3 activity
	 */
	public ChatRoom(DashboardV3Activity activity) {
		super(activity);
		// Passing show as a callback lets the ChatDashboard re-run this whole display step.
		this.chatDashboard = new ChatDashboard(this::show);
	}

	@Override
	public void show() {
		setLeftView("Messages", "", null);

		activity.findViewById(R.id.container).setVisibility(View.VISIBLE);
		Fragment fragment = chatDashboard.newRoomChatOrChat(activity);
		// The tag is the fragment class's simple name, so any later lookup must use that name.
		fragmentManager.beginTransaction().replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commit();
	}

	@Override
	public void hide() {
		activity.findViewById(R.id.container).setVisibility(View.GONE);
	}

	public void showFleetChat(String fleetId) {
		Fragment fragment = chatDashboard.newChat(fleetId);
		// The header title is the raw fleet id.
		setLeftView(fleetId, "", null);
		activity.findViewById(R.id.container).setVisibility(View.VISIBLE);
		fragmentManager.beginTransaction().replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commit();
	}

	@Override
	public boolean onBackPressed() {
		return chatDashboard.onBackPressed(fragmentManager);
	}
}

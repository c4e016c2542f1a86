package com.vellaria.transflonowplus.v2.mvvm.view.eld;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;

/**
 * Displays the ELD data.
 */
public class EldSetter {

	/** The TextView that shows the current driver status */
	private TextView status;
	/** The ImageView to setup driver status if the driver is not logged in */
	private ImageView login;
	/** The TextView that will display the text that indicates the amount of time driver has left before violation */
	private TextView violationText;
	/** The TextView that will display the time the driver has left before violation */
	private TextView violationTime;
	/** The View that will change color depending on driver status */
	private View bar;
	/** The view visible when we're fetching status from the ELD */
	private View progressBar;

	/** The context used for resources and state creation.*/
	private final Context context;

	/** The object used to select the state upon changes to eld data. */
	private final EldStateFactory stateFactory;

	/**
	 * bind(View) must run before setProgress or setData, since every view field is null until
	 * then.
	 */
	public EldSetter(Context context, EldStateFactory stateFactory) {
		this.context = context;
		this.stateFactory = stateFactory;
	}

	/**
	 * Binds the views from the given layout
	 */
	public void bind(View view) {
		status = view.findViewById(R.id.eldStatusText);
		login = view.findViewById(R.id.eldLogin);
		violationText = view.findViewById(R.id.eldViolation);
		violationTime = view.findViewById(R.id.eldTime);
		bar = view.findViewById(R.id.eldBar);
		progressBar = view.findViewById(R.id.eldProgressBar);

		FeatureHelper.autoScaleTextViews(status, violationText, violationTime);

		// Starts in the loading state until the first setData call.
		setProgress(true);
	}

	public void setProgress(boolean show) {
		// The progress bar and the text views are mutually exclusive; the colored bar is not
		// toggled here.
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
		status.setVisibility(show ? View.GONE : View.VISIBLE);
		login.setVisibility(show ? View.GONE : View.VISIBLE);
		violationText.setVisibility(show ? View.GONE : View.VISIBLE);
		violationTime.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	/**
	 * Sets the view content based on received data
	 *
	 * @param data the current livedata from the ELD
	 */
	public void setData(EldData data) {
		// Leaves the loading state first; the branch below then decides the final visibility of
		// each view.
		setProgress(false);

		// Login is hidden by default; only setFirstTime shows it again.
		login.setVisibility(View.GONE);

		if(data.getTimerLabel() != null) {
			// "REST" is shown as "REST IN"
			if (data.getTimerLabel().toUpperCase().equals("REST")) {
				// Changes the passed EldData itself, so the state factory below sees "REST IN".
				// The match ignores case: "rest" becomes "REST IN".
				data.setTimerLabel("REST IN");
			}
		}

		// Offline and not connected show not connected, logged out and first time the login prompt,
		// online the online state. Any other value keeps the text views visible with whatever they
		// last showed.
		switch (data.userStatus) {

			case EldData.STATUS_OFFLINE:
				setNotConnected(stateFactory.createForNotOnline(context,data));
				break;
			case EldData.STATUS_LOGGED_OUT:
				setFirstTime();
				break;
			case EldData.STATUS_ONLINE:
				setOnline(data, stateFactory.createForOnline(context, data));
				break;
			case EldData.STATUS_FIRST_TIME:
				setFirstTime();
				break;
			case EldData.STATUS_NOT_CONNECTED:
				setNotConnected(stateFactory.createForNotOnline(context,data));
				break;
		}
	}

	/**
	 * Sets ELD data for a Driver that is online
	 */
	protected void setOnline(EldData elddata, State state) {
		setStatusText(state);
		setViolationText(state);
		setViolationTime(state);
		// Only the online case colors the bar from the data's DOT status.
		setBar(elddata.getDotStatus());
	}

	/**
	 * Sets ELD data for a Driver that is offline
	 */
	protected void setOffline(State state) {
		setStatusText(state);
		setViolationText(null);
		setViolationTime(null);
		// -1 hides the bar.
		setBar(-1);
	}

	/**
	 * Sets the ELD data for a driver that is logged off
	 */
	protected void setLoggedOff(State state) {
		// Overwrites both violation colors on the given state before it is drawn.
		state.setViolationColor(getColor(R.color.dial_grey));
		setStatusText(state);
		setViolationText(state);
		setViolationTime(state);
		// GREYED has no case in getBarColor, so the bar is shown in eld_greyed.
		setBar(EldData.GREYED);
	}

	/**
	 * Sets ELD data when the driver is not connected
	 */
	protected void setNotConnected(State state) {
		setStatusText(state);
		setViolationText(null);
		setViolationTime(null);
		// As with the logged-off case, GREYED gives a visible greyed bar.
		setBar(EldData.GREYED);
	}

	/**
	 * Shows the ELD log in button
	 */
	protected void setFirstTime() {
		login.setVisibility(View.VISIBLE);
		setStatusText(null);
		setViolationText(null);
		setViolationTime(null);
		setBar(-1);
	}

	/**
	 * Sets the ELD status text
	 */
	protected void setStatusText(State state) {
		if (state == null) {
			status.setVisibility(View.GONE);
		} else {
			status.setVisibility(View.VISIBLE);
			status.setText(state.getStatus());
			status.setTextColor(state.getStatusColor());
		}
	}

	/**
	 * Sets the info that indicates what the violation is
	 */
	protected void setViolationText(State state) {
		if (state == null) {
			violationText.setVisibility(View.GONE);
		} else {
			violationText.setVisibility(View.VISIBLE);
			violationText.setText(state.getViolationText());
			violationText.setTextColor(state.getViolationTextColor());
		}
	}

	/**
	 * Sets the time the driver has left until he/she needs to stop for the indicated violation text
	 */
	protected void setViolationTime(State state) {
		if (state == null) {
			violationTime.setVisibility(View.GONE);
		} else {
			violationTime.setVisibility(View.VISIBLE);
			violationTime.setText(state.getViolationTime());
			violationTime.setTextColor(state.getViolationTimeColor());
		}
	}

	/**
	 * Sets the ELD bar based on the DOT Status
	 * @param dotStatus ELD Status
	 */
	private void setBar(int dotStatus) {
		// Any negative value hides the bar; 0 and above show it.
		if (dotStatus > -1) {
			bar.setVisibility(View.VISIBLE);
			bar.setBackgroundColor(getBarColor(dotStatus));
		} else {
			bar.setVisibility(View.GONE);
		}
	}

	/**
	 * Determines the bar color based on the dot status
	 * @param dotStatus ELD Status
	 * @return color
	 */

	private int getBarColor(int dotStatus) {
		// GREYED, and any value above HOS_EXPIRED, fall through to eld_greyed.
		switch (dotStatus) {
			case EldData.OVER_2_HOURS:
				return getColor(R.color.eld_2_hours);
			case EldData.OVER_30_MINUTES:
				return getColor(R.color.eld_30_min);
			case EldData.OVER_1_MINUTE:
				return getColor(R.color.eld_1_min);
			case EldData.EXPIRED:
				return getColor(R.color.eld_expired);
			case EldData.HOS_OVER_2_HOURS:
				return getColor(R.color.eld_panel_timer_background);
			case EldData.HOS_EXPIRED:
				return getColor(R.color.eld_panel_timer_background_error);
			default:
				return getColor(R.color.eld_greyed);
		}
	}

	protected int getColor(int res) {
		// Resolves the color without applying a theme.
		return context.getResources().getColor(res);
	}
}

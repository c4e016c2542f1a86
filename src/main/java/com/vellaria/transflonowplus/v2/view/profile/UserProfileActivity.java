/*
 * Runs the profile screen, which shows the fleet name, email and fleet count, offers switches for
 * UI mode and orientation, and has buttons that open other settings screens or zip copilot logs.
 * For each switch it keeps the value from when the screen opened and the last confirmed value, and
 * saves both pairs across recreation. Back navigation compares each pair: if nothing changed it
 * simply pops, otherwise it restarts the app at home in a cleared task. The first change to each
 * switch asks for confirmation through a dialog whose shown-once flag lives in the presenter.
 * Logout wipes web storage, the cache folder, the stored geotab keys and the processor's user
 * data, then opens registration.
 */
package com.vellaria.transflonowplus.v2.view.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus._zip.CopilotLogZipper;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.gross.registration.license.LicenseAgreementSplit;
import com.vellaria.transflonowplus.ui.gross.settings.additional.SettingsSplit;
import com.vellaria.transflonowplus.ui.gross.settings.editprofile.EditProfileSplit;
import com.vellaria.transflonowplus.ui.gross.settings.fleetlist.RecipientListSplit;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.UIModeEventData;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.view.route.RegistrationRoute;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfileContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;
import com.vellaria.transflonowplus.v2.view.dialogs.DialogHelper;
import com.vellaria.transflonowplus.v2.view.dialogs.DialogListener;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.io.File;

public class UserProfileActivity extends MVPBaseActivity<ProfileContract.ProfilePresenter> implements ProfileContract.ProfileView, View.OnClickListener {

	private static final String MODE_START_EXTRA = "startMode";
	private static final String MODE_END_EXTRA = "endMode";

	private static final String ORIENTATION_START_EXTRA = "orientationStart";
	private static final String ORIENTATION_END_EXTRA = "orientationEnd";

	/**
	 * Start holds the value read when the screen first opened and End the last confirmed value;
	 * onBackPressed compares each pair.
	 */
	private boolean uiModeStateStart;
	private boolean uiModeStateEnd;

	private boolean orientationStateStart;
	private boolean orientationStateEnd;

	private TextView fleetName;
	private TextView email;
	private TextView fleetCountLbl;

	private Switch skinToggle;
	private Switch orientationToggle;
	private AlertDialog dialog;

	/**
	 * Matched in onRequestPermissionsResult so that only this storage request retries the log
	 * export.
	 */
	private final int PERMISSIONS_REQ_CODE = 2021;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		setTitle(R.string.title_activity_settings);
		setPresenter(new ProfilePresenterImpl(this));
		setupViews();
		// A null bundle means a fresh launch, so both values come from the presenter. After
		// recreation the Start values come from the bundle, so the value from the first launch
		// survives even though the presenter may now return the newly confirmed preference.
		if (savedInstanceState == null) {
			uiModeStateStart = getPresenter().doesUserWantModernMode();
			uiModeStateEnd = uiModeStateStart;
			orientationStateStart = getPresenter().doesUserWantLandscape();
			orientationStateEnd = orientationStateStart;
		} else {
			uiModeStateStart = savedInstanceState.getBoolean(MODE_START_EXTRA);
			uiModeStateEnd = savedInstanceState.getBoolean(MODE_END_EXTRA);
			orientationStateStart = savedInstanceState.getBoolean(ORIENTATION_START_EXTRA);
			orientationStateEnd = savedInstanceState.getBoolean(ORIENTATION_END_EXTRA);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, so the count is refreshed after the fleet list
		// closes.
		updateFleetCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes name and email on each resume, for example after the edit profile screen
		// returns.
		updateUserInfo();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(MODE_START_EXTRA, uiModeStateStart);
		outState.putBoolean(MODE_END_EXTRA, uiModeStateEnd);
		outState.putBoolean(ORIENTATION_START_EXTRA, orientationStateStart);
		outState.putBoolean(ORIENTATION_END_EXTRA, orientationStateEnd);
	}

	@Override
	public void onUpButtonClicked() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Example: the screen opened with modern mode off, then the user switched it on and
		// confirmed. uiModeStateEnd is now true and uiModeStateStart false, so the else branch
		// rebuilds home instead of popping.
		if (uiModeStateStart == uiModeStateEnd &&
				orientationStateStart == orientationStateEnd) {
			super.onBackPressed();
		} else {
			navigateHome();
		}
	}

	private void navigateHome() {
		final Intent intent = new UIModeRoute().createHomeIntent(this);
		// Clearing the task removes this activity and the old stack, so every screen is rebuilt
		// under the new mode or orientation.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

			case R.id.btn_additional_settings:
				// Each click reports the active recipient's id as the fleetId field of the
				// analytics event.
				sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.STNGS_ADDITIONAL_SETTINGS_CLICK),
								   Chest.getRecipientActived(getBaseContext()).getRecipientId());
				startActivity(SettingsSplit.createIntent(this));
				break;

			case R.id.btn_fleet_settings:
				sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.STNGS_FLEET_LIST_CLICK),
								   Chest.getRecipientActived(getBaseContext()).getRecipientId());
				RecipientListSplit.launch(UserProfileActivity.this, getPresenter().getUserHelper());
				// Mark both states as changed so that going back navigates home.
				uiModeStateEnd = !uiModeStateStart;
				orientationStateEnd = !orientationStateStart;
				break;

			case R.id.btn_user_info:
				sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.STNGS_UPDATE_USER_INFO_CLICK),
								   Chest.getRecipientActived(getBaseContext()).getRecipientId());
				EditProfileSplit.launch(UserProfileActivity.this, getPresenter().getUserHelper());
				// Mark both states as changed so that going back navigates home.
				uiModeStateEnd = !uiModeStateStart;
				orientationStateEnd = !orientationStateStart;
				break;

			case R.id.btn_view_license:
				sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.STNGS_LICENSE_AGREEMENT_CLICK),
								   Chest.getRecipientActived(getBaseContext()).getRecipientId());
				LicenseAgreementSplit.launch(this, true);
				break;

			case R.id.rl_logout:
				sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.STNGS_LOGOUT_CLICK),
								   Chest.getRecipientActived(getBaseContext()).getRecipientId());
				// The logout row is set GONE in setupViews, so this case runs only if that row is
				// made visible.
				handleRealLogout();
				break;
		}
	}

	private void setupViews() {

		final View rlLogout = findViewById(R.id.rl_logout);
		final View modernProfileHeader = findViewById(R.id.modern_profile_header);
		final TextView modernProfileHeaderTitle = findViewById(R.id.modern_profile_header_title);
		final View btnAdditionalSettings = findViewById(R.id.btn_additional_settings);
		final View btnUserInfo = findViewById(R.id.btn_user_info);
		final View btnViewPrivacyPolicy = findViewById(R.id.btn_view_privacy);
		final View btnViewLicenseAgreement = findViewById(R.id.btn_view_license);
		final View btnFleetSettings = findViewById(R.id.btn_fleet_settings);
		final View skinToggleContainer = findViewById(R.id.skin_toggle_container);
		final View orientationToggleContainer = findViewById(R.id.orientation_toggle_container);

		this.fleetName = findViewById(R.id.fleet_name_tv);
		this.email = findViewById(R.id.user_email_tv);

		this.fleetName.setText(getPresenter().getCurrentFleetName());
		this.email.setText(getPresenter().getUser().getEmail());

		skinToggle = findViewById(R.id.skin_toggle);
		orientationToggle = findViewById(R.id.orientation_toggle);
		fleetCountLbl = findViewById(R.id.fleet_count);

		final int fleetConfiguredUIMode = getPresenter().getFleetConfiguredUIMode();
		// The skin switch appears only when the fleet mode value is 3 and the device is not a
		// tablet.
		if (fleetConfiguredUIMode == 3 && !getPresenter().isTablet()) {
			skinToggleContainer.setVisibility(View.VISIBLE);
		} else {
			skinToggleContainer.setVisibility(View.GONE);
		}

		// The orientation switch is offered only on tablets.
		if (getPresenter().isTablet()) {
			orientationToggleContainer.setVisibility(View.VISIBLE);
		} else {
			orientationToggleContainer.setVisibility(View.GONE);
		}

		// The modern header needs a fleet mode of 2 or 3 and the user's modern preference.
		if ((fleetConfiguredUIMode == 3 ||
				fleetConfiguredUIMode == 2) &&
				getPresenter().doesUserWantModernMode()) {
			modernProfileHeader.setVisibility(View.VISIBLE);
			modernProfileHeaderTitle.setVisibility(View.VISIBLE);
		} else {
			modernProfileHeader.setVisibility(View.GONE);
			modernProfileHeaderTitle.setVisibility(View.GONE);
		}

		rlLogout.setVisibility(View.GONE);
		btnAdditionalSettings.setOnClickListener(this);
		btnUserInfo.setOnClickListener(this);
		btnViewPrivacyPolicy.setOnClickListener(this);
		btnViewLicenseAgreement.setOnClickListener(this);
		btnFleetSettings.setOnClickListener(this);
		rlLogout.setOnClickListener(this);

		// Checked state is set before the listener is attached, so restoring the saved preference
		// does not fire toggleModeEvent.
		skinToggle.setChecked(getPresenter().doesUserWantModernMode());
		skinToggle.setOnCheckedChangeListener((buttonView, isChecked) -> toggleModeEvent(isChecked));

		orientationToggle.setChecked(getPresenter().doesUserWantLandscape());
		orientationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> toggleOrientationEvent(isChecked));

		final boolean hasCopilot = getPresenter().hasCopilot();
		final View btnCopilot = findViewById(R.id.rl_copilot_log);
		// Visibility follows the presenter's hasCopilot, but the click listener is attached either
		// way.
		btnCopilot.setVisibility(hasCopilot ? View.VISIBLE : View.GONE);
		btnCopilot.setOnClickListener(v -> shareCopilotLogs());
	}

	private void shareCopilotLogs() {

		if (hasRequiredPermissions()) {
			// The zipper is called inside the click handler and returns the zip file, or null,
			// which is reported as no logs.
			final File copilotLogsZip = new CopilotLogZipper().execute();
			if (copilotLogsZip != null) {
				Toast.makeText(this, "Logs created!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "No logs found!", Toast.LENGTH_LONG).show();
			}
		} else {
			// Without both storage grants the export does not run now; onRequestPermissionsResult
			// calls shareCopilotLogs again once both are held.
			requestRequiredPermissions();
		}

	}

	public void requestRequiredPermissions() {
		ActivityCompat.requestPermissions(this,
				new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
		},
				PERMISSIONS_REQ_CODE);
	}

	private boolean hasRequiredPermissions() {
		// Both read and write storage must be granted; either one alone returns false.
		return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode,
										   final String[] permissions,
										   final int[] grantResults) {

		// The retry happens only for this request code, and only when both storage permissions
		// are now held.
		if (requestCode == PERMISSIONS_REQ_CODE
				&& hasRequiredPermissions()) {
			shareCopilotLogs();
		}
	}

	private void updateFleetCount() {
		fleetCountLbl.setText(String.valueOf(getPresenter().getFleetCount()));
	}

	private void updateUserInfo() {
		// Guards against the views not yet being bound, though setupViews normally binds them in
		// onCreate.
		if ((fleetName != null) && (email!= null)) {
			fleetName.setText(getPresenter().getCurrentFleetName());
			email.setText(getPresenter().getUser().getEmail());
		}
	}

	private void toggleModeEvent(final boolean isChecked) {

		// Once the dialog has been shown, later changes apply at once without asking.
		if (getPresenter().hasShownProfileSwapDialog()) {
			confirmModeToggle(isChecked);
		} else {
			dialog = DialogHelper.createConfirmationDialog(this,
					R.string.dialog_message_skin_change,
					R.string.label_continue,
					R.string.label_cancel,
					true,
					new DialogListener() {
						@Override
						public void onConfirmClick() {
							confirmModeToggle(isChecked);
						}

						@Override
						public void onCancelClick() {
							cancelModeToggle(isChecked);
						}
					});

			// The shown flag is set before show(), so the dialog appears only once even if the
			// user cancels it.
			if (dialog != null && !dialog.isShowing()) {
				getPresenter().setHasShownProfileSwapDialog();
				dialog.show();
			}
		}
	}

	private void confirmModeToggle(final boolean isChecked) {
		getPresenter().setUserWantsModernModeEnabled(isChecked);

		// Only a confirmed change moves the End value; the switch position alone does not count.
		uiModeStateEnd = isChecked;

		final UIModeEventData uiModeEventData = getPresenter().getUIModeEventData();
		sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.STNGS_VIEW_STYLE_TOGGLED),
				uiModeEventData.fleetId,
				uiModeEventData.mode);
	}

	private void cancelModeToggle(final boolean isChecked) {
		// The switch is reverted only while the dialog is still showing; it is dismissed first so
		// isShowing is false on re-entry.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// Reverting the switch fires the listener again with the opposite value. The shown
			// flag is already set, so confirmModeToggle runs and writes the original preference
			// back and sends another analytics event.
			skinToggle.setChecked(!isChecked);
		}

	}

	private void toggleOrientationEvent(final boolean isChecked) {

		// Mirrors toggleModeEvent, using the separate orientation dialog flag.
		if (getPresenter().hasShownOrientationSwapDialog()) {
			confirmOrientationToggle(isChecked);
		} else {
			dialog = DialogHelper.createConfirmationDialog(this,
					R.string.dialog_message_orientation_change,
					R.string.label_continue,
					R.string.label_cancel,
					true,
					new DialogListener() {
						@Override
						public void onConfirmClick() {
							confirmOrientationToggle(isChecked);
						}

						@Override
						public void onCancelClick() {
							cancelOrientationToggle(isChecked);
						}
					});

			if (dialog != null && !dialog.isShowing()) {
				getPresenter().setHasShownOrientationSwapDialog();
				dialog.show();
			}
		}
	}

	private void confirmOrientationToggle(final boolean isChecked) {
		getPresenter().setUserWantsLandscapeOrientation(isChecked);
		// Unlike the mode toggle, no analytics event is sent here.
		orientationStateEnd = isChecked;
	}

	private void cancelOrientationToggle(final boolean isChecked) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// As with the mode switch, this fires toggleOrientationEvent with the old value, which
			// then confirms it straight away because the flag is set.
			orientationToggle.setChecked(!isChecked);
		}
	}

	private void handleRealLogout() {

		// Clears WebView storage before the GTWebActivity cache folder, which is removed only if
		// it exists.
		WebStorage.getInstance().deleteAllData();
		File file = new File(GTWebActivity.CACHE_FOLDER);
		if (file.exists()) {
			GTWebActivity.clearCacheFolder(file);
		}

		// Empty strings overwrite the previous geotab database name and server path kept in Chest.
		Chest.putString("geotab:previous:database:name", "");
		Chest.putString("geotab:previous:server:path", "");

		// The callback runs once clearing finishes; only after that does the screen leave for
		// registration.
		ProcessorHelper.getInstance().clearUserData(Processor.getId(), new SimpleObserver<Void>() {

			@Override
			public void onNext(final Void aVoid) {
				// If the activity is already closing, nothing is done, which avoids starting
				// registration from a dead screen.
				if (isFinishing())
					return;

				hideProgressDialog();
				GeotabManager.getInstance(UserProfileActivity.this).clearSessionCache();
				// Registration is started before finish(), so the new flow is in place as this
				// screen closes.
				new RegistrationRoute().launchRegistrationFlowStart(UserProfileActivity.this);
				finish();

				// The DOT model is stopped only when an instance exists.
				if (DOTModel.getInstance() != null) {
					DOTModel.getInstance().stop();
				}

			}

			@Override
			public void onError(final Throwable t) {
				// On failure the user stays on this screen and sees the error.
				UserProfileActivity.this.showError(t);
			}

		});
	}

	/**
	 * Sends fleetId together with the mode under the "type" key; confirmModeToggle uses it with
	 * values from the presenter's UIModeEventData.
	 */
	private void sendAnalyticsEvent(AnalyticsEventCode eventCode, String fleetId, String mode) {
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("fleetId", fleetId);
		map.put("type", mode);
		Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, map);
	}

	/**
	 * The one-field form used by the button clicks, which send only the recipient id.
	 */
	private void sendAnalyticsEvent(AnalyticsEventCode eventCode, String fleetId) {
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("fleetId", fleetId);
		Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, map);
	}

}

/*
 * Builds and drives a settings screen whose toggles write straight to the Chest preference store
 * and report each change to analytics. onCreateView wires every control. Hidden developer controls
 * (server picker, remote-log buttons, database viewers, environment label, ELD fields) appear
 * after repeated taps on the version label, and demo-mode controls after repeated taps on the demo
 * container. The migration button starts a chain of observers (dataMigrationObserver, then
 * clearUserDataObserver on failure) that ends in a message and a full app restart. ELD database
 * and server text are read from Chest when the view is built and written back in onStop.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.dbfaker.ui.MockActivity;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.migration.helpers.DatabaseHelper;
import com.vellaria.transflonowplus.ui.activities.ServerChoosingActivity;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.DataStrategy;
import com.vellaria.transflonowplus.ui.activities.profile.SettingsActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

public class SettingsFragment extends BaseFragment implements View.OnClickListener
{
	private static final String TAG = "SettingsFragment";

	private CheckedTextView mAutodetectBorders;
	private CheckedTextView mToggleLoadMessages;
	private CheckedTextView mSaveHosPassword;
	private ViewGroup mEldSettingsContainer;
	private TextView mEldSettingLabel;
	private EditText mEldDatabase;
	private EditText mEldServer;

	private Button mDemoBtn;
	private EditText mDemoPassword;
	private CheckBox mDemoToggle;

	private Button mStartLog;
	private Button mStopLog;

	private TextView locationRequest;
	private TextView featureList;
	private UserHelper userHelper;

	private Button migrateData;
	/**
	 * Taps on the version label since the last onResume; the 16th tap reveals the developer
	 * controls.
	 */
	private int mServerTaps;
	/**
	 * Taps on the demo container; reset only when the view is rebuilt, not on resume.
	 */
	private int mDemoCount;
	/**
	 * Cached in onCreateView so onStop and the tap handler agree on whether the ELD fields are in
	 * use.
	 */
	private boolean mELDEnabled;


	private View dwEnvView;


	@Override
	public void onResume()
	{
		super.onResume();
		// Resetting here means the 16 taps must happen within one visible session of the screen.
		mServerTaps = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_settings, container, false);

		mAutodetectBorders = view.findViewById(R.id.ctv_settings_autodetect_borders);
		mAutodetectBorders.setChecked(Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true));
		mAutodetectBorders.setOnClickListener(this);

		mSaveHosPassword = view.findViewById(R.id.ctv_settings_save_hos_password);
		// Checked state is restored even when the row is hidden below, so the stored flag is kept
		// as it was.
		mSaveHosPassword.setChecked(Chest.getBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, false));


		// Only an active recipient whose features allow ELD gets a clickable, visible row.
		// Otherwise the listener is cleared so onClick never sees this id.
		if (Chest.getRecipientActived(getContext()).getFeatures().canEld())
		{
			mSaveHosPassword.setOnClickListener(this);
			mSaveHosPassword.setVisibility(View.VISIBLE);
		}
		else
		{
			mSaveHosPassword.setOnClickListener(null);
			mSaveHosPassword.setVisibility(View.GONE);
		}

		mToggleLoadMessages = view.findViewById(R.id.ctv_settings_toggle_load_messages);
		mToggleLoadMessages.setChecked(Chest.getBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, false));
		mToggleLoadMessages.setOnClickListener(this);

		locationRequest = view.findViewById(R.id.location_request_tv);
		featureList = view.findViewById(R.id.features_list_tv);
		userHelper = Chest.getUserHelper(inflater.getContext().getApplicationContext());

		mEldSettingsContainer = view.findViewById(R.id.eld_settings_container);

		mEldSettingLabel = view.findViewById(R.id.tv_eld_config_settings);
		mEldDatabase = view.findViewById(R.id.et_eld_database);
		mEldServer = view.findViewById(R.id.et_eld_server_path);
		Button resetEld = view.findViewById(R.id.btn_reset_eld);

		// Must run before any migration click can reach onClick, since it registers this fragment
		// as the button's listener.
		setupMigrateDataButton(view);

		// Confirmation guards resetELD, which logs out the ELD user and clears the stored field
		// values on the next onStop.
		resetEld.setOnClickListener(v -> {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("Are you sure that you want to reset ELD?");
			builder.setPositiveButton(android.R.string.ok ,(dialog, which) -> {
				resetELD();
			});
			builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
				dialog.dismiss();
			});
			builder.show();
		});

		dwEnvView = view.findViewById(R.id.dw_container);
		// Starts hidden and is revealed only by the version-label tap handler.
		dwEnvView.setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.dw_env_label)).setText(BehaviorHelper.getDrivewyzeEnvironment());

		mDemoCount = 0;
		mDemoPassword = view.findViewById(R.id.demo_password);
		// Password field, submit button and toggle all start INVISIBLE (space kept) until
		// demoButtonClickEvent reveals them.
		mDemoPassword.setVisibility(View.INVISIBLE);
		view.findViewById(R.id.demo_container).setOnClickListener(v -> demoButtonClickEvent());

		mDemoBtn = view.findViewById(R.id.submit_demo_btn);
		mDemoBtn.setVisibility(View.INVISIBLE);
		mDemoBtn.setOnClickListener(v -> validateDemoPassword());

		mDemoToggle = view.findViewById(R.id.demo_toggle);
		mDemoToggle.setVisibility(View.INVISIBLE);
		// Fires for programmatic setChecked calls too, so showDemoToggle re-saves the mode and
		// shows a toast whenever it changes the state.
		mDemoToggle.setOnCheckedChangeListener((v, b) -> toggleDemoMode(b));


		mStartLog = view.findViewById(R.id.logstart_btn);
		Button logExtDB = view.findViewById(R.id.btn_db_ex);
		Button logIntDB = view.findViewById(R.id.btn_db_in);
		mStopLog = view.findViewById(R.id.logstop_btn);

		setLocationUsage();

		// Both database buttons open the same viewer with a different path and editing blocked.
		logExtDB.setOnClickListener(v -> {
			Intent intent = new Intent(getContext(), MockActivity.class);
			intent.putExtra("dbPath", DatabaseHelper.getExternalDatabasePath());
			intent.putExtra("blockEdit", true);
			getContext().startActivity(intent);
		});

		logIntDB.setOnClickListener(v -> {
			Intent intent = new Intent(getContext(), MockActivity.class);
			intent.putExtra("dbPath", DatabaseHelper.getInternalDatabasePath());
			intent.putExtra("blockEdit", true);
			getContext().startActivity(intent);
		});

		// Each logging button saves the new state, then recolors both buttons so the active one
		// stands out.
		mStartLog.setOnClickListener(v -> {
			Chest.setRemoteLogging(true);
			setColors();
		});
		mStopLog.setOnClickListener(v -> {
			Chest.setRemoteLogging(false);
			setColors();
		});

		setColors();

		// Read from the user helper across all recipients, unlike the save-password row, which
		// checks only the active recipient.
		mELDEnabled = Chest.getUserHelper(getContext()).isThereAnyRecipientsWithELDEnabled();

		if (mELDEnabled)
		{
			resetEld.setVisibility(View.VISIBLE);
			// Same keys that onStop writes, so values typed earlier come back here.
			mEldDatabase.setText(Chest.getString("geotab:previous:database:name", ""));
			mEldServer.setText(Chest.getString("geotab:previous:server:path", ""));
		}

		SpannableString buildInfo = new SpannableString(getString(R.string.config_app_title) + " version: " + Chest.BuildInfo.getClientVersion());
		// Italicizes the first 15 characters of the combined title and version text, whatever the
		// title length.
		buildInfo.setSpan(new StyleSpan(Typeface.ITALIC), 0, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		TextView traFloVer = view.findViewById(R.id.tv_transflo_version);
		traFloVer.setText(buildInfo);

		Button selectServer = view.findViewById(R.id.ctv_settings_select_server);
		selectServer.setOnClickListener(this);

		traFloVer.setOnClickListener(v -> {
			// Pre-increment with > 15: taps 1 to 15 do nothing, and tap 16 and every later tap
			// reveal the controls.
			if (++mServerTaps > 15)
			{
				selectServer.setVisibility(View.VISIBLE);
				mStartLog.setVisibility(View.VISIBLE);
				logExtDB.setVisibility(View.VISIBLE);
				logIntDB.setVisibility(View.VISIBLE);
				mStopLog.setVisibility(View.VISIBLE);
				dwEnvView.setVisibility(View.VISIBLE);
				if(mELDEnabled)
				{
					// ELD fields are shown only when some recipient has ELD. The fields are also
					// reloaded from Chest, which drops any unsaved edits.
					mEldSettingsContainer.setVisibility(View.VISIBLE);
					mEldSettingLabel.setVisibility(View.VISIBLE);
					mEldDatabase.setText(Chest.getString("geotab:previous:database:name", ""));
					mEldServer.setText(Chest.getString("geotab:previous:server:path", ""));
				}
			}
		});

		return view;
	}

	/**
	 * Chooses the rationale text from three recipient-wide flags. Background is checked first, so
	 * it wins when both background and foreground hold.
	 */
	private void setLocationUsage()
	{
		DataStrategy dataStrategy = new DataStrategy(
				userHelper.isThereAnyRecipientsWithRequireLocationServices(),
				userHelper.isThereAnyRecipientsWithBreadcrumbs(),
				userHelper.isThereAnyRecipientsWithDriveWyze()
		);

		if (dataStrategy.background())
		{
			// Only the background branch fills the feature list. The foreground branch hides it
			// and the last branch hides both views.
			setFeatures(dataStrategy);
			setLocationUsageForBackground();
		}
		else if (dataStrategy.foreground())
		{
			setLocationUsageForForeground();
		}
		else
		{
			featureList.setVisibility(View.GONE);
			locationRequest.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends one formatted item per enabled feature, DriveWyze first, then breadcrumbs, with no
	 * extra separator. If neither is enabled the list text is empty.
	 */
	private void setFeatures(DataStrategy dataStrategy)
	{
		StringBuilder builder = new StringBuilder();
		if (dataStrategy.hasDriveWyze)
		{
			builder.append(makeFeature(getString(R.string.drivewyze_feature)));
		}
		if (dataStrategy.hasBreadcrumb)
		{
			builder.append(makeFeature(getString(R.string.geofances_feature)));
		}
		featureList.setText(builder.toString());
	}

	private String makeFeature(String feature)
	{
		return getResources().getString(R.string.background_location_feature_item, feature);
	}

	private void setLocationUsageForBackground()
	{
		// Android Q and later get wording that differs from earlier versions, each in its own
		// string resource.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			locationRequest.setText(getString(R.string.location_rational_always_on));
		}
		else
		{
			locationRequest.setText(getString(R.string.location_rational_always_on_pre_q));
		}
	}

	private void setLocationUsageForForeground()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			locationRequest.setText(getString(R.string.location_rational_in_use));
		}
		else
		{
			locationRequest.setText(getString(R.string.location_rational_in_use_pre_q));
		}

		featureList.setVisibility(View.GONE);
	}

	/**
	 * Colors follow the stored flag, not the last button pressed: green start when logging is on,
	 * red stop when it is off, and gray for the other button.
	 */
	private void setColors()
	{
		if (Chest.getRemoteLogging())
		{
			mStartLog.setBackgroundColor(getResources().getColor(R.color.green_pressed));
			mStartLog.setTextColor(getResources().getColor(R.color.white));

			mStopLog.setBackgroundColor(getResources().getColor(R.color.bg_window_gray));
			mStopLog.setTextColor(getResources().getColor(R.color.black));
		}
		else
		{
			mStopLog.setBackgroundColor(getResources().getColor(R.color.red_pressed));
			mStopLog.setTextColor(getResources().getColor(R.color.white));

			mStartLog.setBackgroundColor(getResources().getColor(R.color.bg_window_gray));
			mStartLog.setTextColor(getResources().getColor(R.color.black));
		}
	}

	private void resetELD()
	{
		// The analytics event is sent before logout so the active recipient id is still read.
		sendAnalyticsEvent(new AnalyticsEventCode(102312),
				Chest.getRecipientActived(getContext()).getRecipientId());

		GeotabManager.getInstance(getContext()).logoutUser(null);
		// Stores a reset flag in Chest alongside the logout call.
		Chest.putBoolean(Chest.RegistrationInfo.ELD_RESET, true);

		// Clearing the fields means onStop saves empty strings over the previous database and
		// server values.
		mEldDatabase.setText("");
		mEldServer.setText("");
	}


	private void demoButtonClickEvent()
	{
		if (++mDemoCount > 15)
		{
			mDemoBtn.setVisibility(View.VISIBLE);
			mDemoPassword.setVisibility(View.VISIBLE);

			// If demo was unlocked before, the toggle shows at once without the password being
			// typed again.
			if (Chest.Configs.getHasEnabledDemo())
			{
				showDemoToggle();
			}
		}
	}

	private void validateDemoPassword()
	{
		String typedPassword = mDemoPassword.getText().toString();

		// An empty entry returns with no feedback and changes nothing.
		if (StringUtils.isEmpty(typedPassword))
		{
			return;
		}

		String demoModePassword = BehaviorHelper.getDemoModePassword();

		// Once demo has been enabled, any non-empty entry passes. Otherwise the text must equal a
		// non-null configured password. A match is saved, so the next reveal skips the check.
		if (Chest.Configs.getHasEnabledDemo() || (demoModePassword != null && typedPassword.equals(demoModePassword)))
		{
			Chest.Configs.setHasEnabledDemoMode(true);
			showDemoToggle();
		}
	}

	private void showDemoToggle()
	{
		// Syncs the toggle to the saved mode before showing it. A change here fires
		// toggleDemoMode, which saves the same value again.
		if (Chest.Configs.getUseDemoMode())
		{
			mDemoToggle.setChecked(true);
		}
		else
		{
			mDemoToggle.setChecked(false);
		}

		mDemoToggle.setVisibility(View.VISIBLE);
	}

	private void toggleDemoMode(boolean isToggledOn)
	{
		if (isToggledOn)
		{
			Chest.Configs.setUseDemoMode(true);
			Toast.makeText(getContext(), "Demo Enabled", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Chest.Configs.setUseDemoMode(false);
			Toast.makeText(getContext(), "Demo Disabled", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onStop()
	{
		super.onStop();
		// Saves only when ELD is enabled, which matches the condition under which the fields were
		// filled.
		if (mELDEnabled)
		{
			Chest.putString("geotab:previous:database:name", mEldDatabase.getText().toString());
			Chest.putString("geotab:previous:server:path", mEldServer.getText().toString());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ctv_settings_autodetect_borders:
				// CheckedTextView does not flip itself on click, so the state is inverted here and
				// then read back for storage and analytics.
				mAutodetectBorders.setChecked(!mAutodetectBorders.isChecked());
				Chest.putBoolean(Chest.Configs.AUTODETECT_BORDERS, mAutodetectBorders.isChecked());

				sendAnalyticsEvent(new AnalyticsEventCode(10238),
						Chest.getRecipientActived(getContext()).getRecipientId(), mAutodetectBorders.isChecked());
				break;

			case R.id.ctv_settings_toggle_load_messages:

				mToggleLoadMessages.setChecked(!mToggleLoadMessages.isChecked());
				Chest.putBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, mToggleLoadMessages.isChecked());
				sendAnalyticsEvent(new AnalyticsEventCode(10239),
						Chest.getRecipientActived(getContext()).getRecipientId(), mToggleLoadMessages.isChecked());

				// Turning load-event messages on or off also clears the cached chat messages. The
				// result is only logged.
				ProcessorHelper.getInstance().clearChatMessages(removeMessageCacheOberver);

				break;

			case R.id.ctv_settings_select_server:
				Intent intent = new Intent(getActivity(), ServerChoosingActivity.class);
				// The extra asks the server chooser to check configs.
				intent.putExtra("check_configs", true);
				startActivity(intent);
				break;

			case R.id.ctv_settings_save_hos_password:
				mSaveHosPassword.setChecked(!mSaveHosPassword.isChecked());
				Chest.putBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, mSaveHosPassword.isChecked());

				sendAnalyticsEvent(new AnalyticsEventCode(102311),
						Chest.getRecipientActived(getContext()).getRecipientId(), mSaveHosPassword.isChecked());
				break;

			case R.id.migrate_data_btn:
				migrateDataToInternal();
				break;
		}
	}

	/**
	 * Does not migrate by itself. It reports the click and asks SettingsActivity to check
	 * permissions, and only the public startMigrationProcess starts the work.
	 */
	private void migrateDataToInternal()
	{
		final AnalyticsEventCode eventCode = new AnalyticsEventCode(999004);
		ArrayMap<String, Object> data = new ArrayMap<>();
		Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, data);

		if (getActivity() != null)
		{
			((SettingsActivity) getActivity()).checkForPermissions();
		}
	}

	private void setupMigrateDataButton(View root)
	{
		migrateData = root.findViewById(R.id.migrate_data_btn);
		migrateData.setOnClickListener(this);

		// The button stays visible until a migration attempt has been recorded, whether it
		// succeeded or failed.
		if (!Chest.Migration.hasAttemptedMigrationFromExternalToInternal())
		{
			migrateData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a progress dialog that stays up until one of the observers below hides it.
	 */
	public void startMigrationProcess()
	{
		showProgressDialog("Migrating data...");
		ProcessorHelper.getInstance().migrateDataFromExternalToInternal(dataMigrationObserver);
	}

	/**
	 * Both outcomes end in a restart once OK is pressed. Only the wording differs.
	 */
	private void showPostMigrationMessage(boolean success)
	{
		showMessage(
				"Data Migration",
				success ? "Data migrated successfully. The application will now restart so the changes can take effect." :
						"Data could not be migrated. The application will restart and you'll need to re-register.",
				"OK",
				(dialog, b) -> {
					dialog.dismiss();
					restartApplication();
				}
		);
	}

	/**
	 * Relaunches with CLEAR_TASK | NEW_TASK and then ends the process, so everything starts from a
	 * cold launch. With no context or no launch intent it does nothing and the app keeps running.
	 */
	private void restartApplication()
	{
		if (getContext() != null)
		{
			String packageName = getContext().getPackageName();
			Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);

			if (intent != null)
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);

				if (getActivity() != null)
				{
					getActivity().finish();
				}

				Runtime.getRuntime().exit(0);
			}
		}
	}

	private Observer<Boolean> dataMigrationObserver = new SimpleObserver<Boolean>()
	{
		@Override
		public void onNext(Boolean success)
		{
			// The attempt is recorded first, so the button will not reappear whatever the outcome.
			Chest.Migration.setHasAttemptedMigrationFromExternalToInternal(true);

			final AnalyticsEventCode eventCode = new AnalyticsEventCode(999001);
			sendAnalyticsSingleValueEvent(eventCode, success);

			if (success)
			{
				migrateData.setVisibility(View.GONE);
				hideProgressDialog();
				showPostMigrationMessage(true);
			}
			else
			{
				// On a failed migration (false), internal user data is cleared. The dialog stays
				// up until clearUserDataObserver responds.
				ProcessorHelper.getInstance().clearInternalUserData(Processor.getId(), clearUserDataObserver);
			}
		}

		@Override
		public void onError(Throwable e)
		{
			// On an error, clearUserData is called instead of clearInternalUserData, and the
			// attempt flag is not set here. It is set only if clearing then succeeds.
			ProcessorHelper.getInstance().clearUserData(Processor.getId(), clearUserDataObserver);
		}
	};

	private Observer<Void> clearUserDataObserver = new SimpleObserver<Void>()
	{
		@Override
		public void onNext(Void aVoid)
		{
			// Clearing succeeded: the attempt is recorded and the failure message leads to a
			// restart and re-registration.
			Chest.Migration.setHasAttemptedMigrationFromExternalToInternal(true);

			hideProgressDialog();
			showPostMigrationMessage(false);
		}

		@Override
		public void onError(Throwable e)
		{
			// If clearing fails, the dialog closes and the error is shown with no restart.
			hideProgressDialog();
			showError(e);
		}
	};

	/**
	 * The analytics helpers put the recipient under "fleetId", an optional boolean under "type",
	 * or a bare value under "singleValue".
	 */
	private void sendAnalyticsEvent(AnalyticsEventCode analyticsEventCode, String recipientId)
	{
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("fleetId", recipientId);
		Analytics.getInstance(TransFloApp.instance).sendEvent(analyticsEventCode, map);
	}

	private void sendAnalyticsEvent(AnalyticsEventCode analyticsEventCode, String recipientId, boolean flag)
	{
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("fleetId", recipientId);
		map.put("type", flag);
		Analytics.getInstance(TransFloApp.instance).sendEvent(analyticsEventCode, map);
	}

	private void sendAnalyticsSingleValueEvent(AnalyticsEventCode analyticsEventCode, Object object)
	{
		ArrayMap<String, Object> map = new ArrayMap<>();
		map.put("singleValue", object);
		Analytics.getInstance(TransFloApp.instance).sendEvent(analyticsEventCode, map);
	}

	private Observer<Boolean> removeMessageCacheOberver = new SimpleObserver<Boolean>()
	{
		@Override
		public void onNext(Boolean aBoolean)
		{
			// A false result is ignored and errors are only printed. Neither changes the UI.
			if (aBoolean)
			{
				Log.d(TAG, "cached messages successfully cleared");
			}
		}

		@Override
		public void onError(Throwable e)
		{
			e.printStackTrace();
		}
	};
}

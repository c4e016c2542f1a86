/*
 * Decides how to open Drivewyze and routes the user to the result. Every onStart runs
 * LaunchDrivewyzeOperation through a Processor with forceLaunch false. The observer reacts to the
 * resulting intent in one of three ways: a null intent shows a generic error, an intent with the
 * action "dwAlert" asks the user to confirm a fleet mismatch, and any other intent is started
 * before this screen finishes. Choosing Proceed in that prompt runs the operation again with
 * forceLaunch true.
 */
package com.vellaria.transflonowplus.drivewyze.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.drivewyze.operation.LaunchDrivewyzeOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

import rx.Observer;

public class DWLaunchActivity extends BaseActivity {

	private final Observer<Intent> dwLaunchObserver = new SimpleObserver<Intent>() {
		@Override
		public void onNext(Intent openDW) {

			// Results can arrive after the activity is destroyed; they are dropped so that no
			// dialog or activity is started from a dead window.
			if(isDestroyed()){
				return;
			}

			if(openDW == null){
				showGenericError();
			}else if(openDW.getAction() != null && openDW.getAction().equals("dwAlert")){
				showDWNewFleetAlert();
			}else{
				startActivity(openDW);
				finish();
			}
		}

		@Override
		public void onError(Throwable error) {
			error.printStackTrace();
			showError(error);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acivity_dw_launch);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on create, so the launch decision is repeated whenever the
		// screen becomes visible again.
		launchDrivewyze(false);
	}

	private void launchDrivewyze(boolean forceLaunch) {
		new Processor<Intent>().performOperation(Processor.getId(),
				new LaunchDrivewyzeOperation(getApplicationContext(),forceLaunch),
				dwLaunchObserver
		);
	}

	private void showGenericError(){
		new AlertDialog.Builder(this).setMessage(getString(R.string.dw_error_info_not_found))
									.setPositiveButton(R.string.label_ok,(dialog, which) -> finish())
									.setCancelable(false).show();
	}

	private void showDWNewFleetAlert() {

		new AlertDialog.Builder(this).setMessage(getString(R.string.warning_dw_fleet_mismatch))
									 .setPositiveButton(getString(R.string.label_proceed),(dialog, which) -> {
									 	showProgressDialog(R.string.dialog_progress_loading);
									 	// Repeats the same operation and observer with forceLaunch
									 	// true, which is how the user's confirmation of the fleet
									 	// mismatch reaches LaunchDrivewyzeOperation.
									 	launchDrivewyze(true);
									 })
									 .setNegativeButton(getString(R.string.label_cancel),(dialog, which) -> onCancel())
									 .setCancelable(false).show();
	}

	private void onCancel() {
		finish();
	}
}

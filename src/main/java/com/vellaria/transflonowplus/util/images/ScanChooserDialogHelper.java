/*
 * Offers a dialog listing scan options for a load and starts the matching upload activity.
 * createChooserDialog packs the load and integration stop id into fragment arguments, and onAttach
 * reads them back and looks up the load's recipient. onCreateDialog then fills the list from the
 * recipient's upload names. Row 0 opens a document scan and any other row a photo scan for the
 * upload at that index. A Chest flag chooses between two title texts and is deleted when Done is
 * pressed.
 */
package com.vellaria.transflonowplus.util.images;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.activities.uploads.LoadScanDataSummary;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;

public class ScanChooserDialogHelper {

	private static final String EXTRA_LOAD = "extra_load";
	private static final String EXTRA_STOP_ID = "extra_stop_id";

	private static final int SCAN_WITH = 0;

	/**
	 * Values go through fragment arguments, which the framework keeps when the fragment is
	 * recreated, so the dialog can be rebuilt from them.
	 */
	public static ScanChooserDialog createChooserDialog(LoadShortModel load, String integrationStopId) {
		Bundle args = new Bundle();

		args.putParcelable(EXTRA_LOAD, load);
		args.putString(EXTRA_STOP_ID, integrationStopId);

		ScanChooserDialog d = new ScanChooserDialog();
		d.setArguments(args);

		return d;
	}

	public static class ScanChooserDialog extends DialogFragment {

		private LoadShortModel load;
		private RecipientHelper recipient;

		private String integrationStopId;

		private ArrayAdapter<String> adapter;

		@Override
		public void onAttach(final Context context) {
			super.onAttach(context);
			// Runs before onCreateDialog, so load, recipient and the still empty adapter are ready
			// when the dialog is built.
			if (getArguments() != null) {
				load = getArguments().getParcelable(EXTRA_LOAD);
				integrationStopId = getArguments().getString(EXTRA_STOP_ID);
			}

			// Recipient stays null without a load, and onCreateDialog then leaves the list empty.
			if (load != null) {
				recipient = Chest.getUserHelper(context)
				                 .getRecipient(load.getRecipientId());
			}

			adapter = new ArrayAdapter<>(context, R.layout.item_scan_chooser, R.id.scan_chooser_title);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			// Without a load or recipient the dialog has no custom title and an empty list, so
			// only Done is usable and the click handlers, which dereference both, cannot be
			// reached.
			if (load != null && recipient != null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View titleView = inflater.inflate(R.layout.layout_dialog_title_with_subtitle, null);

				// bypassConfirmation is true only when the key exists and holds true. When the key
				// is absent or false, false is written and the scan title is shown. Only a stored
				// true switches the title to the scan-more text.
				final boolean bypassConfirmation = Chest.contains("::load_scanning_dialog_confirmation") && Chest.getBoolean(
						"::load_scanning_dialog_confirmation", false);
				if (!bypassConfirmation) {
					Chest.putBoolean("::load_scanning_dialog_confirmation", false);
				}

				TextView title = (TextView) titleView.findViewById(R.id.dialog_title_text);
				title.setText(getString(!bypassConfirmation ? R.string.label_home_scan_title : R.string.label_home_scan_more));
				builder.setCustomTitle(titleView);

				String[] scanChoices = recipient.getUploadsNameForLoadEvents(getActivity());
				adapter.addAll(scanChoices);
			}

			// Done deletes the flag before dismissing, so the next dialog starts from the scan
			// title; cancelling with back goes to the fragment's onCancel and leaves the flag in
			// place.
			builder.setNegativeButton(R.string.action_done, (dialog, which) -> {
				handleDialogClosed();
				dismiss();
			});

			AlertDialog scanDialog = builder.create();
			scanDialog.setOnCancelListener(this);
			// Touches outside the dialog do not dismiss it.
			scanDialog.setCanceledOnTouchOutside(false);

			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View container = inflater.inflate(R.layout.layout_list_view, null);
			ListView subList = (ListView) container.findViewById(R.id.scan_div_list);
			subList.setDivider(new ColorDrawable(Color.GRAY));
			subList.setDividerHeight(1);
			subList.setFooterDividersEnabled(true);
			subList.setAdapter(adapter);
			subList.setOnItemClickListener((parent, view, position, id) -> {
				// Relies on the name list and getUploadsForLoadEvents sharing one order, so row n
				// maps to upload n; index 0 is always taken as the document scan.
				if (position == SCAN_WITH) {
					handleDocScanClick();
				} else {
					handlePhotoScanClick(position);
				}
			});
			scanDialog.setView(container);

			return scanDialog;
		}

		private void handleDocScanClick() {
			// The destination zip becomes an empty string when the load has no destination.
			final LoadScanDataSummary summary = new LoadScanDataSummary(load.getId(),
			                                                            load.getScanLoadNumber(),
			                                                            load.getBolNumber(),
			                                                            load.getTo() != null ? load.getTo()
			                                                                                       .getZip() : "",
			                                                            integrationStopId);
			final Intent docIntent = ResolveNextUploadActivity.getDocScanIntent(getActivity(), recipient, null, summary, null, null);
			// These extras mark the launch as coming from the load view; both scan paths use
			// request code 1234, so results return to this fragment.
			docIntent.putExtra("from_load_view", true);
			docIntent.putExtra("extra_upload_source", "go_to_load_view");
			startActivityForResult(docIntent, 1234);
		}

		private void handlePhotoScanClick(int position) {
			final LoadScanDataSummary loadScanData = new LoadScanDataSummary(load.getId(),
			                                                                 load.getScanLoadNumber(),
			                                                                 load.getBolNumber(),
			                                                                 load.getTo() != null ? load.getTo()
			                                                                                            .getZip() : "",
			                                                                 integrationStopId);

			final UploadHelper uploadHelper = recipient.getUploadsForLoadEvents()
			                                           .get(position);
			final Intent photoIntent = ResolveNextUploadActivity.getPhotoScanIntent(getActivity(),
			                                                                        recipient,
			                                                                        uploadHelper,
			                                                                        null,
			                                                                        loadScanData,
			                                                                        null,
			                                                                        null);
			photoIntent.putExtra("from_load_view", true);
			photoIntent.putExtra("extra_upload_source", "go_to_load_view");
			startActivityForResult(photoIntent, 1234);
		}

		private void handleDialogClosed() {
			Chest.delete("::load_scanning_dialog_confirmation");
		}
	}
}

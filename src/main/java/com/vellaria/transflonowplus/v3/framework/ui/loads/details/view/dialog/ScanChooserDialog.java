/*
 * Dialog that lists upload kinds for a load and starts the matching scan screen when one is
 * tapped. newInstance packs the load's identifiers into arguments, onCreate copies them into
 * fields, and onCreateDialog builds a list whose rows are the upload names from the active
 * recipient. Row 0 launches a document scan and every other row a photo scan for the upload at
 * that position. Both routes send a LoadScanDataSummary built from the stored fields and start the
 * screen from the hosting activity with request code 1000.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.LoadScanDataSummary;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.dialog.PGDialogFragment;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Adapter;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScanChooserDialog extends PGDialogFragment {

  /**
   * Reassigned in onCreate, once the fragment is attached and getActivity() returns its host.
   */
  private RecipientHelper fleet = Chest.getRecipientActived(getActivity());
  public static final String ARG_LOAD_ID = "arg.load.id";
  public static final String ARG_LOAD_NUMBER = "arg.load.number";
  public static final String ARG_BOL_NUMBER = "arg.bol.number";
  public static final String ARG_ZIP = "arg.zip";
  public static final String ARG_INTEGRATION_STOP_ID = "arg.integration.stop.id";

  private long loadId;
  private String loadNumber;
  private String bolNumber;
  private String zip;
  private String integrationStopId;
  /**
   * Row position that selects the document scan in the click listener.
   */
  private static final int SCAN_WITH = 0;

  public ScanChooserDialog() {
  }

  /**
   * The restore flag is stored under key.restore, a key not read anywhere in this class.
   */
  public static ScanChooserDialog newInstance(long loadId, String loadNumber,
      String bolNumber, String zip, String integrationStopId, boolean restore) {

    Bundle bundle = new Bundle();
    bundle.putLong(ARG_LOAD_ID, loadId);
    bundle.putString(ARG_LOAD_NUMBER, loadNumber);
    bundle.putString(ARG_BOL_NUMBER, bolNumber);
    bundle.putString(ARG_ZIP, zip);
    bundle.putString(ARG_INTEGRATION_STOP_ID, integrationStopId);
    bundle.putBoolean("key.restore", restore);

    ScanChooserDialog scanChooserDialog = new ScanChooserDialog();
    scanChooserDialog.setArguments(bundle);

    return scanChooserDialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    fleet = Chest.getRecipientActived(getActivity());
    // Missing arguments fall back to -1 for the load id and null for the strings, and those values
    // pass unchanged into newData.
    loadId = getArguments().getLong(ARG_LOAD_ID, -1);
    loadNumber = getArguments().getString(ARG_LOAD_NUMBER, null);
    bolNumber = getArguments().getString(ARG_BOL_NUMBER, null);
    zip = getArguments().getString(ARG_ZIP, null);
    integrationStopId = getArguments().getString(ARG_INTEGRATION_STOP_ID, null);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.layout_dialog_scan_division, null);

    Adapter adapter;

    // Position 0 starts a document scan, any other position a photo upload
    OnClickListener<Integer> onItemClickListener = position -> {
      if (position == SCAN_WITH) {
        handleDocScanClick();
      } else {
        handlePhotoScanClick(position);
      }
    };

    // One row is made per name, so a row's adapter position equals the name's index in this array.
    final String[] names = fleet.getUploadsNameForLoadEvents(getActivity());
    RecyclerView divisionList = view.findViewById(R.id.scanDivisionsRecyclerView);
    divisionList.addItemDecoration(
        new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider)));

    List dataSource = new ArrayList<>();
    for (String name : names) {
      ScanDivisionItem item = new ScanDivisionItem(name);
      dataSource.add(item);
    }
    adapter = new Adapter<>(
        new ScanDivisionBinder(new ScanDivisionClick(onItemClickListener)), dataSource);
    divisionList.setAdapter(adapter);

    Dialog dialog = new AlertDialog.Builder(getContext())
        .setView(view)
        .setPositiveButton(R.string.action_done, (dialog1, which) -> dismiss())
        .create();
    // Taps outside the dialog do not close it; the Done button dismisses it.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  private void handleDocScanClick() {
    final Intent docScanIntent =
        ResolveNextUploadActivity.getDocScanIntent(getActivity(), fleet, null, newData(),
            null, null);
    docScanIntent.putExtra("from_load_view", true);
    docScanIntent.putExtra("extra_upload_source", "go_to_load_view");
    // Launched through the activity rather than this fragment, so the result for request code 1000
    // arrives in the activity's onActivityResult.
    getActivity().startActivityForResult(docScanIntent, 1000);
  }

  private void handlePhotoScanClick(int position) {
    // The row position indexes getUploadsForLoadEvents directly, so that list must follow the
    // order of the names list; tapping row 2 reads element 2.
    UploadHelper uploadHelper = fleet.getUploadsForLoadEvents().get(position);

    Intent photoScanIntent =
        ResolveNextUploadActivity.getPhotoScanIntent(getActivity(), fleet, uploadHelper, null,
            newData(), null, null);
    photoScanIntent.putExtra("from_load_view", true);
    photoScanIntent.putExtra("extra_upload_source", "go_to_load_view");
    getActivity().startActivityForResult(photoScanIntent, 1000);
  }

  /**
   * Builds a new summary from the fields set in onCreate, so it must not run before onCreate.
   */
  private LoadScanDataSummary newData() {
    return new LoadScanDataSummary(loadId, loadNumber, bolNumber, zip, integrationStopId);
  }
}

/*
 * Shows the fetched deliveries as a scan list, with one row per load and a final row for other
 * documents. Selecting a load row reports that load to the host through OnLoadListCallbacks. The
 * adapter calls startLoadScan through LoadScanIconListener, which opens document scanning
 * pre-filled with the load's identifiers and destination zip. Selecting the final row opens
 * document scanning for the recipient, but only when the recipient's features allow scanning.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.activities.uploads.LoadScanDataSummary;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadsScanAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadsScanAdapter.LoadScanIconListener;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadsScanAdapter.LoadScanItem;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadsScanAdapter.ShortLoadInfoDataModel;

import java.util.ArrayList;
import java.util.List;

public class LoadsScanListFragment extends LoadsListFragment
    implements LoadScanIconListener {

  @Override
  protected void buildLoadListView() {
    Context applicationContext = getActivity();

    // getActivity is null once the fragment has been removed, so a result that arrives late is
    // ignored instead of building rows without a context.
    if (isDetached() || applicationContext == null) {
      return; // do nothing if the view is already detached.
    }

    buildLoadList(applicationContext.getApplicationContext());
  }

  @Override
  public void onListItemClick(final ListView listView, final View view,
                              final int position, final long id) {
    Bundle load = new Bundle();
    // Rows follow the order of allItems: every row before the last is a ShortLoadInfoDataModel,
    // and the last is the plain other-documents item.
    LoadScanItem item = (LoadScanItem) getItem(position);
    if (item instanceof ShortLoadInfoDataModel) {
      load.putParcelable(OnLoadListCallbacks.EXTRA_LOAD,
          ((ShortLoadInfoDataModel) item).getShortModel());
      load.putBoolean(OnLoadListCallbacks.EXTRA_FROM_LIST, true);
      mListener.onLoadSelected(load);
    } else {
      // A null intent, meaning the recipient is unknown or cannot scan documents, leaves the tap
      // with no effect.
      Intent intent = getScanIntent(getBaseActivity(), mRecipientId);
      if (intent != null) {
        startActivity(intent);
      }
    }
  }

  private void buildLoadList(final Context context) {
    // mLoads has been set by the base observer before buildLoadListView calls this method.
    int size = mLoads.size();
    List<LoadScanItem> allItems = new ArrayList<>(size);
    for (LoadShortModel loadData : mLoads) {
      ShortLoadInfoDataModel item =
          new ShortLoadInfoDataModel(loadData.getId());
      item.setShortModel(loadData);
      item.setLoadName(loadData.getLoadNumber());
      // The route label is set only when both ends have a non-empty city and state. For example,
      // Austin, tx to Reno, nv becomes "Austin, TX", an arrow, then "Reno, NV". Otherwise the row
      // has no route label.
      if (!loadData.getFrom().getCity().isEmpty()
          && !loadData.getFrom().getState().isEmpty()
          && !loadData.getTo().getCity().isEmpty()
          && !loadData.getTo().getState().isEmpty()) {
        String from = loadData.getFrom().getCity() + ", "
            + loadData.getFrom().getState().toUpperCase();
        String to = loadData.getTo().getCity() + ", "
            + loadData.getTo().getState().toUpperCase();
        item.setToFromLabel(from + " " + '\u2192' + " " + to);
      }
      allItems.add(item);
    }
    // The other-documents row is always added last, so the list has mLoads.size() + 1 rows and is
    // never empty.
    allItems.add(new LoadScanItem(getString(R.string.load_scan_other_documens)));
    LoadsScanAdapter adapter =
        new LoadsScanAdapter(context, allItems, this);
    setListAdapter(adapter);
    adapter.notifyDataSetChanged();
    hideProgressDialog();
  }

  @Override
  public void startLoadScan(LoadShortModel load) {
    // The summary carries the load id, the scan load number, the BOL number and the destination
    // zip, with null as the last argument.
    final LoadScanDataSummary loadSummary =
        new LoadScanDataSummary(load.getId(),
            load.getScanLoadNumber(), load.getBolNumber(),
            load.getTo().getZip(), null);

    RecipientHelper activeRecipient =
        Chest.getRecipientActived(getActivity());
    // request the document scanning app now
    Intent intent =
        ResolveNextUploadActivity.getDocScanIntent(getActivity(),
            activeRecipient, null, loadSummary,
            null, null);
    // Marks the scan as started from this list view.
    intent.putExtra("extra_upload_source", "go_to_load_scan_list_view");
    getActivity().startActivity(intent);
  }

  private Intent getScanIntent(Context context, final String recipientId) {
    RecipientHelper recipient =
        Chest.getUserHelper(context).getRecipient(recipientId);
    Intent intent = null;
    if (recipient != null && recipient.getFeatures().canScanDocs()) {
      intent = ResolveNextUploadActivity
          .getDocScanIntent(context, recipient, null);
      intent.putExtra("extra_upload_source", "go_to_load_scan_list_view");
    }
    return intent;
  }
}

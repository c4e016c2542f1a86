/*
 * Lists the on-demand batches of the active recipient and lets the user open one or start a
 * search. A GetTODBatchListOperation runs through Processor, and its result is mapped into adapter
 * rows with plural-aware expiry and page texts. mOperationId stops loads from overlapping. It is
 * set when a load starts, cleared on completion or error, saved in instance state, and reattached
 * to the new observer when the fragment is recreated. Loads start on create, on pull-to-refresh,
 * and on resume when the refreshList flag is set. Tapping a row opens TODBatchViewerActivity for
 * that batch's confirmation number.
 */
package com.vellaria.transflonowplus.ui.fragments.ondemand;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.operations.impl.ondemand.GetTODBatchListOperation;
import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;
import com.vellaria.transflonowplus.ui.adapters.ondemand.TODBatchAdapter;
import com.vellaria.transflonowplus.ui.fragments.BasePullToRefreshFragment;
import com.vellaria.transflonowplus.ui.gross.tod.search.TODSearchSplit;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class TODBatchListFragment extends BasePullToRefreshFragment {

  private static final String TAG = LogUtils.makeLogTag(TODBatchListFragment.class);
  /**
   * Prefixing the key with TAG keeps it apart from keys that other classes put in the same bundle.
   */
  private static final String KEY_OPERATION_ID = TAG + "::operation_id";

  private TextView mEmptyList;
  private TextView tv_RecipientName;
  private Button btn_search;
  private UploadHelper remoteDelivery;

  private TODBatchListObserver batchObserver;
  private long mOperationId = -1;

  /**
   * The flag is set from outside; onResume reloads once if it is true and then clears it.
   */
  private Boolean refreshList = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
    }

    if (getListAdapter() != null) {
      setListShown(false);
    }

    batchObserver = new TODBatchListObserver();
    // Read once here and checked later in onActivityCreated to decide whether the search button is
    // shown.
    remoteDelivery = Chest.getRecipientActived(getActivity()).getRemoteDelivery();

    // A restored id gets this fragment's observer while its load still runs; a load lost with the
    // process is started again below.
    if (mOperationId > 0 && !Processor.reattach(mOperationId, batchObserver)) {
      mOperationId = -1;
    }

    // If a reattached load is still running, this call only shows the progress dialog and does not
    // start a second load.
    startProperOperation();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (remoteDelivery == null
        || remoteDelivery.getFields() == null
        || remoteDelivery.getFields().size() == 0) {

      // btn_search is already set, because onCreateView runs before onActivityCreated.
      btn_search.setVisibility(View.GONE);

    } else {

      btn_search.setVisibility(View.VISIBLE);
      btn_search.setOnClickListener(view -> {
        Intent intent = TODSearchSplit.createIntent(getActivity());
        // The search screen receives the active recipient under the extra key that
        // SearchCriteriaFieldsFragment also saves its helper under.
        intent.putExtra("recipient_model_extra", Chest.getRecipientActived(getActivity()));
        startActivity(intent);
      });
    }

    tv_RecipientName.setText(RecipientHelper.buildRecipientFullName(Chest.getRecipientActived(getActivity())));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_tod_batch_list, container, false);

    tv_RecipientName = (TextView) view.findViewById(R.id.tv_recipient_name);
    btn_search = (Button) view.findViewById(R.id.btn_list_bottom);

    initPullToRefresh(view);

    mEmptyList = (TextView) view.findViewById(android.R.id.empty);
    mEmptyList.setVisibility(View.INVISIBLE);
    mEmptyList.setText("No batches");

    // A load restored from saved state shows the refresh indicator straight away.
    if (mOperationId > 0) {
      startRefreshing();
    }

    return view;
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    // Open the selected batch
    TODBatchAdapter.TODBatchDataModel item =
        (TODBatchAdapter.TODBatchDataModel) getItem(position);

    // The confirmation number becomes the viewer's object id, and the notification id is left
    // empty.
    startTODBatchViewerActivity(item.getCONFNUMBER(),"");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putLong(KEY_OPERATION_ID, mOperationId);
  }

  @Override
  public void onResume() {
    super.onResume();

    if (getRefreshList()) {
      startProperOperation();
    }

    // The flag is cleared even when no reload ran, so a later resume does not reload.
    setRefreshList(false);
  }

  @Override
  protected void doRefreshAction() {
    super.doRefreshAction();

    // If a load is still in flight, the refresh only shows the dialog, and that load's result
    // fills the list.
    startProperOperation();

    setRefreshList(false);
  }

  private void startProperOperation() {
    // Display a progress dialog while loading the list
    showProgressDialog(getString(R.string.dialog_progress_loading));

    // No new load starts while an operation id is held.
    if (mOperationId < 1L) {
      // Load the batch list using an Observable
      mOperationId = Processor.getId();
      // The id is taken before the call, so onSaveInstanceState can store it while the load runs.
      new Processor<List<TODBatchModel>>()
          .performOperation(mOperationId, new GetTODBatchListOperation(getActivity()), batchObserver);
    }
  }

  private void populateList(List<TODBatchModel> batches) {
    List<TODBatchAdapter.TODBatchDataModel> models = new ArrayList<>();
    TODBatchAdapter.TODBatchDataModel dataModel;

    for (TODBatchModel batch : batches) {
      dataModel = new TODBatchAdapter.TODBatchDataModel(batch.getConfirmationNumber());

      // getQuantityString picks the plural form from the count and also formats that count into
      // the text, so 1 gets the singular form and 5 the plural.
      dataModel.setmDaysToExpire(getResources().getQuantityString(R.plurals.tod_batch_expiration_days,
          batch.getDaysToExpiration(), batch.getDaysToExpiration()));

      dataModel.setmDocumentTitle(batch.getTitle());

      dataModel.setmNoPages(getResources().getQuantityString(R.plurals.tod_batch_number_pages,
          batch.getNumberOfPages(), batch.getNumberOfPages()));

      // The inserted timestamp is reformatted from full timestamp form to full date form for
      // display.
      dataModel.setmTimestamp(DateFormatter.fromFullTimestampToFullDate(batch.getInsertedDateTime()));

      models.add(dataModel);
    }

    // An empty result shows the "No batches" text with an empty adapter.
    if (models.isEmpty()) {
      // The empty adapter still replaces any earlier list, so old rows do not stay on screen.
      mEmptyList.setVisibility(View.VISIBLE);
      setListAdapter(new TODBatchAdapter(getContext(), models));

    } else {
      mEmptyList.setVisibility(View.INVISIBLE);
      // Create the adapter
      TODBatchAdapter adapter = new TODBatchAdapter(getContext(), models);

      // Attach adapter to ListView
      setListAdapter(adapter);
    }

    // Every successful load ends here; the error path hides the dialog in onError.
    hideProgressDialog();
  }

  /**
   * Special observer for the batch list operation.
   */
  private class TODBatchListObserver implements Observer<List<TODBatchModel>> {
    @Override
    public void onNext(List<TODBatchModel> batches) {
      populateList(batches);
    }

    @Override
    public void onCompleted() {
      // Clearing the id lets the next refresh or resume start a new load.
      mOperationId = -1;

      clearRefreshing();
    }

    @Override
    public void onError(Throwable e) {
      hideProgressDialog();
      mOperationId = -1;

      e.printStackTrace();

      // If the fragment has no base activity, it returns before touching the refresh views.
      if (getBaseActivity() == null) {
        return;
      }

      // Stops the refresh indicator and reports the error through the base fragment.
      clearRefreshingWithError(e);

      hideProgressDialog();
    }
  }

  /**
   * Builds a notification wrapper that carries only an object id and a notification id, which is
   * the same type SearchCriteriaFieldsFragment passes to the viewer.
   */
  private void startTODBatchViewerActivity(String objectId, String docFilename) {
    // Create a TODBatchViewerActivity with the objectId...
    NotificationWrapperModel model = new NotificationWrapperModel();
    NotificationModel notificationModel = new NotificationModel();
    model.setNotification(notificationModel);
    notificationModel.setObjectId(objectId);
    notificationModel.setNotificationId(docFilename);

    TODBatchViewerActivity.launch(getActivity(), model);
  }

  public Boolean getRefreshList() {
    return refreshList;
  }

  /**
   * Typically set before this fragment resumes, so that onResume reloads the list.
   */
  public void setRefreshList(Boolean refreshList) {
    this.refreshList = refreshList;
  }
}

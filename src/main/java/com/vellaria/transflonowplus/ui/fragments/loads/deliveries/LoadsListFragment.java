/*
 * Base list fragment that fetches one recipient's deliveries, optionally filtered by a name and
 * value pair, and shows an offline footer and a load-search button. The fragment arguments supply
 * the title, recipient id and filter. onResume, pull-to-refresh and network changes all call
 * startProperOperation. That method picks a cache-only or cache-plus-cloud preference and passes
 * mLoadsListObserver to ProcessorHelper. Each result is stored in mLoads and handed to
 * buildLoadListView, which is empty here so that subclasses can render the list. The host activity
 * must implement OnLoadListCallbacks, which is checked in onAttach.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.fragments.BasePullToRefreshFragment;
import com.vellaria.transflonowplus.ui.gross.loads.search.SearchFieldSplit;
import com.vellaria.transflonowplus.util.NetUtil;

import rx.Observer;

public class LoadsListFragment extends BasePullToRefreshFragment {

  /**
   * Interface defining the callback handler for the
   * LoadListFragment.
   */
  public interface OnLoadListCallbacks {
    /**
     * Keys for the Bundle passed to onLoadSelected.
     */
    String EXTRA_LOAD = "load";
    String EXTRA_FULL_LOAD = "full_load";
    String EXTRA_LOAD_RECIPIENT_ID = "load_recipient_id";
    String EXTRA_LOAD_ID = "load_id";
    String EXTRA_LEG = "leg_model";
    String EXTRA_FROM_LIST = "from_list";

    /**
     * Called when an item in the list has been selected.
     *
     * @param args Bundle The item selected information
     */
    void onLoadSelected(final Bundle args);
  }

  /**
   * Argument keys read in onCreate and onViewCreated. A missing filter, filter value or recipient
   * id defaults to an empty string.
   */
  public static final String DELIVERIES_LIST_TITLE_EXTRA =
      "deliveries_list_title_extra";

  public static final String RECIPIENT_ID_EXTRA = "recipient_id_extra";

  public static final String DELIVERIES_FILTER_EXTRA =
      "delivery_filter_extra";

  public static final String DELIVERIES_FILTER_VALUE_EXTRA =
      "delivery_filter_value_extra";

  private static final String TAG = "";

  private String mDeliveryFilter;

  private String mDeliveryFilterValue;

  /**
   * When the recipient id is empty, startProperOperation returns without requesting anything.
   */
  protected String mRecipientId;

  private Button mSearchButton;

  /**
   * Operation id used for ProcessorHelper calls. It is assigned in onCreate and set back to -1
   * when an operation completes or fails.
   */
  private long mOperationId = -1;

  protected OnLoadListCallbacks mListener;

  protected String emptyText = "";

  /**
   * Most recent list delivered by mLoadsListObserver. Subclasses read it when building their rows.
   */
  protected LoadShortListModel mLoads;

  /**
   * Callback shared by every delivery request. Each emitted list is stored and passed to
   * buildLoadListView, and both completion and failure end the refresh indicator.
   */
  private final Observer<LoadShortListModel> mLoadsListObserver =
      new Observer<LoadShortListModel>() {
        @Override
        public void onCompleted() {
          LoadsListFragment.this.mOperationId = -1;
          clearRefreshing();
        }

        @Override
        public void onError(Throwable throwable) {
          LoadsListFragment.this.mOperationId = -1;
          // With no base activity attached there is nothing to update, so only the operation id is
          // cleared.
          if (getBaseActivity() == null) {
            return;
          }

          clearRefreshing();
          // A failed sync reuses the footer to show a backend error message, which also hides the
          // search button.
          displayOfflineFooterMessage(true,
              getString(R.string.backend_error_message_list_sync));
        }

        @Override
        public void onNext(LoadShortListModel loadShortModels) {
          LoadsListFragment.this.mLoads = loadShortModels;
          buildLoadListView();
        }
      };

  /**
   * {@inheritDoc}.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDeliveryFilter =
        getArguments().getString(DELIVERIES_FILTER_EXTRA, "");
    mDeliveryFilterValue =
        getArguments().getString(DELIVERIES_FILTER_VALUE_EXTRA, "");
    mRecipientId = getArguments().getString(RECIPIENT_ID_EXTRA, "");
    mOperationId = Processor.getId();

    // When an adapter already exists, the list is set as not shown until new data arrives.
    if (getListAdapter() != null) {
      setListShown(false);
    }
  }

  /**
   * Assigns the current context for the <code>LoadsListFragment</code> and
   * verifies it implements the necessary <code>OnLoadListCallbacks</code>.
   *
   * @param context Context The current <code>Activity</code>
   */
  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    // The cast fails when the host does not implement OnLoadListCallbacks. The exception is then
    // rethrown with a readable message.
    try {
      mListener = (OnLoadListCallbacks) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement"
          + " OnDeliveryListCallbacks interface.");
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container, final Bundle savedState) {

    View root = inflater.inflate(R.layout.fragment_deliveries_list, container, false);

    mSearchButton = (Button) root.findViewById(R.id.btn_search_load);

    return root;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedState) {
    super.onViewCreated(view, savedState);

    String title = getArguments().getString(DELIVERIES_LIST_TITLE_EXTRA);

    getBaseActivity().setTitle(title);

    initPullToRefresh(view);

    // The empty-list text is generic when there is no filter, and includes the title when a filter
    // is set.
    if (TextUtils.isEmpty(mDeliveryFilter)) {
      emptyText = getString(R.string.label_no_loads_without_cat);
    } else {
      emptyText = getString(R.string.label_no_loads, title);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Passing null lets startProperOperation choose a preference from the current connectivity.
    startProperOperation(null);

    // Check if this recipient allows SearchLoad
    RecipientHelper recipient = Chest.getRecipientActived(getActivity());
    // The button is made visible only for recipients whose features allow load search.
    if (recipient.getFeatures().canLoadSearch()) {
      mSearchButton.setVisibility(View.VISIBLE);
    }

    mSearchButton.setOnClickListener(v ->
        launchSearchView());
  }

  /**
   * This method runs when pull to refresh action is started.
   */
  @Override
  protected void doRefreshAction() {
    super.doRefreshAction();

    startProperOperation(null);
  }

  @Override
  public void networkOnline() {
    // A network change forces the matching preference, instead of checking connectivity again.
    startProperOperation("cache_cloud_sources");
  }

  @Override
  public void networkOffline() {
    startProperOperation("cache_only");
  }

  /**
   * Start operation for getting the load information.
   * Retrieve preference specifies from where this operation can get the data.
   *
   * @param retrievePreference string with preference value.
   */
  private void startProperOperation(final String retrievePreference) {
    // Checking if the recipient id is not null or empty
    if (TextUtils.isEmpty(mRecipientId)) {
      return;
    }

    // A null or empty preference is resolved through NetUtil. For example, onResume with no
    // network becomes "cache_only".
    String processorPreference = retrievePreference;
    if (TextUtils.isEmpty(retrievePreference)) {
      if (NetUtil.isNetworkAvailable(getBaseActivity())) {
        processorPreference = "cache_cloud_sources";
      } else {
        processorPreference = "cache_only";
      }
    }

    // The filtered query runs only when both the filter name and its value are present. If either
    // is empty, all of the recipient's deliveries are requested.
    if (!TextUtils.isEmpty(mDeliveryFilter) &&
        !TextUtils.isEmpty(mDeliveryFilterValue)) {

      ProcessorHelper.getInstance()
          .getFilteredDeliveries(mOperationId, mRecipientId,
              processorPreference, mDeliveryFilter, mDeliveryFilterValue,
              mLoadsListObserver);

    } else {
      ProcessorHelper.getInstance().getDeliveriesByRecipient(mOperationId,
          mRecipientId, processorPreference, mLoadsListObserver);
    }

    // The footer follows the preference actually used: "cache_only" shows the offline message, and
    // any other preference clears the footer.
    if (processorPreference.equals("cache_only")) {
      displayOfflineFooterMessage(true,
          getString(R.string.offline_message_list_sync));
    } else {
      displayOfflineFooterMessage(false, null);
    }
  }

  @Override
  protected void displayOfflineFooterMessage(final boolean displayMessage,
                                             final String msg) {
    super.displayOfflineFooterMessage(displayMessage, msg);

    // The search button follows the footer: it is hidden while a message is shown, and made
    // visible again when the footer is cleared if the recipient allows search.
    if (displayMessage) {
      mSearchButton.setVisibility(View.GONE);
    } else {
      // Check if this recipient allows SearchLoad
      RecipientHelper recipient = Chest.getRecipientActived(getContext());
      if (recipient.getFeatures().canLoadSearch()) {
        mSearchButton.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Starts the activity built by SearchFieldSplit.createIntent from the host activity.
   */
  private void launchSearchView() {
    Intent searchLoadIntent = SearchFieldSplit.createIntent(
        getActivity());

    getActivity().startActivity(searchLoadIntent);
  }

  /**
   * Called for each emitted result. It does nothing here, so each subclass decides how mLoads is
   * displayed.
   */
  protected void buildLoadListView() {}
}

/*
 * Shows a pull-to-refresh list of load states, one header followed by rows for available,
 * accepted, in transit, delivered and declined, each with a count, and hands a tapped state to the
 * hosting activity. On start and on each pull-to-refresh it checks connectivity and asks
 * ProcessorHelper for counters, from cache and cloud when online or from cache only when offline.
 * Both requests report to one shared observer, which stores the counters in mCounters and rebuilds
 * the list. The offline footer and the search button move together: showing the footer hides the
 * button, and clearing it shows the button again when the recipient's features allow search.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.load.LoadCategories;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadCategoriesListAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.textWithCounters.TextWithCounterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.fragments.BasePullToRefreshFragment;
import com.vellaria.transflonowplus.ui.gross.loads.search.SearchFieldSplit;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.NetUtil;

import java.util.ArrayList;

import rx.Observer;

public class LoadsStatesListFragment extends BasePullToRefreshFragment {
    // DEFINE TAG
    private static final String TAG = LogUtils.makeLogTag(LoadsStatesListFragment.class);

    // HELPERS AND UTILS
    private RecipientHelper recipient;

    // KEYS
    private static final String KEY_UPDATE_OPERATION_ID = "update_operation_id_key";
    /**
     * Bundle keys under which onSaveInstanceState writes the two operation ids and the counters,
     * and under which onCreate reads them back.
     */
    private static final String KEY_GET_IN_TRANSIT_OPERATION_ID = "get_in_transit_operation_id_key";
    private static final String KEY_COUNTERS = "counters";

    // OBJECTS
    private long mUpdateCountersOperationId = -1;
    /**
     * Last counters delivered to the observer; null until the first onNext, and while null
     * populateList shows "-" as every row's count.
     */
    private CountersModel mCounters;

    // VIEWS
    private RelativeLayout layoutContainer;
    private Button mSearchLoadButton;

    /**
     * Like mUpdateCountersOperationId, -1 means no operation; it is carried through the saved
     * state bundle.
     */
    private long mInTransitDeliveryOperationId = -1;

    // LISTENERS
    protected OnCategoriesCallbacks mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recipient supplies the id for counter requests and click arguments, the feature flag
        // that gates the search button, and the category configuration that populateList reads.
        recipient = Chest.getRecipientActived(getActivity());

        // On recreation the operation ids and the last counters are restored, so a rebuilt
        // fragment keeps values it already received; absent keys fall back to -1.
        if (savedInstanceState != null) {
            mUpdateCountersOperationId = savedInstanceState.getLong(KEY_UPDATE_OPERATION_ID, -1);
            mInTransitDeliveryOperationId = savedInstanceState.getLong(KEY_GET_IN_TRANSIT_OPERATION_ID, -1);

            mCounters = savedInstanceState.getParcelable(KEY_COUNTERS);
        }

    }

    // REGISTERING LISTENERS AND CALLBACKS
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnCategoriesCallbacks; a host that does not fails
            // here, at attach time, and not at the first tap.
            mListener = (OnCategoriesCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnDeliveryCallbacks interface.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain layout_container and btn_search_load; initPullToRefresh hooks
        // the base class's gesture, which later calls doRefreshAction.
        View view = inflater.inflate(R.layout.fragment_delivery_categories, container, false);
        layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);
        mSearchLoadButton = (Button) view.findViewById(R.id.btn_search_load);
        initPullToRefresh(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh indicator shown here is cleared by the observer's onCompleted or onError.
        startRefreshing();
        mSearchLoadButton.setOnClickListener(view -> launchSearchView());
        // The button is made visible here before the counters are fetched, so the offline footer
        // can still hide it; when search is not allowed it keeps the visibility set in the layout.
        if (recipient.getFeatures().canLoadSearch()) mSearchLoadButton.setVisibility(View.VISIBLE);
        // Every onStart issues a fresh counters request, so returning to this screen reloads the
        // counts.
        getLoadCounter();
    }

    private void launchSearchView() {
        // Search runs in its own activity, built by SearchFieldSplit.
        Intent intent = SearchFieldSplit.createIntent(getActivity());
        getActivity().startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Counters are stored as a Parcelable, so CountersModel must stay Parcelable for this to
        // work.
        outState.putLong(KEY_UPDATE_OPERATION_ID, mUpdateCountersOperationId);
        outState.putLong(KEY_GET_IN_TRANSIT_OPERATION_ID, mInTransitDeliveryOperationId);
        outState.putParcelable(KEY_COUNTERS, mCounters);
    }

    @Override
    protected void doRefreshAction() {
        super.doRefreshAction();
        // A pull gesture takes the same connectivity check and request path as onStart.
        getLoadCounter();
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        super.onListItemClick(listView, v, position, id);
        if (mListener == null) return;
        // The tapped row's model is read from the adapter; the switch forwards only the five
        // category ids that populateList assigns, and any other data value is ignored.
        BaseCategoriesDelegateAdapter.BaseCategoriesDataModel category = (BaseCategoriesDelegateAdapter.BaseCategoriesDataModel) ((LoadCategoriesListAdapter) listView.getAdapter()).getItem(position);
        switch (category.getData()) {
            case "available":
            case "accepted":
            case "intransit":
            case "delivered":
            case "declined":
                // populateList builds every row with these ids as a TextWithCounterDataModel, so
                // the cast holds; the bundle carries the configured label, the category id and the
                // recipient id.
                TextWithCounterDataModel textWithCounterCategory = (TextWithCounterDataModel) category;
                Bundle arguments = new Bundle();
                arguments.putString(OnCategoriesCallbacks.EXTRA_CATEGORY_NAME, textWithCounterCategory.getLabel());
                arguments.putString(OnCategoriesCallbacks.EXTRA_CATEGORY_ID, category.getData());
                arguments.putString(OnCategoriesCallbacks.EXTRA_RECIPIENT_ID, recipient.getRecipientId());
                mListener.onDeliveryCategorySelected(arguments);
                break;
            default:
                break;
        }
    }

    @Override
    protected void displayOfflineFooterMessage(boolean display, String offlineMessage) {
        super.displayOfflineFooterMessage(display, offlineMessage);
        // With the footer shown, search is always hidden; with it cleared, the recipient is read
        // again from Chest and the button reappears only if search is allowed.
        if (display) mSearchLoadButton.setVisibility(View.GONE);
        else if (Chest.getRecipientActived(getContext()).getFeatures().canLoadSearch())
            mSearchLoadButton.setVisibility(View.VISIBLE);
    }

    private void getLoadCounter() {
        // The source is chosen by connectivity at the moment of the call: online reads cache and
        // cloud, offline reads cache only, and both results reach mUpdateCountersObserver.
        if (NetUtil.isNetworkAvailable(getBaseActivity()))
            networkOnline();
        else
            networkOffline();

    }

    @Override
    public void networkOnline() {
        Log.d(TAG, "ONLINE CONNECTION");
        updateDataFromCloud();
        // The footer is cleared right after the request starts; a later onError can show it again
        // with the backend error text.
        displayOfflineFooterMessage(false, null);
    }

    @Override
    public void networkOffline() {
        Log.d(TAG, "OFFLINE CONNECTION");
        updateDataFromCache();
        // Offline still loads cached counters, so the list can show earlier counts under the
        // offline footer.
        displayOfflineFooterMessage(true, getString(R.string.offline_message_list_sync));
    }

    /**
     * *By calling this method the fragment will start an operation to retrieve the latest updates
     * from the cloud then, the list will be auto populated with the latest data.
     */
    private void updateDataFromCloud() {
        startRefreshing();
        // Each request overwrites the previous operation id, so only the latest one is saved with
        // the instance state.
        mUpdateCountersOperationId =
                ProcessorHelper.getInstance().getLoadStateCounters(
                        recipient.getRecipientId(),
                        "cache_cloud_sources",
                        mUpdateCountersObserver);
    }

    private void updateDataFromCache() {
        startRefreshing();
        // Same call as the cloud path but with the cache_only source, so cached results are shown
        // through the same observer and populateList.
        mUpdateCountersOperationId =
                ProcessorHelper.getInstance().getLoadStateCounters(
                        recipient.getRecipientId(),
                        "cache_only",
                        mUpdateCountersObserver);
    }

    // POPULATING DATA;
    // =========================================================================

    private final Observer<CountersModel> mUpdateCountersObserver = new Observer<CountersModel>() {
        @Override
        public void onNext(CountersModel countersModel) {
            // Counters are stored before the activity check, so a result arriving while detached
            // is still kept and saved, though the list is not rebuilt.
            LogUtils.LOGD(TAG, "counters " + countersModel);
            mCounters = countersModel;
            if (getBaseActivity() == null) {
                return;
            }
            populateList();
        }

        @Override
        public void onError(Throwable e) {
            // When still attached, the backend error footer is shown, which hides search, and the
            // list is rebuilt from the previous counters, or with "-" counts if none arrived yet.
            if (getBaseActivity() == null) {
                return;
            }
            displayOfflineFooterMessage(true, getString(R.string.backend_error_message_list_sync));
            clearRefreshing();
            populateList();
        }

        @Override
        public void onCompleted() {
            // Completion only stops the indicator; the list itself is rebuilt in onNext.
            clearRefreshing();
        }

    };

    /*
    * Builds the states list: a header followed by one row per visible load category.
    * While no counters are loaded, each row shows "-" as its count.
    * */
    private void populateList() {
        // Without a recipient there is no category configuration, so the error text ErrorsFabric
        // returns for -1 is shown as a toast and no list is built.
        if (recipient == null) {
            showToast(ErrorsFabric.getErrorString(getContext(), -1));
            return;
        }
        ArrayList<DelegateAdapterDataModel> categories
                = new ArrayList<>(8);

        boolean countersMissing = mCounters == null;
        // stateCode stays -1 when counters are missing and becomes 0 otherwise; each row compares
        // against -1, so counters with available 3 give "3" and a null mCounters gives "-".
        int stateCode = -1;
        if (!countersMissing) stateCode = 0;

        // HEADER
        DelegateAdapterDataModel header
                = new HeaderDelegateAdapter.HeaderDataModel(getString(R.string.label_states));
        categories.add(header);

        // Each of the five ids must resolve to a category here, and its isHidden flag decides
        // whether the row is added; with only "declined" hidden, the list holds the header plus
        // four rows.
        LoadCategories loadCategories = recipient.getLoadWorkflowCustomization().getCategories();
        if (!loadCategories.getLoadCategoryByCategoryId("available").isHidden()) {
            // LOAD CATEGORIES DATA MODEL 01
            String available = (stateCode != -1) ? String.valueOf(mCounters.getAvailable()) : "-";
            TextWithCounterDataModel availableDataModel
                    = new TextWithCounterDataModel("available", loadCategories.getLoadCategoryByCategoryId("available").getLabel(), R.drawable.ic_loads_cat_available, available);
            categories.add(availableDataModel);
        }
        if (!loadCategories.getLoadCategoryByCategoryId("accepted").isHidden()) {
            // LOAD CATEGORIES DATA MODEL 02
            String accepted = (stateCode != -1) ? String.valueOf(mCounters.getAccepted()) : "-";
            TextWithCounterDataModel acceptedDataModel
                    = new TextWithCounterDataModel("accepted", loadCategories.getLoadCategoryByCategoryId("accepted").getLabel(), R.drawable.ic_loads_cat_accepted, accepted);
            categories.add(acceptedDataModel);
        }
        if (!loadCategories.getLoadCategoryByCategoryId("intransit").isHidden()) {
            // LOAD CATEGORIES DATA MODEL 03
            String inTransit = (stateCode != -1) ? String.valueOf(mCounters.getInTransit()) : "-";
            TextWithCounterDataModel inTransitDataModel
                    = new TextWithCounterDataModel("intransit", loadCategories.getLoadCategoryByCategoryId("intransit").getLabel(), R.drawable.ic_loads_cat_in_transit, inTransit);
            categories.add(inTransitDataModel);
        }
        if (!loadCategories.getLoadCategoryByCategoryId("delivered").isHidden()) {
            // LOAD CATEGORIES DATA MODEL 04
            String delivered = (stateCode != -1) ? String.valueOf(mCounters.getDelivered()) : "-";
            TextWithCounterDataModel deliveredDataModel
                    = new TextWithCounterDataModel("delivered", loadCategories.getLoadCategoryByCategoryId("delivered").getLabel(), R.drawable.ic_loads_cat_delivered, delivered);
            categories.add(deliveredDataModel);
        }
        if (!loadCategories.getLoadCategoryByCategoryId("declined").isHidden()) {
            // LOAD CATEGORIES DATA MODEL 05
            String declined = (stateCode != -1) ? String.valueOf(mCounters.getDeclined()) : "-";
            TextWithCounterDataModel declinedDataModel
                    = new TextWithCounterDataModel("declined", loadCategories.getLoadCategoryByCategoryId("declined").getLabel(), R.drawable.ic_loads_cat_declined, declined);
            categories.add(declinedDataModel);
        }
        // After the list has been populated, the adapter is set to the list view.
        if (getListView() != null) {
            // A new adapter replaces the previous one on every rebuild, and only when the list
            // view exists.
            setListAdapter(new LoadCategoriesListAdapter(getContext(), categories));
        }
        if (layoutContainer != null) {
            // The container is enabled once the list has been set.
            layoutContainer.setEnabled(true);
        }

    }

    // INNER CLASSES AND CALLBACKS;
    // =========================================================================

    /*
    * This interface allow any subclass (activity) containing this fragment to process
    * the specified callback methods in here. */
    public interface OnCategoriesCallbacks {

        // EXTRAS
        String EXTRA_CATEGORY_NAME = "category_name";
        String EXTRA_CATEGORY_ID = "category_id";
        String EXTRA_RECIPIENT_ID = "recipient_id";


        /**
         * Receives the bundle built in onListItemClick with the category name, category id and
         * recipient id extras.
         */
        void onDeliveryCategorySelected(Bundle arguments);
    }
}

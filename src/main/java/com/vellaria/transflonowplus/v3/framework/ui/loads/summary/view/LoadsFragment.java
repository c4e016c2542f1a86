/*
 * Shows the list of loads for one recipient and filter, driven by a LoadsViewModel built from the
 * fragment arguments or from the saved state. onCreate creates the view model, onViewCreated binds
 * the views and observes its LiveData, and onResume asks it for fresh data. Each emitted
 * LoadsConfig goes to showLoadsConfig, which fills the list and, only for the "accepted" filter,
 * sets up the sort spinner and direction button. Sort changes, pull-to-refresh and row clicks go
 * back to the view model, whose scan and confirmation events open other screens from here.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadSuccessfulActivity;
import com.vellaria.transflonowplus.ui.gross.loads.search.SearchFieldSplit;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.BaseFragment2;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Adapter;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.provider.JsonFactory;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.LegacyAdapter;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.adapter.LoadItemClick;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.adapter.LoadsItemBinder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.LoadsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LoadsFragment extends BaseFragment2 {

    /**
     * Bundle keys read by initVM. onSaveInstanceState copies the arguments into the saved state,
     * so the same keys also work after recreation.
     */
    public static final String RECIPIENT_ID_EXTRA = "recipient_id_extra";
    public static final String DELIVERIES_FILTER_EXTRA = "delivery_filter_extra";
    public static final String DELIVERIES_FILTER_VALUE_EXTRA = "delivery_filter_value_extra";
    public static final String DELIVERIES_LIST_TITLE_EXTRA = "deliveries_list_title_extra";

    private RecyclerView loadsRecycleView;
    private Adapter<Item> loadsAdapter;
    /**
     * Both listeners are set in onViewCreated and must exist before the first list adapter is
     * built, because that adapter captures them.
     */
    private OnClickListener<String> loadItemClicked;
    private OnClickListener<String> loadFreeFormItemClicked;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    private LinearLayout sortingContainer;
    @Nullable
    private Spinner sortingEntries;
    /**
     * Stays null until the first config arrives for accepted loads with real items. Listeners
     * check it so that sorting input before then is ignored.
     */
    @Nullable
    private SortingEntriesAdapter sortingEntriesAdapter;
    /**
     * Starts as false (descending icon). The direction button toggles it, and each config shown
     * for accepted loads overwrites it.
     */
    private boolean isAscendingSorting;
    private boolean isAcceptedLoads;
    private LoadsViewModel vmLoads;
    @Nullable
    private ImageButton sortingDirection;
    private AppCompatButton searchButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches read the same keys, because onSaveInstanceState stores the arguments into
        // outState.
        if (savedInstanceState != null) {
            /* recreates the VM from the saved instance information. */
            initVM(savedInstanceState);
        } else {
            /* initializes the VM from the given arguments. */
            initVM(getArguments());
        }
        // Must follow initVM, since registration needs vmLoads to be set.
        registerForLoading(vmLoads);
        registerForAlerts(vmLoads);
    }

    private void initVM(final Bundle args) {
        //Set the toolbar title as the filter chosen.
        getActivity().setTitle(args.getString(DELIVERIES_LIST_TITLE_EXTRA));
        LoadsViewModel.ConstructorData data = new LoadsViewModel.ConstructorData(
                args.getString(RECIPIENT_ID_EXTRA),
                args.getString(DELIVERIES_FILTER_EXTRA),
                args.getString(DELIVERIES_FILTER_VALUE_EXTRA));
        // ViewModelProvider only uses the factory when no LoadsViewModel is stored yet for this
        // fragment, so after recreation the existing instance is returned and the JSON is not used
        // again.
        vmLoads = new ViewModelProvider(this, new JsonFactory(new Gson().toJson(data)))
                .get(LoadsViewModel.class);

        //TRUE will implement sorting on loads screen
        isAcceptedLoads = "accepted".equals(args.getString(DELIVERIES_FILTER_VALUE_EXTRA));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_loads_summary_list, container, false);
    }

    @SuppressLint("FindViewByIdCast")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        /* do super view created work. */
        super.onViewCreated(view, savedInstanceState);

        /* setup the view. */
        swipeRefreshLayout = view.findViewById(R.id.refresh_loads_list);
        sortingContainer = view.findViewById(R.id.sorting_container);
        sortingEntries = view.findViewById(R.id.sorting_entries);
        sortingDirection = view.findViewById(R.id.sorting_direction);
        loadsRecycleView = view.findViewById(R.id.load_list_recycler_view);
        searchButton = view.findViewById(R.id.btn_search_load);

        // if vmLoads.showSearch is false, hide the button
        vmLoads.showSearch().observe(getViewLifecycleOwner(),
                        b -> searchButton.setVisibility(b ? View.VISIBLE : View.GONE));
        searchButton.setOnClickListener(v -> launchSearchView());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                loadsRecycleView.getContext(),
                DividerItemDecoration.VERTICAL
        );
        // requireNonNull makes a missing separator drawable fail here instead of later inside
        // RecyclerView.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(
                ContextCompat.getDrawable(getActivity(), R.drawable.item_separator_large
                )));
        loadsRecycleView.addItemDecoration(dividerItemDecoration);

        // Both row kinds go to the same onScanClicked, but LoadItemClick takes them as separate
        // listeners.
        loadItemClicked = item -> vmLoads.onScanClicked(item);
        loadFreeFormItemClicked = item -> vmLoads.onScanClicked(item);
        // The refresh spinner is cleared straight away instead of waiting for new data.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            vmLoads.refresh(isAcceptedLoads);
            swipeRefreshLayout.setRefreshing(false);
        });

        // For accepted loads the container is INVISIBLE, so its space is kept until
        // showLoadsConfig makes it VISIBLE or GONE. Otherwise it stays GONE.
        sortingContainer.setVisibility(isAcceptedLoads ? View.INVISIBLE : View.GONE);

        sortingEntries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView,
                                       final View view,
                                       final int position,
                                       final long id) {
                // The spinner also reports a selection after setAdapter or setSelection in
                // showLoadsConfig, so this path runs on config updates as well as on user picks.
                if (sortingEntriesAdapter != null) {
                    sortingEntriesAdapter.setSelectedPosition(position);
                    vmLoads.sortLoads(
                            isAcceptedLoads,
                            sortingEntriesAdapter.getSelectedSortingEntry().getType(),
                            isAscendingSorting);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });

        // Sets the starting icon before any config arrives. With the default false it shows
        // ic_sort_down.
        updateSortingDirectionImage();
        // Toggles are ignored until the sort adapter exists, so the direction and icon only change
        // once sorting is on screen.
        sortingDirection.setOnClickListener(v -> {
            if (sortingEntriesAdapter != null) {
                isAscendingSorting = !isAscendingSorting;
                updateSortingDirectionImage();
                vmLoads.sortLoads(
                        isAcceptedLoads,
                        sortingEntriesAdapter.getSelectedSortingEntry().getType(),
                        isAscendingSorting);
            }
        });

        /* observe the live data from the model. */
        vmLoads.getLoadsConfig().observe(getViewLifecycleOwner(), this::showLoadsConfig);
        // The emitted value is wrapped as the object id of a notification for the upload success
        // screen, tagged with the source "go_to_load_list_view".
        vmLoads.getGoToScanConfirmation().observe(getViewLifecycleOwner(), s -> {
            final NotificationWrapperModel notification = new NotificationWrapperModel();
            final NotificationModel notificationModel = new NotificationModel();
            notificationModel.setObjectId(s);
            notification.setNotification(notificationModel);
            UploadSuccessfulActivity.launch(getActivity(), notification, "go_to_load_list_view");
        });
        vmLoads.getScanConfig().observe(getViewLifecycleOwner(), config -> LegacyAdapter.startScan(getActivity(), config));
        vmLoads.networkStatus().observe(getViewLifecycleOwner(), this::updateNetworkStatusUI);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first display, so the list is
        // loaded without a manual refresh.
        vmLoads.refresh(isAcceptedLoads);
    }

    private void launchSearchView() {
        final Intent intent = SearchFieldSplit.createIntent(getActivity());
        getActivity().startActivity(intent);
    }

    /**
     * Applies one config. Sorting setup only applies to accepted loads; the list update below runs
     * for every filter.
     */
    private void showLoadsConfig(final LoadsViewModel.LoadsConfig loadsConfig) {
        /*
         * immediately initialize sorting settings for accepted loads. */
        if (isAcceptedLoads) {
            // A list holding only the empty placeholder row gets no sorting controls.
            if (loadsConfig.hasOnlyEmptyLoadItem()) {
                sortingContainer.setVisibility(View.GONE);
            } else {
                sortingContainer.setVisibility(View.VISIBLE);

                // The sorting type is used directly as a spinner position. This works because
                // buildSortingEntryValues gives each entry a type equal to its index.
                final int selectedSortingPosition = loadsConfig.getLoadsSortingType();

                // initiate or update spinner adapter
                if (sortingEntriesAdapter != null) {
                    sortingEntriesAdapter.setSelectedPosition(selectedSortingPosition);
                    // The adapter field outlives the view, so a recreated view has a new spinner
                    // without an adapter. It is reattached here instead of built again.
                    if (sortingEntries.getAdapter() != sortingEntriesAdapter) {
                        sortingEntries.setAdapter(sortingEntriesAdapter);
                    }
                } else {
                    sortingEntriesAdapter = new SortingEntriesAdapter(
                            requireContext(),
                            buildSortingEntryValues(),
                            selectedSortingPosition);
                    sortingEntries.setAdapter(sortingEntriesAdapter);
                }

                // set spinner selection
                sortingEntries.setSelection(selectedSortingPosition);

                // apply sorting direction
                isAscendingSorting = loadsConfig.isLoadsSortingAscending();
                updateSortingDirectionImage();
            }
        }

        // Same reuse as the sort adapter: update the existing adapter in place and reattach it
        // only if the RecyclerView was recreated.
        if (loadsAdapter != null) {
            loadsAdapter.update(loadsConfig.getLoads());
            if (loadsRecycleView.getAdapter() != loadsAdapter) {
                loadsRecycleView.setAdapter(loadsAdapter);
            }
        } else {
            // Built once, with the click listeners set in onViewCreated, which must run before the
            // first config.
            loadsAdapter = new Adapter<>(new LoadsItemBinder(new LoadItemClick(
                    loadItemClicked, loadFreeFormItemClicked)),
                    loadsConfig.getLoads());
            loadsRecycleView.setAdapter(loadsAdapter);
        }
    }

    @Override
    protected void onNetworkStatusChanged(final boolean isAvailable) {
        // The view model re-emits through networkStatus, which updateNetworkStatusUI observes to
        // show or hide the offline banner.
        vmLoads.onNetworkStatusChanged(isAvailable);
    }

    private void updateNetworkStatusUI(final boolean isAvailable) {
        // Only runs from an observer tied to the view lifecycle, so getView is set whenever this
        // is called.
        getView().findViewById(R.id.tvOffline)
                .setVisibility(isAvailable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        /* save the arguments for recreating the VM. */
        super.onSaveInstanceState(outState);
        // Storing the arguments lets onCreate rebuild the view model from savedInstanceState with
        // the same keys.
        outState.putAll(getArguments());
    }

    /**
     * Order matters: entry types 0 to 3 match their list positions, so the spinner position and
     * the sort type passed to sortLoads are the same number.
     */
    private List<SortingEntriesAdapter.SortingEntry> buildSortingEntryValues() {
        List<SortingEntriesAdapter.SortingEntry> entries = new ArrayList<>();

        entries.add(new SortingEntriesAdapter.SortingEntry(
                getString(R.string.sorting_shipping_date_time),
                0));
        entries.add(new SortingEntriesAdapter.SortingEntry(
                getString(R.string.sorting_delivery_date_time),
                1));
        entries.add(new SortingEntriesAdapter.SortingEntry(
                getString(R.string.sorting_load_number),
                2));
        entries.add(new SortingEntriesAdapter.SortingEntry(
                getString(R.string.sorting_bol_number),
                3));

        return entries;
    }

    /**
     * ic_sort_up is shown for ascending and ic_sort_down for descending. Called after every change
     * to isAscendingSorting.
     */
    private void updateSortingDirectionImage() {
        sortingDirection.setImageDrawable(
                ContextCompat.getDrawable(
                        requireContext(),
                        isAscendingSorting ? R.drawable.ic_sort_up : R.drawable.ic_sort_down
                )
        );
    }
}

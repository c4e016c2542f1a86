/*
 * Base screen for a notification list. It reads the fleet filter, type filter and title from saved
 * state or from the arguments, creates the subclass's view model, and observes that view model's
 * notification event to switch between the loading, error, list and empty views. Each onStart
 * reloads the list with the filters. Swipe-to-refresh goes straight to the view model, while
 * mark-all-read and delete-all go through the adapter, which then calls the view model. The
 * adapter and its swipe helper are created on the first non-empty response and kept across view
 * recreation. Subclasses supply the layout, view model and adapter, and may adjust button state
 * after each response.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.notifications;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel;

import java.util.List;

public abstract class BaseNotificationsFragment extends BaseFragment {
    /**
     * These keys are used for both the arguments bundle and the saved instance state, so one
     * reader serves both.
     */
    public static final String TYPE_FILTER_EXTRA =      "typeFilterExtra";
    public static final String FLEET_FILTER_EXTRA =     "fleetFilterExtra";
    public static final String TITLE_EXTRA =            "titleExtra";

    /**
     * Stays null until the first response with at least one notification, and all button handlers
     * check for that.
     */
    protected BaseNotificationsListAdapter adapter;
    protected BaseNotificationsViewModel viewModel;

    private ItemTouchHelper itemTouchHelper;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeView;
    protected TextView markAllView;
    protected TextView deleteAllView;
    private View loadingView;
    private View emptyNotificationsView;
    private TextView emptyListLabel;

    private String typeFilter;
    private String fleetFilter;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Filters must be in place before onStart, which passes them to loadNotifications.
        setFilterOptions(savedInstanceState);

        viewModel = createViewModel();
        // The observer is registered against the fragment's lifecycle, not the view's, so it
        // outlives view recreation and writes to whichever views onCreateView assigned last.
        viewModel.getNotificationsEvent().observe(this, viewResponse -> {
            if (viewResponse == null) return;

            // Loading Handling...
            if (viewResponse.isLoading()) {
                loadingView.setVisibility(View.VISIBLE);
                // While loading, the refresh spinner and the other views are left as they are.
                return;
            }

            loadingView.setVisibility(View.GONE);
            // Any finished response, including an error, stops the pull-to-refresh spinner.
            swipeView.setRefreshing(false);

            // Global Error Handling...
            if (!StringUtils.isEmpty(viewResponse.getErrorMessage())) {
                showError(viewResponse.getErrorMessage());
                // On error, the list and empty views keep their previous state and
                // setButtonStateHook is skipped.
                return;
            }

            // Handling Main Behavior...
            if (viewResponse.getNotifications().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                setEmptyNotificationView(false);

                // The first non-empty list creates the adapter and the swipe-to-delete helper;
                // later lists only replace the adapter's data.
                if (adapter == null) {
                    adapter = createListAdapter(viewResponse.getNotifications());
                    recyclerView.setAdapter(adapter);
                    itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(adapter));
                    itemTouchHelper.attachToRecyclerView(recyclerView);
                } else {
                    adapter.updateNewList(viewResponse.getNotifications());
                }

            } else
            /* empty list */ {
                // An empty list hides the RecyclerView but keeps the adapter, so a later non-empty
                // list reuses it.
                recyclerView.setVisibility(View.GONE);
                setEmptyNotificationView(true);
            }

            // Runs after every response that is not loading and not an error, once the visibility
            // is settled.
            setButtonStateHook();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResource(), container, false);

        recyclerView = root.findViewById(R.id.notifications_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // When the view is recreated, the kept adapter and helper are reattached to the new
        // RecyclerView. itemTouchHelper is always set together with adapter, so it is not null
        // here.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        swipeView = root.findViewById(R.id.notifications_swipe_view);
        markAllView = root.findViewById(R.id.notifications_mark_all);
        deleteAllView = root.findViewById(R.id.notifications_delete_all);
        loadingView = root.findViewById(R.id.loading_view);
        emptyNotificationsView = root.findViewById(R.id.notifications_empty_list_view);
        emptyListLabel = root.findViewById(R.id.notifications_empty_label);

        setupClickListeners();

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is applied only when one was supplied.
        if (!StringUtils.isEmpty(title)) setTitle(title);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloading on every start refreshes the list when the user returns from a screen opened
        // by a tap.
        viewModel.loadNotifications(fleetFilter, typeFilter);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved state takes priority in setFilterOptions, so the filters and title survive
        // recreation even if the arguments change.
        outState.putString(TYPE_FILTER_EXTRA, typeFilter);
        outState.putString(FLEET_FILTER_EXTRA, fleetFilter);
        outState.putString(TITLE_EXTRA, title);
    }

    private void setupClickListeners() {
        swipeView.setOnRefreshListener(() -> viewModel.refreshNotificationsList());

        markAllView.setOnClickListener(view -> {
            if (canDoMarkEvent()) doMarkAllReadEvent();
        });

        deleteAllView.setOnClickListener(view -> {
            // Delete-all does nothing while no notification is listed.
            if ((adapter == null) || (adapter.getItemCount() <=0)) return;

            doDeleteAllEvent();
        });
    }

    private boolean canDoMarkEvent() {
        // Mark-all shows its dialog only when at least one listed item is unread.
        return (adapter != null) && (adapter.getItemCount() > 0) && (hasUnreadNotifications());
    }

    protected boolean hasUnreadNotifications() {
        // This reads the adapter without a null check. Callers must make sure the adapter exists,
        // as canDoMarkEvent does.
        for (NotificationViewData notification : adapter.getNotifications()) {
            if (!notification.isAlreadyRead()) return true;
        }
        return false;
    }

    private void doMarkAllReadEvent() {
        // Confirming updates the adapter, which marks each item locally and then asks the view
        // model to persist the change.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.dialog_title_mark_notifications_read))
                .setCancelable(true)
                .setPositiveButton(R.string.label_yes, (di, i) -> adapter.markAllRead())
                .setNegativeButton(getString(R.string.label_cancel), (di, i) -> di.dismiss())
                .show();
    }

    private void doDeleteAllEvent() {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.dialog_title_delete_all_notifications))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.label_yes), (di, i) -> adapter.deleteAll())
                .setNegativeButton(R.string.label_cancel, (di, i) -> di.dismiss())
                .show();
    }

    private void setFilterOptions(@Nullable Bundle savedInstanceState) {
        // Saved state replaces the arguments entirely. With neither present, the filters stay null
        // and are passed to loadNotifications as null.
        Bundle extras = (savedInstanceState != null) ? savedInstanceState : getArguments();
        if (extras == null) return;

        fleetFilter = extras.getString(FLEET_FILTER_EXTRA, null);
        typeFilter = extras.getString(TYPE_FILTER_EXTRA, null);
        title = extras.getString(TITLE_EXTRA, null);
    }

    private void setEmptyNotificationView(boolean show) {
        if (show) {
            emptyNotificationsView.setVisibility(View.VISIBLE);
            // Only the "Settlements" type filter gets its own empty-list message; every other
            // filter, including none, uses the general one.
            if (!StringUtils.isEmpty(typeFilter) && (typeFilter.equals("Settlements")) ) {
                emptyListLabel.setText(getResources().getString(R.string.label_empty_settlements));
            } else {
                emptyListLabel.setText(getResources().getString(R.string.label_empty_notifications));
            }
        } else {
            emptyNotificationsView.setVisibility(View.GONE);
        }
    }


    // Abstract Hooks
    @LayoutRes
    protected abstract int getLayoutResource();
    protected abstract BaseNotificationsViewModel createViewModel();
    protected abstract BaseNotificationsListAdapter createListAdapter(@NonNull List<NotificationViewData> notifications);

    // Overridable Hooks
    protected void setButtonStateHook() { }
}

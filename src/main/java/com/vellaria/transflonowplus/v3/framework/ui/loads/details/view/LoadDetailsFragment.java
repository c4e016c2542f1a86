/*
 * Fragment that shows one load's details. It observes view models keyed by the load id and turns
 * their events into UI: list items, workflow buttons or slider, a confirmation dialog, scan,
 * status and tracking dialogs, form navigation and a broker-registration restart. Dialogs it opens
 * are collected in a DialogCompositeDisposable and closed on each onResume, which also refreshes
 * the load. That refresh is skipped once after returning from request codes 1000 and 1001, through
 * the skipResumeFrame flag that onActivityResult sets. The load id reaches the view models from
 * the arguments, or from saved state that onSaveInstanceState fills from the arguments.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.gross.loads.contents.ContentInfoSplit;
import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbLauncher;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.loads.LoadDetailViewModel;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.TextViewUtil;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.BaseFragment2;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.dialog.DefaultDialogFragment;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Adapter;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.AlertView;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.LoadingView;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.provider.StringFactory;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.LegacyAdapter;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog.StatusMessageListDialog;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.adapter.LoadItemBinder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.adapter.LoadItemClick;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.workflow.WorkflowActionButtons;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.workflow.WorkflowActionSliders;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.NotificationViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.WorkflowData;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BaseItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BrokerInfoItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryRouteItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.LegDetailsItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.TopMenuBarItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionButton;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionSlider;

import java.util.List;
import java.util.Objects;

public class LoadDetailsFragment extends BaseFragment2 implements StatusMessageListDialog.OnStatusMessageClickListener {

    /**
     * Codes passed to LegacyAdapter.showScanDivisions: STATIC_SCAN when the user taps the scan
     * element in the top menu, STEP_SCAN when the view model emits a scan-divisions event.
     */
    private static final int STATIC_SCAN = 0;
    private static final int STEP_SCAN = 1;

    public static final String TAG_LOAD_DETAILS = LoadDetailsFragment.class.getName();

    /**
     * Argument key for the load id, read with getLong, so a missing key yields 0 and both keyed
     * view models get the key "0".
     */
    public static final String EXTRA_LOAD_ID = "load_id";

    /**
     * Set by onActivityResult so that the onResume which follows a return from request code 1000
     * or 1001 neither dismisses the tracked dialogs nor refreshes the load; onResume clears it
     * again.
     */
    private boolean skipResumeFrame;

    private SwipeRefreshLayout swipeRefreshLayout;

    private LoadDetailViewModel vmBroker;
    private NotificationViewModel vmNotification;
    private com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.LoadDetailViewModel vmLoad;
    private DialogCompositeDisposable dialogCompositeDisposable;

    private Adapter loadAdapter;

    private RecyclerView loadRecycleView;
    private ViewGroup deliveryInfoContainer;
    private WorkflowActionButtons workflowActionButtons;
    private WorkflowActionSliders workflowActionSliders;
    private AppCompatTextView tvWarning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore the id is read from the saved state, which onSaveInstanceState filled from
        // the arguments, so both branches read the same EXTRA_LOAD_ID value.
        if (savedInstanceState != null) {
            initVM(savedInstanceState);
        } else {
            initVM(getArguments());
        }

        registerForAlerts(vmLoad);
        registerForLoading(vmLoad);
        // Must exist before onResume, which calls dismiss() on it, and before any observer adds
        // dialogs to it.
        dialogCompositeDisposable = new DialogCompositeDisposable();
    }

    private void initVM(Bundle bundle) {
        // The load id becomes the factory key, so load 42 yields a view model built from "42". The
        // load and notification view models share that key, while the broker view model uses the
        // default provider.
        vmLoad = new ViewModelProvider(this, new StringFactory(String.valueOf(bundle.getLong(EXTRA_LOAD_ID)))).get(com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.LoadDetailViewModel.class);
        vmBroker = ViewModelProviders.of(this).get(LoadDetailViewModel.class);
        vmNotification = new ViewModelProvider(this, new StringFactory(String.valueOf(bundle.getLong(EXTRA_LOAD_ID)))).get(NotificationViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_load_details, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.refresh_load);

        // Runs each time the view is created, so coming back to the screen marks the load read
        // again.
        vmNotification.markLoadAsRead();
        loadRecycleView = view.findViewById(R.id.rvLoad);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(loadRecycleView.getContext(), DividerItemDecoration.VERTICAL);
        // requireNonNull makes a missing separator drawable fail here, instead of handing null to
        // the decoration.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getActivity(), R.drawable.item_separator)));
        loadRecycleView.addItemDecoration(dividerItemDecoration);
        deliveryInfoContainer = view.findViewById(R.id.delivery_info);

        // setup observers
        vmLoad.getTitle().observe(getViewLifecycleOwner(), s -> getActivity().setTitle("#" + s));
        // Each emission replaces the list through updateItems, which builds a new adapter every
        // time.
        vmLoad.getItems().observe(getViewLifecycleOwner(), this::updateItems);

        // setup workflow
        workflowActionButtons = view.findViewById(R.id.actionBtn);
        workflowActionSliders = view.findViewById(R.id.actionSlider);
        tvWarning = view.findViewById(R.id.tvWarning);

        // The spinner is stopped right after the refresh is requested, not when the new data
        // arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            vmLoad.refresh();
            swipeRefreshLayout.setRefreshing(false);
        });

        // SHOW and HIDE only toggle the container. UPDATE either shows a warning in place of
        // everything else, or shows the address and then the buttons, or the slider if there are
        // no buttons. When neither is present, the action views keep whatever visibility they had.
        vmLoad.getLdWorkflowData().observe(getViewLifecycleOwner(), workflowData -> {
            final View workflowContainer = view.findViewById(R.id.workflowContainer);
            switch (workflowData.getMode()) {
                case WorkflowData.SHOW:
                    workflowContainer.setVisibility(View.VISIBLE);
                    break;
                case WorkflowData.HIDE:
                    workflowContainer.setVisibility(View.GONE);
                    break;
                case WorkflowData.UPDATE:
                    workflowContainer.setVisibility(View.VISIBLE);
                    if (workflowData.hasWarning()) {
                        showWarning(workflowData.getWarning());
                    } else {
                        tvWarning.setVisibility(View.GONE);
                        deliveryInfoContainer.setVisibility(View.VISIBLE);
                        TextViewUtil.showTextIfAvailable(view.findViewById(R.id.delivery_info_address), workflowData.getAddress());
                        if (workflowData.hasButtons()) {
                            showActionButtons(workflowData.getActionButton());
                        } else if (workflowData.hasSlider()) {
                            showActionSlider(workflowData.getActionSlider());
                        }
                    }
                    break;
            }
        });

        // The button row has both deny and accept callbacks, while the slider can only accept.
        workflowActionButtons.setDenyListener(() -> vmLoad.onDeny());
        workflowActionButtons.setAcceptListener(() -> vmLoad.onAccept());
        workflowActionSliders.setAcceptListener(() -> vmLoad.onAccept());

        // Any earlier dialog with the same tag is removed in the same transaction, so only one
        // confirmation is shown. The dialog is added to the back stack, so back closes it.
        // Tracking it lets onResume close it.
        vmLoad.getConfirmation().observe(getViewLifecycleOwner(), confirmation -> {
            DefaultDialogFragment confirmDialog = DefaultDialogFragment.newInstance(getString(com.vellaria.transflonowplus.R.string.dialog_title_confirmation), confirmation.text, false);
            confirmDialog.setPositiveButtonClickListener(() -> vmLoad.onConfirmationClicked());
            final Fragment prev = getFragmentManager().findFragmentByTag(DefaultDialogFragment.class.getName());
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            confirmDialog.setTargetFragment(LoadDetailsFragment.this, 0);
            confirmDialog.show(ft, DefaultDialogFragment.class.getName());
            dialogCompositeDisposable.add(confirmDialog);
        });

        // The emitted value is ignored; any event opens the step-scan variant.
        vmLoad.getScanDivisions().observe(getViewLifecycleOwner(), scanDivisions -> showScanDivisions(STEP_SCAN));

        vmLoad.getFormNav().observe(getViewLifecycleOwner(), form -> LegacyAdapter.goToForm(getActivity(), form.loadSummary, form.status, form.stopId, form.legId, form.stepId, form.integrationStopId, form.integrationLegId, form.action, form.overrideId, form.endWorkflow));

        vmLoad.getStatusMessages().observe(getViewLifecycleOwner(), statusMessages -> {
            // Shown with the activity's fragment manager and this fragment as listener, so a
            // chosen status comes back through onStatusMessageItemClicked.
            dialogCompositeDisposable.add(LegacyAdapter.showStatusMessages(getActivity().getSupportFragmentManager(), LoadDetailsFragment.this, statusMessages));
        });

        vmLoad.getTracking().observe(getViewLifecycleOwner(), tracking -> new BreadcrumbLauncher().handleBreadcrumbsForLoad(tracking.getPreviousState(), tracking.getNewState(), tracking.getOptions()));

        // Null events are ignored. A failure shows the error with an empty title. Success opens
        // the home screen with NEW_TASK, CLEAR_TOP and CLEAR_TASK, which clears the current task.
        vmBroker.getBrokerRegistrationEvent().observe(getViewLifecycleOwner(), flowableResponse -> {
            if (flowableResponse == null) return;
            if (!flowableResponse.isDidSucceed()) {
                handleAlert(new AlertView("", flowableResponse.getErrorMessage()));
                return;
            }
            Intent intent = new UIModeRoute().createHomeIntent(getContext());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

        vmBroker.getShowLoadingEvent().observe(getViewLifecycleOwner(), flowableResponse -> {
            if (flowableResponse == null) return;
            if (flowableResponse.isLoading()) {
                setLoading(LoadingView.show(flowableResponse.getLoadingMessage()));
            } else {
                setLoading(LoadingView.dismiss());
            }
        });

        vmLoad.getNetworkStatus().observe(getViewLifecycleOwner(), this::updateNetworkStatusUI);

        // The Boolean value is not checked; every emission opens the tracking dialog.
        vmLoad.getShowTrackingDialog().observe(getViewLifecycleOwner(), aBoolean -> {
            dialogCompositeDisposable.add(LegacyAdapter.showTrackingDialog(getActivity().getSupportFragmentManager(), LoadDetailsFragment.this));
        });

        vmLoad.getShowNoLoadFoundDialog().observe(getViewLifecycleOwner(), aBoolean -> showNoLoadFoundDialog());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unless skipped once, every resume closes the dialogs tracked so far and reloads the
        // load, so stale dialogs do not survive a return to the screen.
        if (skipResumeFrame) {
            skipResumeFrame = false;
        } else {
            dialogCompositeDisposable.dismiss();
            vmLoad.refresh();
        }
    }

    private void updateItems(List<Item> items) {
        // Each element type opens its own screen or dialog. An unknown type throws, so a new
        // TopMenuBarItem element needs a case here.
        OnClickListener topMenuListener = (OnClickListener<TopMenuBarItem.Element>) element -> {
            switch (element.type) {
                case TopMenuBarItem.Element.MESSAGE:
                    LegacyAdapter.showMessages(getContext(), vmLoad.getLoad().getSummary());
                    break;
                case TopMenuBarItem.Element.SCAN:
                    showScanDivisions(STATIC_SCAN);
                    break;
                case TopMenuBarItem.Element.STOP:
                    Load load = vmLoad.getLoad();
                    LegacyAdapter.showStops(getContext(), load.getId(), load.getSummary().getFleetId());
                    break;
                case TopMenuBarItem.Element.MAP:
                    LegacyAdapter.showMap(getContext(), vmLoad.getLoad().getId());
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " +  element);
            }
        };

        OnClickListener legListener = (OnClickListener<LegDetailsItem>) item -> {
            // Only leg items of type LEGS react to a click. Other types do nothing.
            if (item.getType() == BaseItem.LEGS) {
                Intent intent = ContentInfoSplit.createIntent(getActivity());
                // The load and leg ids go in under the string keys "load_id" and "leg_id", which
                // the screen started by ContentInfoSplit is expected to read.
                intent.putExtra("load_id", vmLoad.getLoad().getId());
                intent.putExtra("leg_id", item.getId());
                getActivity().startActivity(intent);
            }
        };

        OnClickListener routeListener = (OnClickListener<DeliveryRouteItem>) item -> LegacyAdapter.goToAlk(getContext(), vmLoad.getLoad().getId(), vmLoad.getLoad().getDetails().getStops());

        OnClickListener brokerListener = (OnClickListener<BrokerInfoItem>) item -> vmBroker.handleBrokerLink(item.getRegistrationUrl());

        LoadItemClick loadItemClick = new LoadItemClick(topMenuListener, routeListener, legListener, brokerListener);
        LoadItemBinder loadBinder = new LoadItemBinder(loadItemClick);
        // A fresh adapter and set of listeners is created for each item list, replacing the
        // previous adapter.
        loadAdapter = new Adapter<>(loadBinder, items);
        loadRecycleView.setAdapter(loadAdapter);
    }

    /**
     * The buttons and the slider are kept mutually exclusive; each show method hides the other.
     */
    private void showActionButtons(ActionButton actionButton) {
        workflowActionSliders.setVisibility(View.GONE);
        workflowActionButtons.setVisibility(View.VISIBLE);
        workflowActionButtons.addButton(actionButton);
    }

    private void showActionSlider(ActionSlider actionSlider) {
        workflowActionButtons.setVisibility(View.GONE);
        workflowActionSliders.setVisibility(View.VISIBLE);
        workflowActionSliders.addSlider(actionSlider);
    }

    /**
     * A warning hides both action views and the delivery info, leaving only the warning text.
     */
    private void showWarning(String warning) {
        workflowActionButtons.setVisibility(View.GONE);
        workflowActionSliders.setVisibility(View.GONE);
        deliveryInfoContainer.setVisibility(View.GONE);
        tvWarning.setVisibility(View.VISIBLE);
        tvWarning.setText(warning);
    }

    private void updateNetworkStatusUI(boolean isOnline) {
        // getView() is non-null here because this runs from an observer bound to the view
        // lifecycle.
        getView().findViewById(R.id.tvOffline).setVisibility(isOnline ? View.GONE : View.VISIBLE);
    }

    private void showScanDivisions(int code) {
        // The scan dialog is tracked so the next onResume dismisses it. The step wrapper supplies
        // the integration stop id.
        dialogCompositeDisposable.add(LegacyAdapter.showScanDivisions(this, vmLoad.getLoad().getSummary(), vmLoad.getStepWrapper().getIntegrationStopId(), code));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 reports a submitted form only on RESULT_OK. Request 1000 suppresses the
        // next refresh whatever the result.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            skipResumeFrame = true;
            vmLoad.onFormSubmitted();
        }
        if (requestCode == 1000) {
            skipResumeFrame = true;
        }
    }

    @Override
    public void onStatusMessageItemClicked(String status) {
        vmLoad.onStatusMessageSelected(status);
    }

    @Override
    protected void onNetworkStatusChanged(boolean isConnected) {
        vmLoad.onNetworkStatus(isConnected);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the arguments, including EXTRA_LOAD_ID, into the saved state that onCreate reads
        // on restore.
        outState.putAll(getArguments());
    }

    private void showNoLoadFoundDialog() {
        // Uses the fragment's own manager, and the dialog is not tracked, so onResume does not
        // dismiss it.
        new LoadNotFoundDialogFragment().show(getFragmentManager(), LoadNotFoundDialogFragment.class.getSimpleName());
    }
}

/*
 * Backs a load-detail screen and drives the driver through the load's workflow steps. `refresh`
 * fetches the load together with its current `StepWrapper`. On success it publishes the title and
 * tracking, then routes the load's state through `LoadStateTransition` to rebuild the item list,
 * the workflow controls and the geofences. The user-facing methods then walk one step:
 * `onAccept`/`onDeny` pick an action, a status message is chosen, then an optional confirmation,
 * then either a form or direct completion. Every completion ends by reloading. The `load` and
 * `stepWrapper` fields are shared by all of this, and the step methods assume a load has already
 * been set.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;
import com.vellaria.transflonowplus.v3.domain.common.model.Response;
import com.vellaria.transflonowplus.v3.domain.exceptions.IllegalStepException;
import com.vellaria.transflonowplus.v3.domain.exceptions.LoadDetailsMissingException;
import com.vellaria.transflonowplus.v3.domain.exceptions.LoadNotFoundException;
import com.vellaria.transflonowplus.v3.domain.fleet.FleetDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.LoadStepHolder;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.Leg;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Address;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Stop;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StatusMessage;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepAction;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepWrapper;
import com.vellaria.transflonowplus.v3.framework.cmp.ViewModelInjector;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Item;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.ItemUtil;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.BaseViewModel2;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.PossumLiveData;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.Confirmation;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.GoToForm;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.ScanDivisions;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.Tracking;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.WorkflowData;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.BaseItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.TrackingItem;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionButton;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionSlider;

import java.util.List;

import javax.inject.Inject;

public class LoadDetailViewModel extends BaseViewModel2 {
    /**
     * Produces the company name, a space, a line break, then the delivery info, for example "Acme
     * \n12 Main St".
     */
    private static final String ADDRESS_PATTERN_STOP = "%s \n%s";
    /**
     * Leg variant that inserts the bill-of-lading number: "Acme - B123 \n12 Main St".
     */
    private static final String ADDRESS_PATTERN_LEG = "%s - %s \n%s";

    /**
     * Fixed at construction; every reload, including those after a step is completed, fetches this
     * same id.
     */
    private final String loadId;
    private final MutableLiveData<List<Item>> ldItems;
    private final MutableLiveData<Boolean> ldNetworkStatus;
    private final SingleLiveEvent<ScanDivisions> scanDivisions;
    private final SingleLiveEvent<Confirmation> confirmation;
    private final SingleLiveEvent<CharSequence[]> statusMessages;
    /**
     * Controlled by `setWorkflow` and `hideWorkflow` through `setEnabled`. Warnings bypass those
     * methods by going through `forceValue`.
     */
    private final PossumLiveData<WorkflowData> ldWorkflowData;
    private final SingleLiveEvent<GoToForm> formNav;


    private final MutableLiveData<Tracking> tracking;

    private final SingleLiveEvent<String> title;
    private final MutableLiveData<Boolean> showTrackingDialog;
    private final ItemsFactory itemsFactory;
    private final Geofence geofence;
    private final LoadStateTransition stateTransition;

    private final MutableLiveData<Boolean> showNoLoadFoundDialog;

    /**
     * These fields are package-visible and not private so the members injector in this package can
     * assign them.
     */
    @Inject
    LoadsDomain loadsDomain;

    @Inject
    FleetDomain fleetDomain;

    @Inject
    GeofenceDomain geofenceDomain;

    @Inject
    BreadcrumbRestrictions breadcrumbRestrictions;

    /**
     * Null until the first successful fetch or illegal-state fallback; each reload replaces both
     * fields.
     */
    private Load load;
    private StepWrapper stepWrapper;

    /**
     * Injection must run first. `itemsFactory` and `geofence` are built from the injected fields a
     * few lines later and would otherwise receive nulls.
     */
    public LoadDetailViewModel(String id) {
        ViewModelInjector.Holder.i.getInjector().inject(this);
        loadId = id;
        ldItems = new MutableLiveData<>();
        ldNetworkStatus = new MutableLiveData<>();
        scanDivisions = new SingleLiveEvent<>();
        confirmation = new SingleLiveEvent<>();
        statusMessages = new SingleLiveEvent<>();
        ldWorkflowData = new PossumLiveData<>();
        formNav = new SingleLiveEvent<>();
        tracking = new MutableLiveData<>();
        title = new SingleLiveEvent<>();
        showTrackingDialog = new MutableLiveData<>();
        itemsFactory = new ItemsFactory(breadcrumbRestrictions, fleetDomain, loadsDomain);
        geofence = new Geofence(fleetDomain, geofenceDomain);
        // `handleTransition` only forwards to `handleStale`, so a changed state and a repeated
        // state rebuild the screen the same way.
        stateTransition = new LoadStateTransition(this::handleTransition, this::handleStale);
        showNoLoadFoundDialog = new MutableLiveData<>();

    }

    /**
     * Dismisses loading on both paths before handling the result. Errors are sorted by type, and
     * each type picks a different way of showing the problem.
     */
    private void getLoad(String id) {
        addDisposable(loadsDomain.getLoadHolder(id).subscribe(loadHolderResponse -> {
            dismissLoading();
            setLoad(loadHolderResponse);
        }, throwable -> {
            dismissLoading();
            // This exception still carries the load, so the screen shows it with the
            // available-state items and an alert instead of staying empty.
            if (throwable instanceof LoadDetailsMissingException) {
                Load load = ((LoadDetailsMissingException) throwable).getLoad();
                setLoadInIllegalState(load);
                setAlert(throwable.getMessage());
            } else if (throwable instanceof IllegalStepException) {
                IllegalStepException exp = ((IllegalStepException) throwable);

                Load load = exp.getLoad();
                setLoadInIllegalState(load);

                ldWorkflowData.forceValue(WorkflowData.warning(exp.getMessage()));
            } else if (throwable instanceof LoadNotFoundException) {
                // Only the dialog flag is set. `load` and `stepWrapper` keep whatever values they
                // had.
                showNoLoadFoundDialog.setValue(true);
            } else {
                setAlert(throwable.getMessage());
            }

        }));
    }

    /**
     * An error response still carries a value, so the load is shown first and the error is shown
     * as a warning afterwards.
     */
    private void setLoad(Response<LoadStepHolder> loadStepHolderResponse) {
        // Read before `load` is overwritten so tracking can compare old and new states. On the
        // first fetch it is the empty string.
        String oldState = load != null ? load.getSummary().getState() : "";
        LoadStepHolder loadStepHolder = loadStepHolderResponse.getValue();
        load = loadStepHolder.getLoad();
        stepWrapper = loadStepHolder.getStepWrapper();

        title.setValue(load.getSummary().getExtra().getDisplayLoadNumber().getValue());

        tracking.setValue(new Tracking(load.getDetails().getTracking(), oldState, loadStepHolder.getLoad().getSummary().getState()));
        // Runs the state handlers, which set items and workflow data, before the error check
        // below. This order is what lets a warning replace the actions they just posted.
        stateTransition.setState(load.getSummary().getState());

        if (loadStepHolderResponse.isError()) {
            com.vellaria.transflonowplus.v3.domain.common.model.Error error = loadStepHolderResponse.getError();
            ldWorkflowData.forceValue(WorkflowData.warning(error.getMessage()));
        }
    }

    /**
     * Builds a bare `StepWrapper` from id, number and fleet only, and always shows available-state
     * items whatever the load's state is. `stateTransition`, tracking and geofences are left
     * untouched.
     */
    private void setLoadInIllegalState(Load load) {
        this.load = load;
        stepWrapper = new StepWrapper(load.getId(), load.getSummary().getNumber(), load.getSummary().getFleetId());

        title.setValue(load.getSummary().getExtra().getDisplayLoadNumber().getValue());

        setItems(itemsFactory.getItemsForAvailable(load));
    }

    /**
     * Matches exact lowercase strings; any other state changes nothing on screen. Declined leaves
     * geofences alone, in-transit starts them, and the other three states stop them.
     */
    private void handleStale(String loadState) {
        switch (loadState) {
            case "available":
                setAvailable();
                geofence.stop(load.getId());
                break;
            case "accepted":
                setAccepted();
                geofence.stop(load.getId());
                break;
            case "declined":
                setDeclined();
                break;
            case "delivered":
                setDelivered();
                geofence.stop(load.getId());
                break;
            case "intransit":
                setInTransit();
                geofence.start(load);
                break;
        }
    }

    private void handleTransition(String loadState) {
        handleStale(loadState);
    }

    private void setAvailable() {
        setItems(itemsFactory.getItemsForAvailable(load));
        setWorkflow(WorkflowData.actions(getActionButton(), getActionSlider()));
    }

    private void setAccepted() {
        List<Item> acceptedItems = itemsFactory.getItemsForAccepted(load);
        setItems(acceptedItems);
        setWorkflow(WorkflowData.actions(getActionButton(), getActionSlider()));

        // The found item is cast to `TrackingItem`. The dialog is shown only if a
        // `TRACKING_STATUS` item exists and reports breadcrumb restriction.
        TrackingItem trackingItem = (TrackingItem) ItemUtil.find(BaseItem.TRACKING_STATUS, acceptedItems);
        if (trackingItem != null && trackingItem.isBreadcrumbRestricted()) {
            showTrackingDialog.setValue(true);
        }
    }

    private void setInTransit() {
        List<Item> inTransitItems = itemsFactory.getItemsForInTransit(load);
        setItems(inTransitItems);
        // In-transit is the only state whose workflow also carries the next stop's address.
        setWorkflow(WorkflowData.addressAndActions(getAddress(), getActionButton(), getActionSlider()));

        // Same lookup by tracking item type as in setAccepted.
        TrackingItem trackingItem = (TrackingItem) ItemUtil.find(BaseItem.TRACKING_STATUS, inTransitItems);
        if (trackingItem != null && trackingItem.isBreadcrumbRestricted()) {
            showTrackingDialog.setValue(true);
        }

    }

    private void setDelivered() {
        setItems(itemsFactory.getItemsForDelivered(load));
        hideWorkflow();
    }

    private void setDeclined() {
        setItems(itemsFactory.getItemsForDeclined(load));
        hideWorkflow();
    }

    /**
     * The one public way to load data; it shows loading before the fetch, and `getLoad` dismisses
     * it.
     */
    public void refresh() {
        showLoading();
        getLoad(loadId);
    }

    /**
     * Enables before setting the value, while `hideWorkflow` does the reverse: it posts the hide
     * marker first, then disables.
     */
    private void setWorkflow(WorkflowData data) {
        ldWorkflowData.setEnabled(true);
        ldWorkflowData.setValue(data);
    }

    private void hideWorkflow() {
        ldWorkflowData.setValue(WorkflowData.hide());
        ldWorkflowData.setEnabled(false);
    }

    private void setItems(List<Item> items) {
        ldItems.setValue(items);
    }

    public void onNetworkStatus(boolean isOnline) {
        // Overwrites whatever workflow data was last set with a bare show or hide marker.
        ldWorkflowData.setValue(isOnline ? WorkflowData.show() : WorkflowData.hide());
        ldNetworkStatus.setValue(isOnline);
    }

    private ActionButton getActionButton() {
        // At most one of button or slider is non-null. Type "button" gives a button with both deny
        // and complete actions, type "slider" gives a slider with only the complete action, and
        // any other type gives neither.
        return "button".equals(stepWrapper.getType()) ? new ActionButton(stepWrapper.getDenyAction(), stepWrapper.getCompleteAction()) : null;
    }

    private ActionSlider getActionSlider() {
        return "slider".equals(stepWrapper.getType()) ? new ActionSlider(stepWrapper.getCompleteAction()) : null;
    }

    /**
     * Assumes the load has a next stop. For a leg step it looks up that leg on the stop for its
     * BOL number. The stop variant is trimmed, so a blank delivery info leaves just the company
     * name; the leg variant is not trimmed.
     */
    private String getAddress() {
        Stop stop = load.getNextStop();
        Address address = stop.getAddress().getAddress();
        if (stepWrapper.isLegStep()) {
            Leg leg = stop.findLeg(stepWrapper.getLegId());
            return String.format(ADDRESS_PATTERN_LEG, stop.getAddress().getCompany(), leg.getBolNumber(), address.buildDeliveryInfo());
        } else {
            return String.format(ADDRESS_PATTERN_STOP, stop.getAddress().getCompany(), address.buildDeliveryInfo()).trim();
        }
    }

    /**
     * `onAccept` and `onDeny` differ only in which action they select before the shared completion
     * flow.
     */
    public void onAccept() {
        stepWrapper.selectCompleteAction();

        startStepCompletion();
    }

    public void onDeny() {
        stepWrapper.selectDenyAction();

        startStepCompletion();
    }

    /**
     * With several status messages, the labels are published and the flow resumes in
     * `onStatusMessageSelected`. Otherwise the first message is selected, which requires the list
     * to hold at least one entry.
     */
    private void startStepCompletion() {
        StepAction stepAction = stepWrapper.getSelectedStepAction();
        if (stepAction.hasMultipleStatusMessages()) {
            statusMessages.setValue(fromStatusMessages(stepAction.getStatusMessages()));
        } else {
            StatusMessage statusMessage = stepAction.getStatusMessages().get(0);
            stepWrapper.selectStatusMessage(statusMessage.getStatus());

            showConfirmation();
        }
    }

    /**
     * Labels keep list order and are the status strings themselves; the status string is also what
     * `onStatusMessageSelected` receives back.
     */
    private CharSequence[] fromStatusMessages(List<StatusMessage> statusMessages) {
        CharSequence[] out = new CharSequence[statusMessages.size()];
        for (int i = 0; i < statusMessages.size(); i++) {
            out[i] = statusMessages.get(i).getStatus();
        }

        return out;
    }

    /**
     * When a confirmation is shown, the flow pauses and resumes in `onConfirmationClicked`, which
     * calls `showForm`.
     */
    private void showConfirmation() {
        StepAction stepAction = stepWrapper.getSelectedStepAction();
        if (stepAction.showConfirmation()) {
            confirmation.setValue(new Confirmation(stepAction.getConfirmationText()));
        } else {
            showForm();
        }
    }

    /**
     * Both the step action and the load summary must enable scanning. This only posts an event and
     * does not wait for or gate the completion.
     */
    private void showScan(StepAction stepAction) {
        if (stepAction.showScan() && load.getSummary().scanEnabled()) {
            scanDivisions.setValue(new ScanDivisions(stepWrapper.getIntegrationStopId(), load.getSummary()));
        }
    }

    /**
     * A WEB status type or any fields route to the form, and the flow resumes in onFormSubmitted.
     * Otherwise the step is completed straight away.
     */
    private void showForm() {
        StatusMessage statusMessage = stepWrapper.getSelectedStatusMessage();
        if (statusMessage.getType() == StatusMessage.FormType.WEB || statusMessage.hasFields()) {
            // Carries the step's stop, leg and integration ids, the selected action, the override
            // id and the load summary, with the boolean argument fixed to false.
            formNav.setValue(new GoToForm(
                    statusMessage.getStatus(),
                    stepWrapper.getId(),
                    stepWrapper.getStopId(),
                    stepWrapper.getLegId(),
                    stepWrapper.getIntegrationStopId(),
                    stepWrapper.getIntegrationLegId(),
                    stepWrapper.getSelectedStepAction().getAction(),
                    stepWrapper.getOverrideId(),
                    false,
                    load.getSummary())
            );
        } else {
            complete();
        }
    }

    /**
     * On success, the reload fetches the next step and rebuilds the screen. On failure, loading is
     * dismissed and the step's selections stay in `stepWrapper`.
     */
    private void complete() {
        showScan(stepWrapper.getSelectedStepAction());
        showLoading();
        addDisposable(loadsDomain.completeStep(stepWrapper).subscribe(
                httpStatus -> getLoad(loadId),
                throwable -> {
                    dismissLoading();
                    setAlert(throwable.getMessage());
                }));
    }

    public void onStatusMessageSelected(String status) {
        stepWrapper.selectStatusMessage(status);
        showConfirmation();
    }

    public void onConfirmationClicked() {
        showForm();
    }

    /**
     * The form-path counterpart of `complete`: it posts the scan event and shows loading in the
     * same order.
     */
    public void onFormSubmitted() {
        showScan(stepWrapper.getSelectedStepAction());
        showLoading();

        // Both branches reload, except when completeWorkflow fails. Only the last action posts
        // completeWorkflow first.
        if (stepWrapper.isLastAction()) {
            addDisposable(loadsDomain.completeWorkflow(stepWrapper).subscribe(
                    httpStatus -> getLoad(loadId),
                    throwable -> {
                        dismissLoading();
                        setAlert(throwable.getMessage());
                    }));
        } else {
            getLoad(loadId);
        }
    }

    public LiveData<Tracking> getTracking() {
        return tracking;
    }

    public LiveData<List<Item>> getItems() {
        return ldItems;
    }

    public LiveData<Confirmation> getConfirmation() {
        return confirmation;
    }

    public LiveData<ScanDivisions> getScanDivisions() {
        return scanDivisions;
    }

    public LiveData<GoToForm> getFormNav() {
        return formNav;
    }

    public LiveData<CharSequence[]> getStatusMessages() {
        return statusMessages;
    }

    public LiveData<Boolean> getNetworkStatus() {
        return ldNetworkStatus;
    }

    public LiveData<WorkflowData> getLdWorkflowData() {
        return ldWorkflowData;
    }

    /**
     * Returns null before any load has been set.
     */
    public Load getLoad() {
        return load;
    }

    public StepWrapper getStepWrapper() {
        return stepWrapper;
    }

    /**
     * Unlike the other getters, this exposes the mutable event type rather than `LiveData`.
     */
    public SingleLiveEvent<String> getTitle() {
        return title;
    }

    public LiveData<Boolean> getShowTrackingDialog() {
        return showTrackingDialog;
    }

    public LiveData<Boolean> getShowNoLoadFoundDialog() {
        return showNoLoadFoundDialog;
    }
}

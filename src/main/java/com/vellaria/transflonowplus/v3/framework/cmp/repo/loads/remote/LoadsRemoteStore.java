/*
 * Fetches loads from the remote service as JSON, parses them into legacy models and turns them
 * into domain Load objects through the converter classes. findLoadById and completeStep wrap their
 * blocking work in an Observable built from a Callable, and getLoads does the same with a Single,
 * so the network call runs only when something subscribes. Fleet settings such as geofence options
 * and workflow customization come from the RecipientHelper that getRecipient finds through Chest's
 * user helper. Network failures arrive as JustThrowable. Most paths map them through HttpErrorMap
 * to an HttpException, but fetchLoads throws an IllegalStateException instead.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceOptionsConfigResponseModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v3.domain.exceptions.remote.HttpError;
import com.vellaria.transflonowplus.v3.domain.exceptions.remote.HttpException;
import com.vellaria.transflonowplus.v3.domain.loads.model.CompleteStepMessage;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.LoadSummary;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.Workflow;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.WorkflowConfig;
import com.vellaria.transflonowplus.v3.domain.loads.repo.ILoadsRemoteStore;
import com.vellaria.transflonowplus.v3.framework._legacy.HttpErrorMap;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.converter.LoadDetailsConverter;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.converter.LoadSummaryConverter;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.loads.remote.converter.WorkflowConverter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class LoadsRemoteStore implements ILoadsRemoteStore {

    @Override
    public Observable<Load> findLoadById(String loadId) throws HttpException {
        // Deferring getLoad into the Callable means nothing is fetched until subscription, and an
        // HttpException is delivered as the stream's error rather than thrown from this method.
        Callable<Load> callable = () -> {
            return getLoad(loadId);
        };
        return Observable.fromCallable(callable);
    }

    /**
     * loadId must be a numeric string. Long.parseLong throws NumberFormatException for a value
     * like "abc", and the JustThrowable handler below does not catch that exception.
     */
    private Load getLoad(String loadId) throws HttpException {
        try {
            String jsonResponse = LoadsApi.getDeliveryById(TransFloApp.instance, Long.parseLong(loadId));
            LoadFullModel legacyLoad = new Gson().fromJson(jsonResponse, LoadFullModel.class);
            // The JSON gives stops only leg ids, so each stop's pickup and dropoff legs are bound
            // here before conversion. LoadDetailsConverter.toStop reads the bound lists, and toLeg
            // reads the stop ids set on each leg.
            if (legacyLoad.getStops() != null) {
                for (StopModel stop : legacyLoad.getStops()) {
                    bindPickupObjects(legacyLoad, stop);
                    bindDropoffObjects(legacyLoad, stop);
                }
            }

            LoadSummaryConverter summaryConverter = new LoadSummaryConverter();
            LoadDetailsConverter detailsConverter = new LoadDetailsConverter();

            // The load's recipient id is used as the fleet id. If no helper is found, the fleet
            // geofence is null, and stops with no override of their own then get a null
            // GeofenceConfig.
            RecipientHelper recipientHelper = getRecipient(legacyLoad.getRecipientId());
            GeofenceOptionsConfigResponseModel fleetGeofence = recipientHelper != null ? recipientHelper.getGeofenceOptions() : null;

            // The load-specific workflow override is converted with the fleet's helper, which may
            // be null here.
            Workflow workflow = new WorkflowConverter(recipientHelper).toWorkflow(legacyLoad.getWorkflowOverride());

            return new Load(
                    String.valueOf(legacyLoad.getId()),
                    summaryConverter.toSummary(legacyLoad),
                    detailsConverter.toDetails(legacyLoad, fleetGeofence, workflow)
            );
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
            // The legacy error code is mapped to an HttpError, and the exception message is taken
            // from that mapped error.
            HttpError error = HttpErrorMap.getError(throwable.getErrorCode());
            throw new HttpException(HttpError.getMessage(error), error);
        }
    }

    @Override
    public Workflow getDefaultWorkflow(String fleetId) {
        // Returns null when there is no user helper or no recipient for the fleet. Otherwise the
        // fleet-wide workflow customization is converted, with no load override applied.
        RecipientHelper recipientHelper = getRecipient(fleetId);
        if (recipientHelper == null) {
            return null;
        }
        LoadWorkflowConfigModel legacyWorkflow = recipientHelper.getLoadWorkflowCustomization();
        return new WorkflowConverter(recipientHelper).toWorkflow(legacyWorkflow);
    }

    @Override
    public WorkflowConfig getWorkflowConfig(String fleetId) {
        RecipientHelper recipientHelper = getRecipient(fleetId);
        if (recipientHelper == null) {
            return null;
        }
        LoadWorkflowConfigModel legacyWorkflow = recipientHelper.getLoadWorkflowCustomization();
        return toWorkflowConfig(legacyWorkflow);
    }

    /**
     * Two flags are inverted because the legacy model stores "disable" and "hide" while
     * WorkflowConfig stores enabled/visible. For example, isDisableLoadScanButton true gives false
     * as the first argument. legacyWorkflow must not be null.
     */
    private WorkflowConfig toWorkflowConfig(LoadWorkflowConfigModel legacyWorkflow) {
        return new WorkflowConfig(
                !legacyWorkflow.isDisableLoadScanButton(),
                !legacyWorkflow.isHideLoadMessageButton(),
                legacyWorkflow.isSingleLoadInTransit()
        );
    }

    @Override
    public Observable<Boolean> completeStep(CompleteStepMessage message) throws HttpException {
        Callable<Boolean> callable = () -> {
            // The check runs inside the Callable, so it surfaces as an error on subscription. An
            // empty message is accepted only when the step ends the workflow: "" with endWorkflow
            // true passes, and "" with endWorkflow false fails.
            if (StringUtils.isEmpty(message.getMessage()) && !message.isEndWorkflow()) {
                throw new HttpException("Unable to complete step. Message status is missing!!!");
            }

            try {
                // The message is converted by a WorkflowConverter built without a recipient helper
                // and sent to the message's fleet. The stream emits true only if this call returns
                // without throwing.
                TransFloApi.sendMessageToRecipient(
                        TransFloApp.instance,
                        message.getFleetId(),
                        new WorkflowConverter(null).from(message)
                );
            } catch (JustThrowable throwable) {
                throwable.printStackTrace();
                HttpError error = HttpErrorMap.getError(throwable.getErrorCode());
                throw new HttpException(HttpError.getMessage(error), error);
            }
            return true;
        };

        return Observable.fromCallable(callable);
    }

    /**
     * Returns null when no user helper is available. Otherwise the helper's lookup result for the
     * fleet id is returned as is.
     */
    private RecipientHelper getRecipient(String fleetId) {
        if (Chest.getUserHelper(TransFloApp.instance) == null) {
            return null;
        }
        return Chest.getUserHelper(TransFloApp.instance).getRecipient(fleetId);
    }


    /**
     * Matches every listed pickup id against every leg of the load, so the cost is ids × legs.
     * Each match adds the leg to the stop and records this stop as the leg's pickup stop. If a leg
     * id repeats in the list, the leg is added twice. If several stops list the same leg, the leg
     * keeps the id of the last stop bound. The returned count is not used by getLoad.
     */
    private int bindPickupObjects(LoadFullModel load, StopModel stop) {
        for (Long pickupId : stop.getPickUpLegIds()) {
            for (LegModel leg : load.getLegs()) {
                if (pickupId.equals(leg.getId())) {
                    stop.addPickup(leg);
                    leg.setInPickups(true);
                    leg.setPickupStopId(stop.getId());
                }
            }
        }
        return stop.getPickups().size();
    }

    /**
     * Mirrors bindPickupObjects for dropoffs, setting the leg's dropoff flag and dropoff stop id.
     * The same rules apply for duplicate ids and for a leg listed by several stops.
     */
    private int bindDropoffObjects(LoadFullModel load, StopModel stop) {
        for (Long dropoffId : stop.getDropOffLegIds()) {
            for (LegModel leg : load.getLegs()) {
                if (dropoffId.equals(leg.getId())) {
                    stop.addDropoff(leg);
                    leg.setInDropoffs(true);
                    leg.setDropoffStopId(stop.getId());
                }
            }
        }
        return stop.getDropoffs().size();
    }

    @Override
    public Single<List<Load>> getLoads(String fleetId) {
        // fetchLoads runs only on subscription. Its IllegalStateException becomes the Single's
        // error.
        Callable<List<Load>> callable = () -> fetchLoads(fleetId);
        return Single.fromCallable(callable);
    }


    /**
     * Flattens the fetched list, keeps the loads whose summary state matches ignoring case, and
     * emits them again as a single list. For example, "intransit" matches "InTransit". If nothing
     * matches, an empty list is emitted.
     */
    public Observable<List<Load>> filterLoadsByState(String fleetId, String state) {
        return getLoads(fleetId)
                .flatMapObservable(Observable::fromIterable)
                .filter(load -> load.getSummary().getState().equalsIgnoreCase(state))
                .toList()
                .toObservable();
    }


    /**
     * Parses the short-form list, converts it to summaries and removes duplicates by id, keeping
     * the first occurrence. Summaries with ids 7, 8, 7 give loads 7 and 8. Details are left null
     * because the list response carries only summary data, and findLoadById must be used for the
     * full load.
     */
    private List<Load> fetchLoads(String fleetId) {
        try {
            String jsonResponse = LoadsApi.getDeliveryByRecipient(TransFloApp.instance, fleetId);
            JsonHandler handler = new JsonHandler<>();
            LoadShortListModel legacyLoadList = new LoadShortListModel();
            legacyLoadList.setDeliveries((List) handler.fromJsonString(jsonResponse, new TypeToken<List<LoadShortModel>>() {}.getType()));
            List<LoadSummary> summaries = new LoadSummaryConverter().toSummaryList(legacyLoadList.getDeliveries());
            List<Load> loads = new ArrayList<>();
            Set<String> loadIds = new HashSet<>();
            for (LoadSummary next : summaries) {
                if (loadIds.add(next.getId())) {
                    loads.add(new Load(next.getId(), next, null));
                }
            }
            return loads;

        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
            throw new IllegalStateException();
        }
    }

}

/*
 * Turns a geofence transition id into a stream of PGNotification values, and can refresh the
 * stored fences. handleGeofences either refreshes the fences within the active radius, when the id
 * belongs to the parent fence, or looks the fence up and routes it by type. Event fences load
 * their event and build a notification from it. Stop fences load the load holder, send an audit
 * message and may complete the current step automatically. The constructor must inject the three
 * domain fields before any method runs, since every path uses them.
 */
package com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.TimeUtils;
import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.event.Event;
import com.vellaria.transflonowplus.v3.domain.event.EventDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.BaseGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.EventGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.ParentGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.StopGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.remote.GeofenceAuditMessage;
import com.vellaria.transflonowplus.v3.domain.loads.LoadsDomain;
import com.vellaria.transflonowplus.v3.domain.loads.model.LoadStepHolder;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Load;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepWrapper;
import com.vellaria.transflonowplus.v3.framework.cmp.ViewModelInjector;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import javax.inject.Inject;

/**
 * Holds no subscriptions of its own: each public method returns a stream that the caller
 * subscribes to and disposes.
 */
public class GeofenceViewModel {
    /**
     * Left null until the constructor's inject call assigns it, like the other two fields.
     */
    @Inject
    LoadsDomain loadsDomain;
    @Inject
    EventDomain eventDomain;
    @Inject
    GeofenceDomain geofenceDomain;

    /**
     * Default constructor
     */
    public GeofenceViewModel() {
        // Fills loadsDomain, eventDomain and geofenceDomain through
        // GeofenceViewModel_MembersInjector before any handler can use them.
        ViewModelInjector
                .Holder
                .i
                .getInjector()
                .inject(this);
    }

    /**
     * Handle Geofence transition trigger
     *
     * @param geofenceId GeofenceId
     * @return Observable<PGNotification>
     */
    public Observable<PGNotification> handleGeofences(String geofenceId) {
        // Any transition on a parent fence id refreshes the fences using the radius from
        // BehaviorHelper. Each value the refresh emits becomes one empty notification, so no stop
        // or event handling happens on this path.
        if (ParentGeofence.belongs(geofenceId)) {
            return geofenceDomain
                    .refresh(BehaviorHelper.getGeofenceActiveRadius())
                    .map(updatedStops -> PGNotification.empty());
        }
        else {
            // Fences found under the id are each routed through handleFence, and their
            // notifications are merged into the returned stream.
            return geofenceDomain.find(geofenceId)
                    .flatMap(this::handleFence);
        }
    }

    private Observable<PGNotification> handleFence(BaseGeofence geofence) {
        // Type 1 is cast to EventGeofence and type 2 to StopGeofence. Any other type yields a
        // single empty notification.
        switch (geofence.getFenceType()) {
            case 1:
                // Event notifications take their title, text and id from the event and leave the
                // last argument null. Stop notifications fill that slot with the load id instead.
                return handleEventFenceTransition((EventGeofence) geofence)
                        .map(event -> new PGNotification(
                                event.getTitle(),
                                event.getText(),
                                event.getId(),
                                null
                        ));
            case 2:
                return handleStopFenceTransition((StopGeofence) geofence);
            default:
                return Observable.just(new PGNotification.Empty());
        }
    }

    private Observable<PGNotification> handleStopFenceTransition(StopGeofence stopGeofence) {
        // Stop fence type 0 takes the arrive path, 1 the depart path and 2 the miles-out path. Any
        // other value yields one empty notification.
        switch (stopGeofence.getStopFenceType()) {
            case 0:
                return arriveStopFence(stopGeofence);
            case 1:
                return departStopFence(stopGeofence);
            case 2:
                return milesOutStopFence(stopGeofence);
            default:
                return Observable.just(PGNotification.empty());
        }
    }

    /**
     * The step type "closeStepType" matches nothing in stepTypesMatch, so completeStep returns
     * true without completing anything. A notification is still emitted if the load is in transit.
     */
    private Observable<PGNotification> milesOutStopFence(StopGeofence stopGeofence) {
        return loadsDomain.getLoadHolder(stopGeofence.getLoadId())
                .flatMap(holder -> handleStopFence(holder.getValue(),
                        stopGeofence,
                        "closeStepType"));
    }

    private Observable<PGNotification> arriveStopFence(StopGeofence stopGeofence) {
        return loadsDomain.getLoadHolder(stopGeofence.getLoadId())
                .flatMap(holder -> handleStopFence(holder.getValue(),
                        stopGeofence,
                        "arriveStepType"));
    }

    private Observable<PGNotification> departStopFence(StopGeofence stopGeofence) {
        return loadsDomain.getLoadHolder(stopGeofence.getLoadId())
                .flatMap(holder -> handleStopFence(holder.getValue(),
                        stopGeofence,
                        "departStepType"));
    }

    /**
     * Shared by all three stop paths, which differ only in stepType. For example, an arrive fence
     * on an in-transit load sends an audit, tries to complete the arrive step and emits the fence
     * message.
     */
    private Observable<PGNotification> handleStopFence(LoadStepHolder holder,
            StopGeofence stopGeofence,
            String stepType) {
        StepWrapper step = holder.getStepWrapper();
        Load load = holder.getLoad();
        // A load that is not in transit has all its fences removed. No audit is sent, no step is
        // completed, and one empty notification is emitted per value the removal emits.
        if (!load.isInTransit()) {
            // load un tracked so too is fence
            return geofenceDomain.removeLoadFences(load.getId())
                    .flatMap(removedIds -> Observable.just(PGNotification.empty()));
        }

        // The audit is subscribed here on its own and is not part of the returned chain. A failed
        // audit is only logged and does not stop or delay the notification.
        sendAuditMessage(stopGeofence, load)
                .subscribe(sent -> {}, error -> Log.d("xxx sendAuditMessage()", String.valueOf(error)));

        // The notification is emitted whatever boolean completeStep returns, so it appears even
        // when no step was completed.
        return completeStep(stopGeofence, step, stepType)
                .flatMap(success -> Observable.just(new PGNotification(
                        null,
                        stopGeofence.getMessage(),
                        null,
                        stopGeofence.getLoadId()
                )));
    }

    private Observable<Boolean> completeStep(StopGeofence geofence,
            StepWrapper step,
            String stepType) {
        Log.d("xxx completeStep()", geofence.toString() + ", " + step.toString() + ", " + stepType);
        // Nothing is completed unless three things hold: the fence's stop is the step's stop, the
        // step id fits the step type, and the fence allows auto handling. Example: an arrive fence
        // for stop A while the current step belongs to stop B emits true and leaves the step
        // unchanged.
        if (!geofence.getStopId().equals(step.getStopId()) ||
                !stepTypesMatch(step, stepType) || !geofence.autoHandling()) {
            return Observable.just(true);
        }

        // Chooses the step's default option before handing it to loadsDomain.completeStep.
        step.selectDefault();
        return loadsDomain.completeStep(step);
    }

    private boolean stepTypesMatch(StepWrapper step, String stepType) {
        // Arrive fences match only the four arrival step ids.
        if (stepType.equals("arriveStepType")) {
            return step.getId().equals("arrivedForPickup") ||
                    step.getId().equals("arrivedForDelivery") ||
                    step.getId().equals("arrivedForPickupAndDelivery") ||
                    step.getId().equals("arrivedAtSimpleStop");
        }

        // Depart fences match only the four departure step ids.
        if (stepType.equals("departStepType")) {
            return step.getId().equals("departFromPickup") ||
                    step.getId().equals("departFromDelivery") ||
                    step.getId().equals("departFromPickupAndDelivery") ||
                    step.getId().equals("departFromSimpleStop");
        }

        // Any other step type, including "closeStepType", never matches.
        return false;
    }

    private Observable<Boolean> sendAuditMessage(StopGeofence stopGeofence, Load load) {
        // When no last known location exists, both latitude and longitude are sent as null.
        String latString = Chest.getLastKnowLocation() != null ?
                String.valueOf(Chest.getLastKnowLocation().getLatitude()) :
                null;
        String lonString = Chest.getLastKnowLocation() != null ?
                String.valueOf(Chest.getLastKnowLocation().getLongitude()) :
                null;
        // Combines the coordinates with the fence's stop, load and event, the load's number and
        // fleet id, and the current time from TimeUtils.getCurrentLocalTimeAsUTC.
        GeofenceAuditMessage message = new GeofenceAuditMessage(latString,
                lonString,
                stopGeofence.getStopId(),
                stopGeofence.getLoadId(),
                load.getSummary().getNumber(),
                stopGeofence.getEvent(),
                load.getSummary().getFleetId(),
                TimeUtils.getCurrentLocalTimeAsUTC());

        return geofenceDomain.sendAudit(message);
    }

    private Observable<Event> handleEventFenceTransition(EventGeofence event) {
        // The event lookup is turned into an Observable so it fits the flatMap in handleFence.
        // Each event found produces one notification.
        return eventDomain
                .find(event.getEventId())
                .toObservable();
    }

    /**
     * Refresh Geofence data
     *
     * @return Completable
     */
    public Completable refresh() {
        // Ignores the values the fence refresh emits and completes when the refresh completes. The
        // Scheduler3 transformer sets the threads it runs on.
        return Completable
                .fromObservable(geofenceDomain
                .refresh(BehaviorHelper.getGeofenceActiveRadius()))
                .compose(Scheduler3.completable());
    }

    /**
     * Default onCleared method
     */
    public void onCleared() {}
}

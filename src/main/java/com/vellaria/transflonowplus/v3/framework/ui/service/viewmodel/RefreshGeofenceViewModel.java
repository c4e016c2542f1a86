/*
 * Rebuilds the stored event fences from the current events. refresh reads the events, turns each
 * one into an EventGeofence, and replaces the stored event fences with the new list. The result
 * runs on Scheduler3's schedulers. The subscription is held through BaseViewModel2, and the
 * constructor must inject both domains first.
 */
package com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel;

import android.util.Log;

import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.event.Event;
import com.vellaria.transflonowplus.v3.domain.event.EventDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.GeofenceDomain;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.EventGeofence;
import com.vellaria.transflonowplus.v3.framework.cmp.ViewModelInjector;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.BaseViewModel2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class RefreshGeofenceViewModel extends BaseViewModel2 {
    @Inject
    EventDomain eventDomain;
    @Inject
    GeofenceDomain geofenceDomain;

    /**
     * Default constructor
     */
    public RefreshGeofenceViewModel() {
        // Assigns eventDomain and geofenceDomain through RefreshGeofenceViewModel_MembersInjector;
        // refresh needs both.
        ViewModelInjector
                .Holder
                .i
                .getInjector()
                .inject(this);
    }

    /**
     * Refresh triggers
     */
    public void refresh() {
        // Events become fences, and those fences replace the stored event fences. The callback
        // ignores the result and logs any error. The subscription is kept through addDisposable.
        addDisposable(
                eventDomain.get()
                        .map(this::fromEvents)
                        .flatMap(fences -> geofenceDomain.replaceEventFences(fences))
                        .compose(Scheduler3.single())
                        .subscribe((e, throwable) -> {
                            // Only failures are logged; a successful replace returns a value that
                            // is not used.
                            if (throwable != null) {
                                Log.e("RefreshGeofenceVM", "Geofence refresh failed", throwable);
                            }
                        })
        );
    }

    /**
     * Builds one fence per event, in the same order. An empty event list gives an empty fence
     * list, which is still passed to replaceEventFences.
     */
    private List<EventGeofence> fromEvents(List<Event> events) {
        List<EventGeofence> fences = new ArrayList<>();
        for (Event event : events) {
            // Each fence gets a new random UUID as its id, so ids differ on every refresh, while
            // the event id stays the link back to the event. The radius and location come from the
            // event.
            fences.add(new EventGeofence(
                    UUID.randomUUID().toString(),
                    0,
                    event.getRadius(),
                    event.getLocation(),
                    event.getId()
            ));
        }
        return fences;
    }

}

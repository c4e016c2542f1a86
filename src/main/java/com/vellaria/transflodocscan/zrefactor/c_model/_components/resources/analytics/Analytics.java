package com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.ErrorEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every error event to each tracker given; null trackers (an app that set none) are left
 * out.
 */
public class Analytics {

    private final List<Tracker> trackers = new ArrayList<>();

    public Analytics(Tracker... trackers) {
        for (Tracker tracker : trackers) {
            if (tracker != null) {
                this.trackers.add(tracker);
            }
        }
    }

    public void log(ErrorEvent event) {
        for (Tracker tracker : trackers) {
            tracker.onErrorEvent(event);
        }
    }
}

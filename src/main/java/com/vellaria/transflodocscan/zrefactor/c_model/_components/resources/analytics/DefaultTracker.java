/*
 * Writes each analytics debug or error event to the app debug log as its toString text, under a
 * tag made of "Analytics" plus the event class name.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics;

import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.DebugEvent;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.ErrorEvent;

public class DefaultTracker implements Tracker {
    @Override
    public void onDebugEvent(DebugEvent evt) {
        // The tag comes from the DebugEvent class literal, not from the runtime class, so every
        // debug event logs under "AnalyticsDebugEvent".
        Log.d("Analytics" + DebugEvent.class.getSimpleName(), evt.toString());
    }

    @Override
    public void onErrorEvent(ErrorEvent evt) {
        // Error events are also written at debug level, under the tag "AnalyticsErrorEvent".
        Log.d("Analytics" + ErrorEvent.class.getSimpleName(), evt.toString());
    }
}

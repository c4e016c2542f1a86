package com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.DebugEvent;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.ErrorEvent;

/**
 * Receives the library's analytics events; the host app may set its own next to the default one.
 */
public interface Tracker {

    void onDebugEvent(DebugEvent evt);

    void onErrorEvent(ErrorEvent evt);
}

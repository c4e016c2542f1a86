package com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events;

/**
 * A note about a step of the library, for diagnostics. Trackers take it (DefaultTracker logs it),
 * but no step of the library makes one.
 */
public class DebugEvent {
}

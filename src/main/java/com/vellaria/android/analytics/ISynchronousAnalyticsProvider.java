package com.vellaria.android.analytics;

import android.util.ArrayMap;

/**
 * A destination of analytics events (a tracking service, the app's own server). It is called on
 * the sender's thread for each event whose code it handles.
 */
public interface ISynchronousAnalyticsProvider {

    boolean handlesCode(AnalyticsEventCode code);

    void sendEvent(AnalyticsEventCode code, ArrayMap<String, Object> details);
}

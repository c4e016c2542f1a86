package com.vellaria.transflonowplus.util.activityrecognition.clients;

import com.vellaria.transflonowplus.util.activityrecognition.ActivityRecognitionClientListener;

/**
 * A source of the driver's activity (driving, walking, still): connect with a listener, then ask
 * for updates every given milliseconds.
 */
public interface BaseActivityRecognitionClient {

    void connect(ActivityRecognitionClientListener listener);

    void disconnect();

    boolean isConnected();

    void enableUpdates(int millis);

    void disableUpdates();
}

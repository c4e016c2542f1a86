/*
 * Placeholder client whose methods do nothing: connect never calls its listener and isConnected
 * always reports false, so callers never receive events from it.
 */
package com.vellaria.transflonowplus.util.activityrecognition.clients;

import com.vellaria.transflonowplus.util.activityrecognition.ActivityRecognitionClientListener;

public class SensorActivityRecognitionClient implements BaseActivityRecognitionClient{
    @Override
    public void connect(ActivityRecognitionClientListener statusListener) {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void enableUpdates(int millis) {

    }

    @Override
    public void disableUpdates() {

    }
}

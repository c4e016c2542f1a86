package com.vellaria.transflonowplus.util.activityrecognition;

/**
 * What an activity recognition client reports: its connection and each detected activity (a
 * DetectedActivity type with its confidence, 0 to 100).
 */
public interface ActivityRecognitionClientListener {

    void onClientConnected();

    void onClientConnectionFailed();

    void onEventResult(int activityType, int confidence);
}

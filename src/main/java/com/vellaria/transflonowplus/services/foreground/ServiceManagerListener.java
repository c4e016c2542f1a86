package com.vellaria.transflonowplus.services.foreground;

import android.app.Notification;

/**
 * How a manager run by HOSForegroundService reports back: the notification it wants shown, and
 * that it has stopped.
 */
public interface ServiceManagerListener {

    void updateNotification(Notification notification, HOSForegroundService.ForegroundId id);

    void onStopFinished(HOSForegroundService.ForegroundId finishedId);
}

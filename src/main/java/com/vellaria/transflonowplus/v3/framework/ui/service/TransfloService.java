/*
 * A foreground Android service that runs geofence work for start requests and then stops itself.
 * The static start helpers send an Intent here, starting it in the foreground from API 26, and
 * onCreate immediately posts the persistent notification. onStartCommand dispatches on the action.
 * Geofence transitions become request ids, which go through GeofenceViewModel.handleGeofences, and
 * each resulting PGNotification is built and posted. A reboot calls geofenceViewModel.refresh()
 * instead. Each accepted request raises inFlight, and finished() lowers it, stopping the service
 * at zero. systemNotification attaches a tap target: a matching configured feature for a geofence
 * event id, or the load info screen for a load id.
 */
package com.vellaria.transflonowplus.v3.framework.ui.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceEventConfig;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v3.domain.Scheduler3;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.GeofenceViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.PGNotification;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

public class TransfloService extends Service {

    /**
     * Action for geofence transitions. The same intent also carries the GeofencingEvent that
     * geofenceTriggered reads.
     */
    public final static String FENCE_TRIGGERED = "geofence.triggered";
    /**
     * Action that refreshes through the view model and then ends its request.
     */
    public final static String REBOOT = "reboot";

    /**
     * Holds every subscription this service starts, so onDestroy can dispose them together.
     */
    private CompositeDisposable disposable;
    private GeofenceViewModel geofenceViewModel;
    // Start requests whose work is still in flight; the service stops once none is left.
    private int inFlight;

    /**
     * Retargets the caller's own intent at this service, keeping its action and extras. From API
     * 26 a foreground start is used. That obliges the service to call startForeground soon after,
     * which onCreate does.
     */
    public static void start(final Context context,
                             final Intent intent) {
        intent.setClass(context, TransfloService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Builds an intent carrying only the action, for example REBOOT.
     */
    public static void start(final Context context,
                             final String action) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.setClass(context, TransfloService.class);
        start(context, intent);
    }

    /**
     * Returning null makes the service start-only, so clients cannot bind to it.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("xxx TransfloService", "onCreate()");
        geofenceViewModel = new GeofenceViewModel();
        disposable = new CompositeDisposable();

        // Builds the persistent notification on channel TransfloServices at priority -1, which is
        // PRIORITY_LOW. Both text arguments use the app title.
        final NotificationCompat.Builder notificationBuilder = systemNotification(new PGNotification(getString(R.string.config_app_title),
                getString(R.string.config_app_title), null, null), "TransfloServices", -1);

        // Replaces the default sound that systemNotification sets, so the persistent notification
        // plays nothing.
        final Notification notification = notificationBuilder
                .setSound(null)
                .build();
        // Runs on every creation, so a startForegroundService call is always satisfied before any
        // work starts.
        startForeground(Integer.MAX_VALUE, notification);
    }

    @Override
    public int onStartCommand(final Intent intent,
                              final int flags,
                              final int startId) {
        Log.d("xxx TransfloService", "onStartCommand()");
        // A null intent or an empty action does no work and leaves inFlight unchanged.
        if (intent == null || StringUtil.isEmpty(intent.getAction())) {
            return super.onStartCommand(intent, flags, startId);
        }

        switch (intent.getAction()) {
            case FENCE_TRIGGERED:
                // Counted before geofenceTriggered runs, because its early returns call finished()
                // synchronously and would otherwise drive inFlight below zero.
                inFlight++;
                geofenceTriggered(intent);
                break;
            case REBOOT:
                // Ends this request once the refresh completes or fails, so the service does not
                // stay in the foreground.
                inFlight++;
                disposable.add(geofenceViewModel.refresh()
                        .subscribe(this::finished, error -> finished()));
                break;
            default:
                // Any other action stops the service at once.
                stopSelf();
                break;
        }


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Records the triggering location, then turns the triggering geofences into request ids for
     * the view model. Each early return calls finished() to balance the increment made in
     * onStartCommand.
     */
    private void geofenceTriggered(final Intent intent) {
        // Extract geofence information from the event
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null) {
            finished();
            return;
        }

        // Stored before the geofence list is checked, so the location is kept even when no
        // geofences come with the event.
        Chest.putLastKnowLocation(geofencingEvent.getTriggeringLocation());

        final List<Geofence> events = geofencingEvent.getTriggeringGeofences();
        // A null list ends the request here. An empty list instead reaches the stream below, which
        // completes at once and calls finished() from onComplete.
        if (events == null) {
            finished();
            return;
        }

        // Each triggering request id is handled separately. Every emitted notification is shown
        // and errors are logged. This request ends after all ids complete or on an error.
        disposable.add(Observable.fromIterable(ListUtils.toIds(events, Geofence::getRequestId))
                .flatMap(eventId -> geofenceViewModel.handleGeofences(eventId))
                .compose(Scheduler3.observable())
                .subscribe(this::showNotification, error -> {
                    // No onComplete follows an error, so the finished() call here is this
                    // request's only decrement.
                    Log.d("xxx", error.getMessage());
                    finished();
                }, () -> finished()));
    }

    /**
     * Ends the work of one start request. The service stops only when no other is still in flight,
     * since stopping disposes that work.
     */
    private void finished() {
        // Pre-decrement: with two requests in flight, the first call leaves 1 and the service
        // keeps running, while the second reaches 0 and stops it.
        if (--inFlight == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("xxx TransfloService", "onDestroy()");
        // Disposing cancels any refresh or geofence handling still running. Their callbacks,
        // including finished(), then never run.
        geofenceViewModel.onCleared();
        disposable.dispose();
    }

    private void showNotification(final PGNotification notification) {
        // Notifications that PGNotification reports as empty are dropped without being posted.
        if (notification.isEmpty()) {
            return;
        }

        // Geofence notifications use channel TransfloNotifications at priority 1, which is
        // PRIORITY_HIGH.
        final Notification builtNotification = systemNotification(notification, "TransfloNotifications", 1).build();
        // Posting reuses the id from Chest.Configs.getId(), so a notification with the same id
        // replaces the earlier one.
        NotificationManagerCompat.from(getApplicationContext()).notify(Chest.Configs.getId(), builtNotification);
    }

    /**
     * A non-empty id takes precedence over loadId, so a notification carrying both never links to
     * the load. The builder always gets the default notification sound and auto-cancel.
     */
    private NotificationCompat.Builder systemNotification(final PGNotification notification,
                                                          final String channelId,
                                                          final int priority) {
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String title = notification.title;
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

        // A null title falls back to the app title, which is used for both the content title and
        // the ticker.
        if (title == null) {
            title = getString(R.string.config_app_title);
        }

        if (!StringUtils.isEmpty(notification.id)) {
            GeofenceEventConfig geofenceEventConfig = null;
            // Without a user helper no content intent is set, so tapping only dismisses the
            // notification.
            final UserHelper userHelper = Chest.getUserHelper(getApplicationContext());
            if (userHelper != null) {
                for (final GeofenceEventConfig eventConfig : userHelper.getGeofenceEvents()) {
                    try {
                        // Parsed inside the loop, so a non-numeric id throws on every pass and is
                        // caught each time, leaving no match. For example, id "7" selects the
                        // config whose getId() is 7.
                        final int iEvent = Integer.parseInt(notification.id);

                        if (iEvent == eventConfig.getId()) {
                            geofenceEventConfig = eventConfig;
                            break;
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                // No match, or a match without an action, leaves the notification without a tap
                // target.
                if (geofenceEventConfig != null && geofenceEventConfig.getAction() != null) {
                    final Intent openTFMFeature = MobileFeatureFactory.getTFMFeatureIntent(getApplicationContext(), geofenceEventConfig.getAction(),
                            geofenceEventConfig.getNotificationTitle());

                    // Only a non-null intent becomes the content intent.
                    if (openTFMFeature != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Request code 410 and its own target keep this apart from the load info
                            // PendingIntents below, so the system does not treat them as the same.
                            // FLAG_IMMUTABLE exists only from API 23, hence the version check.
                            // FLAG_ONE_SHOT allows one use.
                            notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 410, openTFMFeature, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        } else {
                            notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 410, openTFMFeature, PendingIntent.FLAG_ONE_SHOT));
                        }
                    }
                }
            }
        } else if (!StringUtils.isEmpty(notification.loadId)) {
            // parseLong sits outside any try, so a non-numeric load id throws here. The later int
            // cast keeps only the low 32 bits, so load id 4294967297 becomes request code 1.
            final long loadId = Long.parseLong(notification.loadId);
            final Intent info = LoadInfoSplit.getIntent(getApplicationContext(), null, loadId);

            // Intents that differ only in their extras share one PendingIntent per request code,
            // so the load id is the request code: each load's notification opens that load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), (int) loadId, info, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), (int) loadId, info, PendingIntent.FLAG_ONE_SHOT));
            }
        }

        // The message fills both the content text and the content info. Auto-cancel removes the
        // notification once it is tapped.
        return notificationBuilder.setSmallIcon(R.drawable.ic_notification_bar)
                .setContentTitle(title)
                .setChannelId(channelId)
                .setTicker(title)
                .setContentText(notification.msg)
                .setContentInfo(notification.msg)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setPriority(priority);
    }
}

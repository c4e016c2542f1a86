/*
 * Builds two other kinds of notification: an ongoing one for foreground services and one that
 * opens this app's system settings page. Each builder wraps its target intent in a PendingIntent,
 * registers its own low-importance channel on Android O and later, and scales the launcher icon to
 * 128 by 128 for the large icon. It then returns the Notification without posting it. The regular
 * channel constants declared here are read by NotificationAlertHelper, which registers that
 * channel and posts to it.
 */
package com.vellaria.transflonowplus.util.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class NotificationBuilder {
    /**
     * Every notification NotificationAlertHelper posts goes to this channel, which its
     * createNotificationChannels registers.
     */
    public static final String REGULAR_NOTIFICATIONS_CHANNEL_ID = "TransfloNotifications";
    public static final String REGULAR_CHANNEL_NAME = "Notifications";

    public static final String DRIVEWYZE_CHANNEL_ID = "DrivewyzeChannelId";
    public static final String DRIVEWYZE_CHANNEL_NAME = "DrivewyzeChannel";

    public static final String LOCATION_PERMISSION_NOTIFICATION_CHANNEL_ID = "LocationPermissionChannelId";
    public static final String LOCATION_PERMISSION_NOTIFICATION_CHANNEL_NAME = "LocationPermissionChannel";
    public static final String LOCATION_PERMISSION_NOTIFICATION_GROUP = "lp_notification_group";
    public static final int LOCATION_PERMISSION_NOTIFICATION_ID = 5410322;

    /**
     * Registered by createForegroundNotificationChannel each time a foreground notification is
     * built.
     */
    public static final String FOREGROUND_CHANNEL_ID = "TransfloServices";
    public static final String FOREGROUND_CHANNEL_NAME = "Services";

    public static final String FOREGROUND_GROUP = "fgs_notification_group";

    /**
     * Instance method, unlike the location permission builder. A null actionIntent falls back to
     * the home screen intent from UIModeRoute.
     */
    public Notification createForegroundServiceNotification(Context context, Intent actionIntent, String title,
                                                            String message, int icon, int priority) {
        if (actionIntent == null) {
            actionIntent = new UIModeRoute().createHomeIntent(context);
        }

        PendingIntent contentIntent;
        // FLAG_IMMUTABLE needs Android M; before that no flags are set. With request code 0 and no
        // update flag, an existing matching PendingIntent is reused as is, keeping its original
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 0, actionIntent, 0);
        }

        // The channel is registered on every call. Creating a channel whose id already exists does
        // not add a second one.
        createForegroundNotificationChannel(context);

        Bitmap notificationBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // With filter set to false, the bitmap is scaled without bilinear filtering.
        Bitmap icBitmap = Bitmap.createScaledBitmap(notificationBitmap, 128, 128, false);

        // setOngoing stops the user from swiping the notification away. setSound(null) together
        // with the low-importance channel keeps it silent.
        return new NotificationCompat.Builder(context, FOREGROUND_CHANNEL_ID)
                .setChannelId(FOREGROUND_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(icon)
                .setLargeIcon(icBitmap)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setGroup(FOREGROUND_GROUP)
                .setSound(null)
                .build();
    }

    /**
     * The version guard is needed because NotificationChannel does not exist before Android O.
     * IMPORTANCE_LOW shows the notification without sound.
     */
    private void createForegroundNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel channel = new NotificationChannel(
                    FOREGROUND_CHANNEL_ID,
                    FOREGROUND_CHANNEL_NAME,
                    importance
            );

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Static, and not ongoing, so the user can dismiss it. Tapping it opens the system details
     * page for this app, where its permissions can be changed.
     */
    public static Notification createLocationPermissionNotification(Context context, String title, String message, int icon, int priority) {
        Intent actionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings action needs a package URI built from this app's package name to know which
        // app's page to show.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);

        actionIntent.setData(uri);

        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 0, actionIntent, 0);
        }

        createLocationPermissionNotificationChannel(context);

        Bitmap notificationBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        Bitmap icBitmap = Bitmap.createScaledBitmap(notificationBitmap, 128, 128, false);

        return new NotificationCompat.Builder(context, LOCATION_PERMISSION_NOTIFICATION_CHANNEL_ID)
                .setChannelId(LOCATION_PERMISSION_NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(icon)
                .setLargeIcon(icBitmap)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setGroup(LOCATION_PERMISSION_NOTIFICATION_GROUP)
                .setSound(null)
                .build();
    }

    /**
     * Mirrors createForegroundNotificationChannel, with the same version guard and low importance,
     * for the location permission channel.
     */
    private static void createLocationPermissionNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel channel = new NotificationChannel(
                    LOCATION_PERMISSION_NOTIFICATION_CHANNEL_ID,
                    LOCATION_PERMISSION_NOTIFICATION_CHANNEL_NAME,
                    importance
            );

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }
    }
}

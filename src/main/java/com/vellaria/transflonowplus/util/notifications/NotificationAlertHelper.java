/*
 * Builds and posts notifications on the regular channel. It covers one notification from a model
 * or from raw values, an inbox-style summary of several models, and a summary of new chat
 * messages. Each method builds a content PendingIntent and a Notification, then hands it to
 * displayNotification, which posts it by id through NotificationManagerCompat. General
 * notifications share NOTIFICATION_ID and replace one another, while message notifications use
 * MESSAGES_ID; removeNotification(context) cancels both. On Android O and later,
 * createNotificationChannels must have registered the regular channel before anything posted here
 * can appear.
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
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsRoute;

import java.util.List;

/*
 * This class will provide the functionality to display notifications.
 * There will be multiple distinct notifications.  First we have the
 * standard notifications which are general notifications that may contain
 * HTML within their message.  The next kind is a message notification that
 * will allow the user to enter the driver messages screens to respond
 * and review the messages received.
 */
@SuppressWarnings("unused")
public class NotificationAlertHelper {
    /**
     * A new general notification replaces whatever is showing under this id. MESSAGES_ID keeps the
     * message summary in its own slot.
     */
    private static final int NOTIFICATION_ID = 944108;
    private static final int MESSAGES_ID = 944109;
    /**
     * Vibration timings in milliseconds, read as alternating off and on spans starting with a
     * delay: wait 500, vibrate 500, pause 500, vibrate 500, pause 500.
     */
    private static final long[] pattern = {500, 500, 500, 500, 500};

    /*
     * Registers the regular notification channel on Android O and above.
     */
    public static void createNotificationChannels(Context context) {
        // NotificationChannel exists only from Android O, so nothing is registered on older
        // versions and each builder's priority applies instead. Only the regular channel is
        // created here; NotificationBuilder creates its own channels when its notifications are
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // create the notification channels here
            NotificationChannel channel = new NotificationChannel(
                    NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID,
                    NotificationBuilder.REGULAR_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
            );

            // If the service lookup returns null, the channel is simply not registered.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /*
     * Translates the notification model into a notification that opens
     * the screen built by the notification intent helper.
     */
    public static void showNotification(Context context, NotificationModel notification, String type) {
        // The stack builder and type go to NotificationIntentHelper.buildIntent. The PendingIntent
        // it returns becomes the notification's tap action.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Fetch an intent that is built using the notification
        NotificationIntentHelper helper = new NotificationIntentHelper();
        PendingIntent pendingIntent = helper.buildIntent(notification, stackBuilder, context, type);

        // Build and register the notification at the notification service.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A null or empty message passes through unparsed. Any other message goes through
        // Html.fromHtml so its tags show as styled text. The recipient id fills the content info
        // slot.
        Notification builtNotification = new NotificationCompat.Builder(context, NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setContentTitle(notification.getTitle())
                .setTicker(notification.getTitle())
                .setContentText(TextUtils.isEmpty(notification.getMessageHtml())
                        ? notification.getMessageHtml()
                        : Html.fromHtml(notification.getMessageHtml()))
                .setContentInfo(notification.getRecipientId())
                .setVibrate(pattern)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .build();

        displayNotification(context, NOTIFICATION_ID, builtNotification);
    }

    /**
     * The caller picks the id, so several of these can show side by side.
     * removeNotification(context) leaves them showing unless idNum equals one of the two fixed
     * ids.
     */
    public static void showNotification(Context context, int idNum, String title, String text,
                                        PendingIntent actionIntent, boolean priority) {
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setContentTitle(title)
                .setTicker(title)
                .setAutoCancel(true)
                .setContentText(text)
                .setSound(notificationSound)
                .setVibrate(pattern)
                .setContentIntent(actionIntent);

        // When priority is false the builder keeps its default priority. On Android O and later
        // the channel's IMPORTANCE_HIGH decides instead.
        if (priority) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        displayNotification(context, idNum, notificationBuilder.build());
    }

    /**
     * Summarises the models in one inbox-style notification that opens the notifications screen.
     * The else branch reads element 0, so the list needs at least one model.
     */
    public static void showNotificationList(Context context, List<NotificationModel> notificationModels) {
        // The notification opens the notifications screen
        Intent intent = new NotificationsRoute().createNotificationsIntent(context);
        // If the notifications screen is already in the task, activities above it are cleared and
        // the existing instance receives this intent rather than being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from Android M, hence the version check. FLAG_ONE_SHOT lets
        // this PendingIntent be sent only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // Trace for five models: lines come from indexes 4, 3 and 2. At index 2 lineCount reaches
        // 0 while i is still 2, so the summary reads "+2" plus the more-notifications text and the
        // loop stops. With three models lineCount hits 0 only at i 0, and with two never, so no
        // summary is set.
        if (notificationModels.size() > 1) {
            int lineCount = 3;

            // Show the newest notifications first, at most three lines
            for(int i = notificationModels.size()-1; i >=0; i--) {

                StringBuilder textBuilder = new StringBuilder();

                // Title and message are each optional, and a model with neither adds an empty
                // line. Appending parsed HTML to a StringBuilder keeps only its plain text,
                // because toString drops the spans.
                if (!TextUtils.isEmpty(notificationModels.get(i).getTitle())) {
                    textBuilder.append(notificationModels.get(i).getTitle()).append(": ");
                }

                if (!TextUtils.isEmpty(notificationModels.get(i).getMessageHtml())) {
                    textBuilder.append(Html.fromHtml(notificationModels.get(i).getMessageHtml()));
                }

                inboxStyle.addLine(textBuilder.toString());

                // i older notifications remain that are not shown
                if (--lineCount == 0 && i > 0) {
                    inboxStyle.setSummaryText("+" + i + " " + context.getString(R.string.more_notifications));
                    break;
                }
            }
        } else {
            // A single model is formatted the same way as each line above, with no summary text.
            StringBuilder bodyBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(notificationModels.get(0).getTitle())) {
                bodyBuilder.append(notificationModels.get(0).getTitle()).append(": ");
            }

            if (!TextUtils.isEmpty(notificationModels.get(0).getMessageHtml())) {
                bodyBuilder.append(Html.fromHtml(notificationModels.get(0).getMessageHtml()));
            }

            inboxStyle.addLine(bodyBuilder.toString());
        }

        // The count both picks the locale's plural form and fills the format argument. For
        // example, four models yield the plural wording with 4 filled in.
        String title = context.getResources().getQuantityString(R.plurals.notifications_new_count,
                notificationModels.size(), notificationModels.size());

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification builtNotification = new NotificationCompat.Builder(context, NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(pattern)
                .setContentText(context.getString(R.string.check_all_notifications))
                .setAutoCancel(true)
                .setStyle(inboxStyle)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent)
                .build();

        // Shares the slot with showNotification(model), so the list and a single general
        // notification replace each other.
        displayNotification(context, NOTIFICATION_ID, builtNotification);
    }

    /* This method is called in order to start a notification for a new message
     */
    public static void showMsgNotification(Context context, ChatRoomsHelper serverRooms) {

        // Fetch the number of chat rooms and new messages and start to prepare the notification.

        int numberOfInstances = serverRooms.size();
        // The total across all rooms drives the plural form of the title.
        int totalMessages = serverRooms.getNumberOfNewMessages();

        String messageTitle = context.getResources().getQuantityString(
                R.plurals.notification_messages_new_count,
                totalMessages,
                totalMessages
        );

        // Open the chat rooms list for several rooms, otherwise the chat with the single recipient.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        MessageIntentBuilder intentBuilder = new MessageIntentBuilder(context);

        // Several rooms open the rooms list; otherwise the chat with room 0's recipient opens.
        // serverRooms must therefore hold at least one room here.
        if (numberOfInstances > 1) {
            stackBuilder.addNextIntent(intentBuilder.buildMessageRoomsIntent());
        } else {
            intentBuilder.setRecipientId(serverRooms.getChatRoomsList().get(0).getRecipientId());
            stackBuilder.addNextIntent(intentBuilder.buildMessageIntent());
        }
        PendingIntent pendingIntent;
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching PendingIntent from an earlier
        // call has its extras replaced with the new ones, such as a new recipient id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            pendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        // The full-size launcher bitmap becomes the large icon; unlike in NotificationBuilder, it
        // is not scaled.
        Bitmap notificationBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, NotificationBuilder.REGULAR_NOTIFICATIONS_CHANNEL_ID)
                        .setContentTitle(messageTitle)
                        .setLargeIcon(notificationBitmap)
                        .setVibrate(pattern)
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setSmallIcon(R.drawable.ic_notification_bar)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        // With one room the text gives its recipient id and that room's new-message count.
        // Otherwise the text gives the number of rooms.
        if (numberOfInstances == 1) {
            String recipientId = serverRooms.getChatRoomsList().get(0).getRecipientId();
            int newMessages = serverRooms.getChatRoomsList().get(0).getNumberOfNewMessages();

            String messageText = context.getString(
                    R.string.notification_messages_from_one_recipient,
                    recipientId,
                    newMessages
            );

            notificationBuilder.setContentText(messageText);
        } else {
            String messageText = context.getString(
                    R.string.notification_messages_from_several_recipients,
                    numberOfInstances
            );

            notificationBuilder.setContentText(messageText);
        }

        // MESSAGES_ID keeps a single message notification, which each call updates in place.
        displayNotification(context, MESSAGES_ID, notificationBuilder.build());
    }

    /**
     * Posting again with an id that is already showing updates that notification instead of adding
     * a new one.
     */
    private static void displayNotification(Context context, int idNum, Notification notification) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        notificationManager.notify(idNum, notification);
    }

    /**
     * Cancels only the two fixed ids. Notifications posted with a caller-chosen id stay on screen.
     */
    public static void removeNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(NOTIFICATION_ID);
        notificationManager.cancel(MESSAGES_ID);
    }

    /**
     * Cancels any single id, whether one of the two fixed ids or one chosen by a caller.
     */
    public static void removeNotification(Context context, int id) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(id);
    }
}

/*
 * Turns a received notification into a PendingIntent that opens the matching screen when tapped.
 * buildIntent picks a route from the intent action and the notification's object type. A
 * breadcrumb-tracking action, or any route that yields nothing, ends at the home screen; load
 * types open load details or load messages; the rest open upload confirmation, the batch viewer or
 * the notification detail. Each route builder appends its activity intent to the caller's
 * TaskStackBuilder, so the back stack holds whatever was already added. It then asks the builder
 * for a PendingIntent with request code 0 and FLAG_UPDATE_CURRENT.
 */
package com.vellaria.transflonowplus.util.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.TaskStackBuilder;

import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadSuccessfulActivity;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.ui.gross.notifications.detail.NotificationDetailSplit;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class NotificationIntentHelper {
  /**
   * A null action falls through to routing by object type. The object type must be non-null: the
   * equals checks below tolerate null, but createIntent then switches on it, and a switch on a
   * null string throws NullPointerException.
   */
  PendingIntent buildIntent(NotificationModel notification, TaskStackBuilder taskStackBuilder, Context context, String intentActionType) {
    PendingIntent pendingIntent;
    // Notifications with this action just launch the Home screen
    if (intentActionType != null && intentActionType.equals("CheckBreadcrumbTracking")) {
      pendingIntent = createDefaultIntent(context);
    } else {
      if ("Loads".equals(notification.getObjectType()) || "LoadMessage".equals(notification.getObjectType())) {
        pendingIntent = createIntentWithLoad(notification, taskStackBuilder, context);
      } else {
        pendingIntent = createIntent(notification, taskStackBuilder, context);
      }

      // A null result comes, for example, from createBatchViewerActivity when the batch viewer
      // supplies no intent.
      if (pendingIntent == null) {
        // If we couldn't create the intent for whatever reason, just drop out to the default
        pendingIntent = createDefaultIntent(context);
      }
    }

    return pendingIntent;
  }

  private PendingIntent createIntentWithLoad(NotificationModel notification, TaskStackBuilder taskStackBuilder, Context context) {
    PendingIntent pendingIntent;
    // The default returns null, which buildIntent replaces with the home intent.
    switch (notification.getObjectType()) {
      case "Loads":
        // The object id must be a decimal long such as "1042"; a non-numeric or null id throws
        // NumberFormatException, which is not caught here.
        pendingIntent = createLoadActivity(Long.parseLong(notification.getObjectId()), notification.getRecipientId(), taskStackBuilder, context);
        break;

      case "LoadMessage": {
        pendingIntent = createLoadMessagesActivity(notification.getObjectId(),
            notification.getRecipientId(),
            taskStackBuilder,
            context);
        break;
      }

      default:
        pendingIntent = null;
    }

    return pendingIntent;
  }

  private PendingIntent createIntent(NotificationModel notification, TaskStackBuilder taskStackBuilder, Context context) {
    PendingIntent pendingIntent;
    switch (notification.getObjectType()) {
      case "UploadConfirmation":
        pendingIntent = createUploadConfirmationActivity(notification.getObjectId(), notification.getRecipientId(), taskStackBuilder, context);
        break;

      case "SearchResult":
        pendingIntent = createBatchViewerActivity(notification, taskStackBuilder, context);
        break;

      case "Notifications":
      case "SearchPending":
      case "Settlements":
      case "TruckStopDeal":
      case "Topic":
      case "TopicNews":
      default:
        // Every listed type and any unrecognised type open the notification detail, keyed by the
        // notification id rather than the object id.
        pendingIntent = createNotificationDetailActivity(notification.getNotificationId(), taskStackBuilder, context);
        break;
    }

    return pendingIntent;
  }

  private PendingIntent createLoadActivity(long loadId, String recipId, TaskStackBuilder taskStackBuilder, Context context) {
    taskStackBuilder.addNextIntent(LoadInfoSplit.getIntent(context, recipId, loadId));

    PendingIntent pendingIntent;
    // FLAG_IMMUTABLE exists from API 23 (M), so older releases get FLAG_UPDATE_CURRENT alone.
    // Because every route here uses request code 0, a new pending intent whose intent matches a
    // live one replaces that one's extras rather than creating a second.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    return pendingIntent;
  }

  private PendingIntent createLoadMessagesActivity(String loadId, String recipId, TaskStackBuilder taskStackBuilder, Context context) {
    // The message screen receives a load holding only its id; the id string must parse as a long,
    // as in createLoadActivity.
    LoadShortModel load = new LoadShortModel();
    load.setId(Long.parseLong(loadId));

    taskStackBuilder.addNextIntent(new MessageIntentBuilder(context, recipId).setLoad(load).buildMessageIntent()
    );

    PendingIntent pendingIntent;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    return pendingIntent;
  }

  private PendingIntent createUploadConfirmationActivity(String notifyId, String recipId, TaskStackBuilder taskStackBuilder, Context context) {
    NotificationWrapperModel wrapper = new NotificationWrapperModel();
    NotificationModel notification = new NotificationModel();
    wrapper.setNotification(notification);

    // The value passed in as notifyId is the caller's object id, and it is stored as the object id
    // of the new notification together with the recipient.
    notification.setObjectId(notifyId);
    notification.setRecipientId(recipId);

    // Inserts the parent activities declared for UploadSuccessfulActivity before it, so Back from
    // the confirmation returns through them.
    taskStackBuilder.addParentStack(UploadSuccessfulActivity.class);
    taskStackBuilder.addNextIntent(UploadSuccessfulActivity.getIntent(context, wrapper, "go_to_notification"));

    PendingIntent pendingIntent;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    return pendingIntent;
  }

  private PendingIntent createBatchViewerActivity(NotificationModel notification, TaskStackBuilder taskStackBuilder, Context context) {
    PendingIntent pendingIntent = null;

    NotificationWrapperModel wrapper = new NotificationWrapperModel();
    wrapper.setNotification(notification);

    Intent batchViewIntent = TODBatchViewerActivity.getIntent(context, wrapper, "go_to_notification");
    // When the batch viewer gives no intent, nothing is added to the stack and null is returned,
    // sending buildIntent to the home intent.
    if (batchViewIntent != null) {
      taskStackBuilder.addNextIntent(batchViewIntent);

      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      } else {
        pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
      }
    }

    return pendingIntent;
  }

  private PendingIntent createNotificationDetailActivity(String notificationId, TaskStackBuilder taskStackBuilder, Context context) {
    taskStackBuilder.addNextIntent(NotificationDetailSplit.createIntent(context, notificationId));

    PendingIntent pendingIntent;
    // Here the immutable flag is gated on API 31 (S), so on API 23 to 30 this pending intent
    // carries FLAG_UPDATE_CURRENT only.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
      pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    return pendingIntent;
  }

  private PendingIntent createDefaultIntent(Context context) {
    // The fallback skips the TaskStackBuilder and wraps the home intent directly, so nothing the
    // caller added to the builder is used.
    Intent intent = new UIModeRoute().createHomeIntent(context);
    PendingIntent pendingIntent;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    return pendingIntent;
  }
}

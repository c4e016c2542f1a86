/*
 * Turns a tapped notification into a screen to open: startRouteActivity reads the item's object
 * type, picks one of four private intent builders, and starts the resulting activity on the given
 * context. Two builders wrap the item's identifiers in a fresh NotificationWrapperModel before
 * handing it to the target screen, while the other two pass identifiers straight through. An
 * object type that matches no case produces no intent, so nothing is started.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.route;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadSuccessfulActivity;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.ui.gross.notifications.detail.NotificationDetailSplit;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;

/**
 * Determines the click destination for notification items.
 */
public class NotificationsClickRoute {

    /**
     * Default return marker used when the caller passes a null ret; the batch viewer receives it
     * whatever ret is.
     */
    private static final String NOTIFICATION_APP = "go_to_notification";

    public void startRouteActivity(Context context, NotificationViewData itemViewData, String ret) {
        if (ret == null) {
            ret = NOTIFICATION_APP;
        }

        Intent intent = null;
        // Switch on a String: a null object type throws NullPointerException, and an unmatched
        // type leaves intent null so the method returns without starting anything.
        switch (itemViewData.getObjectType()) {
            case "Loads":
                // Long.parseLong throws NumberFormatException unless the object id is a decimal
                // number, e.g. "123" becomes 123L.
                intent = createLoadActivityIntent(context, Long.parseLong(itemViewData.getObjectId()), itemViewData.getFleetId());
                break;

            case "UploadConfirmation":
                intent = createUploadConfirmationActivityIntent(context, itemViewData.getObjectId(), itemViewData.getFleetId(),
                        ret);
                break;

            case "SearchResult":
                // Passes the notification's own id, not the fleet id, alongside the object id.
                intent = createTODBatchConfirmationActivityIntent(context, itemViewData.getObjectId(), itemViewData.getId());
                break;

            case "News":
            case "SearchPending":
            case "DocumentWorkflow":
            case "TruckStopDeal":
            case "Notifications":
            case "Settlements":
            case "Topic":
            case "TopicNews":
                // All these types share one detail screen keyed only by the notification id.
                intent = createNotificationDetailsActivityIntent(context, itemViewData.getId());
                break;
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private Intent createLoadActivityIntent(Context context, long objId, String fleetId) {
        return LoadInfoSplit.getIntent(context, fleetId, objId);
    }

    private Intent createUploadConfirmationActivityIntent(Context context, String objectId, String fleetId, String ret) {
        NotificationWrapperModel notificationWrapperModel = new NotificationWrapperModel();
        NotificationModel model = new NotificationModel();
        notificationWrapperModel.setNotification(model);
        model.setObjectId(objectId);
        // The fleet id is stored as the notification's recipient id.
        model.setRecipientId(fleetId);
        return UploadSuccessfulActivity.getIntent(context, notificationWrapperModel, ret);
    }

    private Intent createTODBatchConfirmationActivityIntent(Context context, String objectId, String notificationId) {
        NotificationWrapperModel notificationWrapperModel = new NotificationWrapperModel();
        NotificationModel model = new NotificationModel();
        notificationWrapperModel.setNotification(model);
        model.setObjectId(objectId);
        model.setNotificationId(notificationId);
        // Ignores the caller's ret and passes NOTIFICATION_APP.
        return TODBatchViewerActivity.getIntent(context, notificationWrapperModel, NOTIFICATION_APP);
    }

    private Intent createNotificationDetailsActivityIntent(Context context, String notificationId) {
        return NotificationDetailSplit.createIntent(context, notificationId);
    }
}

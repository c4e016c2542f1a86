/*
 * Fetches one page of notifications from the server and parses the JSON reply into a
 * NotificationListWrapperObject.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo.api;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.notifications.NotificationListWrapperObject;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.bean.PaginationIDs;

public class NotificationsApiHelper {

    public NotificationListWrapperObject getNotificationsFromCloud(PaginationIDs paginationIDs) throws JustThrowable {
        // startID and endID are passed through unchanged, and any JustThrowable raised here
        // propagates to the caller because nothing catches it.
        String response = TransFloApi.getNewNotifications(TransFloApp.instance, paginationIDs.startID, paginationIDs.endID);
        return (NotificationListWrapperObject) new JsonHandler().fromJsonString(response, NotificationListWrapperObject.class);
    }

}

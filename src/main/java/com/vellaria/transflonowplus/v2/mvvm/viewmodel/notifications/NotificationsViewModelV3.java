/*
 * Builds the V3 notification list as plain NotificationViewData, with no fleet lookup, formatting
 * each timestamp through TimeUtils.getTodayYesterdayDateFromMillis. Results and errors go out on
 * the base class's getNotificationsEvent with loading false, which replaces the loading response
 * the base class posted.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications;

import com.vellaria.transflonowplus.util.TimeUtils;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.TFNotification;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.bean.NotificationLiveDataResponse;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.NotificationViewData;

import java.util.ArrayList;
import java.util.List;

public class NotificationsViewModelV3 extends BaseNotificationsViewModel {

    @Override
    protected void onNotificationsReceived(List<TFNotification> resultList) {
        NotificationLiveDataResponse response = new NotificationLiveDataResponse(
                convertListToSummary(resultList), false, null
        );

        getNotificationsEvent.setValue(response);
    }

    @Override
    protected void onNotificationsReceivedError(Throwable e) {
        // On error the list is null and only the Throwable's message is passed on.
        getNotificationsEvent.setValue(new NotificationLiveDataResponse(null, false, e.getMessage()));
    }

    private List<NotificationViewData> convertListToSummary(List<TFNotification> resultList) {
        // The list is presized to the input and keeps its order. An empty input gives an empty,
        // non-null list, which is still published as a successful result.
        final List<NotificationViewData> notificationViewDataList = new ArrayList<>(resultList.size());

        for (TFNotification notification : resultList) {
            notificationViewDataList.add(new NotificationViewData(notification.getId(),
                    notification.getFleetId(),
                    notification.getTitle(),
                    convertTimeStamp(notification.getTimeStamp()),
                    notification.getMessageHtml(),
                    notification.getObjectType(),
                    notification.getObjectId(),
                    notification.isAlreadyRead()));
        }

        return notificationViewDataList;
    }

    private String convertTimeStamp(long timestamp) {
        return TimeUtils.getTodayYesterdayDateFromMillis(timestamp);
    }
}

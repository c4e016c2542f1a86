/*
 * Wraps notification counts keyed first by fleet ID and then by a filter key, and adds them up. It
 * can give the unread total over every fleet, or the total and unread counts for one fleet and a
 * comma-separated list of types.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.notification;

import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.util.Map;

public class NotificationMetaData {
    private final Map<String, Map<String, CountSummary>> map;

    public NotificationMetaData(Map<String, Map<String, CountSummary>> map) {
        this.map = map;
    }

    public NotificationCount getTotalUnread() {
        int count = 0;
        // Adds the unread counts of every filter in every fleet into one count.
        for(String fleetId : map.keySet()) {
            count += getFleetUnreadCount(map.get(fleetId));
        }
        return new NotificationCount(count);
    }

    private int getFleetUnreadCount(Map<String, CountSummary> filterMap) {
        int count = 0;
        for(String filter : filterMap.keySet()) {
            count += filterMap.get(filter).getUnread().count;
        }
        return count;
    }

    /**
     * Types are split on commas without trimming, so "a, b" looks up " b". A repeated type such as
     * "a,a" is counted twice. An unknown fleet or type adds nothing, so the result can be zero
     * counts.
     */
    public CountSummary getCountSummary(String fleetId, String notificationType) {
        String[] filter;
        if(StringUtils.isEmpty(notificationType)) {
            filter = new String[] { "" };
        } else {
            filter = notificationType.split(",");
        }
        int totalCount = 0;
        int unreadCount = 0;
        Map<String, CountSummary> typeMap = map.get(fleetId);
        if(typeMap != null) {
            for (String element : filter) {
                if (typeMap.containsKey(element)) {
                    totalCount += typeMap.get(element).getTotal().count;
                    unreadCount += typeMap.get(element).getUnread().count;
                }
            }
        }
        return new CountSummary(new NotificationCount(totalCount), new NotificationCount(unreadCount));
    }
}

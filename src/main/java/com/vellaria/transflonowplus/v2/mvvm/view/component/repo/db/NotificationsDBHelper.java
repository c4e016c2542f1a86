/*
 * Reads and updates cached notifications in the app's SQLite database. The query methods open a
 * readable database from the shared helper. They either walk a cursor through createNotification
 * to build TFNotification objects or read a single count. Most print and swallow exceptions and
 * return whatever they collected, so callers get an empty list, zero, "-1" ids or null on failure.
 * Writes go elsewhere: caching goes through ProviderHelper, and marking as read goes through the
 * ContentResolver with a notification URI.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.notifications.NotificationListWrapperObject;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationModelHelper;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.MenuItemFunction;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.TFNotification;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.QueryHelper;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.bean.PaginationIDs;

import java.util.ArrayList;
import java.util.List;

public class NotificationsDBHelper {

    /**
     * Obtained once per instance in the constructor. Each query asks it for a readable database
     * rather than holding one open.
     */
    private final SQLiteOpenHelper database;

    public NotificationsDBHelper() {
        this.database = Database.getDatabase(TransFloApp.instance);
    }

    public List<TFNotification> getNotifications() {
        List<TFNotification> notifications = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Unfiltered: returns every row across all recipients and object types, newest id
            // first.
            cursor = database.getReadableDatabase().rawQuery("SELECT * FROM notifications ORDER BY notificationId DESC;", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        notifications.add(createNotification(cursor));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return notifications;
    }

    /**
     * Filters by recipient and, when tableType is non-empty, by any of its comma-separated object
     * types. Each addArg follows its matching selection call, so the arguments line up with the
     * selection's order. For tableType "Load,Message", tables is ["Load","Message"] and the args
     * are fleetId, "Load", "Message".
     */
    public List<TFNotification> getNotifications(String fleetId, String tableType) {
        List<TFNotification> notification = new ArrayList<>();

        QueryHelper queryHelper = new QueryHelper();
        queryHelper.addAndSelection("recipientId", fleetId);
        queryHelper.addArg(fleetId);

        if(!StringUtils.isEmpty(tableType)) {
            String[] tables = tableType.split(",");
            queryHelper.or("objectType", tables);
            queryHelper.addArg(tables);
        }

        // try-with-resources closes the cursor, including on the early return below.
        try (Cursor cursor = database.getReadableDatabase().query("notifications",
                null,
                queryHelper.getSelection(),
                queryHelper.getArgs(),
                null,
                null,
                "notificationId DESC;")) {

            if(cursor == null) {
                return notification;
            }

            if (cursor.moveToFirst()) {

                while (!cursor.isAfterLast()) {
                    notification.add(createNotification(cursor));
                    cursor.moveToNext();
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        return notification;
    }


    /**
     * Unlike getNotifications, tableType is matched as one whole value and is not split on commas.
     * String.valueOf turns a null argument into the text "null". sqlEscapeString quotes each value
     * before it is concatenated into the SQL.
     */
    public int getTotalCount(String fleetId, String tableType) {
        String sql = "SELECT COUNT(*) FROM notifications WHERE recipientId = " + DatabaseUtils.sqlEscapeString(String.valueOf(fleetId)) +
                " AND objectType = " + DatabaseUtils.sqlEscapeString(String.valueOf(tableType));
        return getCount(sql);
    }

    /**
     * Same filter as getTotalCount plus already_read = 0, so only unread rows are counted.
     */
    public int getTotalUnreadCount(String fleetId, String tableType) {
        String sql = "SELECT COUNT(*) FROM notifications " +
                "WHERE already_read = 0 AND recipientId = " + DatabaseUtils.sqlEscapeString(String.valueOf(fleetId)) + " " +
                "AND objectType = " + DatabaseUtils.sqlEscapeString(String.valueOf(tableType));
        return getCount(sql);
    }

    /**
     * Runs any single-column count query and returns the first row's first column. Returns zero
     * when there are no rows or the query throws.
     */
    public int getCount(String sql) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.getReadableDatabase().rawQuery(sql, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return count;
    }


    /**
     * Topic and TopicNews rows are left out of paging. With ascending order, the first row holds
     * the smallest id and the last row the largest. For ids 5, 7 and 9, firstOnPage is "5" and
     * lastOnPage is "9". Both stay "-1" when no rows match.
     */
    public PaginationIDs getNotificationPageIDs() {
        String lastOnPage = "-1", firstOnPage = "-1";

        Cursor cursor = null;
        try {
            cursor = database.getReadableDatabase().query(
                    "notifications",
                    new String[] {
                            "notificationId"
                    },
                    "objectType != ? AND " +
                    "objectType != ?",
                    new String[] {
                            "Topic",
                            "TopicNews"
                    },
                    null,
                    null,
                    "notificationId ASC");

            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    firstOnPage = cursor.getString(0);
                }

                // On a one-row result, moveToLast lands on the same row as moveToFirst, so both
                // ids come out equal.
                if(cursor.moveToLast()) {
                    lastOnPage = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return new PaginationIDs(firstOnPage, lastOnPage);
    }


    /**
     * Passes the wrapper's new notifications, together with its read and unread id lists, to
     * ProviderHelper in a single cacheModel call. Unlike the read methods, a JustThrowable is not
     * caught here and reaches the caller.
     */
    public void cacheNotifications(NotificationListWrapperObject notifications) throws JustThrowable {
        ProviderHelper.getInstance(TransFloApp.instance).
                cacheModel(notifications.getNewNotifications(),
                        notifications.getReadNotificationIds(),
                        notifications.getUnreadNotificationIds());
    }

    public void markNotificationAsRead(String id) {
        try {
            Uri uri = TransFloContract.Notifications.buildNotificationUri(id);
            ContentValues values = new ContentValues();
            // The update goes through the ContentResolver on the notification's own URI with no
            // selection, so the URI alone picks the row. Any Throwable is printed and ignored.
            values.put("already_read", true);
            TransFloApp.instance.getContentResolver().update(uri, values, null, null);
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Maps the current cursor row to a TFNotification. The action column holds JSON that is parsed
     * into a MenuItemFunction only when non-empty; otherwise action stays null. already_read
     * counts as read only when its integer value equals 1. The notificationId column fills four
     * constructor slots, once as an int and three times as a string.
     */
    private TFNotification createNotification(Cursor cursor) {
        String menuItemJson = cursor.getString(cursor.getColumnIndex("action"));
        MenuItemFunction action = null;
        if(!StringUtils.isEmpty(menuItemJson)) {
            action = NotificationModelHelper.createMenuItemFunction(menuItemJson);
        }
        return new TFNotification(
                cursor.getString(cursor.getColumnIndex("notificationId")),
                cursor.getString(cursor.getColumnIndex("recipientId")),
                cursor.getString(cursor.getColumnIndex("title")),
                cursor.getString(cursor.getColumnIndex("objectId")),
                cursor.getString(cursor.getColumnIndex("objectType")),
                cursor.getLong(cursor.getColumnIndex("timestamp")),
                cursor.getString(cursor.getColumnIndex("messageHtml")),
                cursor.getString(cursor.getColumnIndex("action_label")),
                cursor.getInt(cursor.getColumnIndex("already_read")) == 1,
                cursor.getInt(cursor.getColumnIndex("notificationId")),
                cursor.getString(cursor.getColumnIndex("notificationId")),
                cursor.getString(cursor.getColumnIndex("notificationId")),
                action);
    }

    /**
     * Looks up by objectId, not by notificationId, and returns null when no row matches.
     */
    public TFNotification find(String loadId){
        // The query runs before the try block, so an exception it throws is not caught here.
        Cursor cursor = database.getReadableDatabase().query("notifications", null, "objectId=?", new String[]{loadId}, null, null, null);

        TFNotification notification = null;

        try {

            if (cursor.moveToFirst()) {
                do{
                    // the last matching row wins
                    notification = createNotification(cursor);

                }while(cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // always be sure to close cursors
            if(null != cursor && !cursor.isClosed()){
                cursor.close();
            }
        }

        return notification;
    }
}

package com.vellaria.transflonowplus.data.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientMessageHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientMessagesWrapper;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchListWrapperObject;
import com.vellaria.transflonowplus.data.model.ondemand.TODBatchModel;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.QueryUtils;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProviderHelper {

    private static final String TAG = Log.getNormalizedTag(ProviderHelper.class);
    private static ProviderHelper sInstance;

    private final Context mContext;
    private final ContentResolver mResolver;

    /**
     * 60 * 1000 * 10 = 600,000 ms, the widest gap between chat messages that does not get a new
     * time separator.
     */
    private static final int TEN_MINUTES = (60 * 1000) * 10;

    /**
     * Lazily created. The context only matters on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static ProviderHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProviderHelper(context);
        }
        return sInstance;
    }

    /**
     * Creates a new instance of the helper
     *
     * @param context the application context which is needed to get the instance of
     *                {@link android.content.ContentResolver}.
     */
    private ProviderHelper(Context context) {
        /*
         * We get the base context and the content resolver so everything
         * across the life of the helper is app-wide.
         */
        mContext = context.getApplicationContext();
        mResolver = mContext.getContentResolver();
    }

    public void cacheModel(UserHelper userHelper) throws Throwable {
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel userHelper " + userHelper);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel userHelper thread " + Thread.currentThread().getName());
        if (userHelper == null) throw new IllegalArgumentException("UserHelper can't be null.");

        long startTime = System.currentTimeMillis();
        /*
         * Cache the UserHelper
         */
        Chest.RegistrationInfo.cacheUser(userHelper);

        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        /*
         * Cache the recipients
         */
        for (RecipientHelper recipientHelper : userHelper.getRecipients()) {
            cacheModel(recipientHelper);
        }
        // This batch receives no operations.
        applyBatch(contentProviderOperations);

        // Integer division truncates to whole seconds, so 1,999 ms is logged as 1s.
        Log.i(TAG, "User Helper cached in " + (System.currentTimeMillis() - startTime) / 1000 + "s");
    }

    public void cacheModel(RecipientHelper recipientHelper) throws Throwable {
        if (recipientHelper == null) throw new IllegalArgumentException("RecipientHelper can't be null.");

        Cursor recipientCursor = null;
        try {
            String recipientId = recipientHelper.getRecipientId();
            TransFloApp.FileLogger.appendDatabaseLog(
                    "ProviderHelper cacheModel recipient " + recipientId);
            TransFloApp.FileLogger.appendDatabaseLog(
                    "ProviderHelper cacheModel recipient thread " + Thread.currentThread().getName());
            ContentProviderOperation.Builder operationBuilder;
            ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
            /*
             * Check whether the recipient is cached already.
             */
            recipientCursor = mResolver.query(Uri.withAppendedPath(TransFloContract.Recipients.CONTENT_URI, recipientId),
                    null, null, null, null);
            // Any row for this id means update, otherwise insert. recipient_id is written only on
            // insert because the update targets it through the URI.
            if (recipientCursor != null && recipientCursor.getCount() != 0) {
                TransFloApp.FileLogger.appendDatabaseLog(
                        "ProviderHelper cacheModel recipientCursor count > 0");
                TransFloApp.FileLogger.appendDatabaseLog(
                        "ProviderHelper cacheModel recipient content uri " +
                                Uri.withAppendedPath(TransFloContract.Recipients.CONTENT_URI, recipientId).toString());
                /*
                 * The recipient is cached already, so we do an update.
                 */
                operationBuilder = ContentProviderOperation.newUpdate(Uri.withAppendedPath(TransFloContract.Recipients
                        .CONTENT_URI, recipientId));

                // Updating the recipient that is currently active clears the active recipient in
                // Chest.
                RecipientHelper recipientActived = Chest.getRecipientActived(mContext);
                if (recipientActived != null && recipientActived.getRecipientId().equals(recipientId)) {
                    Chest.setRecipientActived(null);
                }
            } else {
                TransFloApp.FileLogger.appendDatabaseLog(
                        "ProviderHelper cacheModel recipientCursor count == 0");
                TransFloApp.FileLogger.appendDatabaseLog(
                        "ProviderHelper cacheModel recipient content uri " + TransFloContract.Recipients.CONTENT_URI);
                /*
                 * The recipient isn't cached, we do an insert setting the recipient Id.
                 */
                operationBuilder = ContentProviderOperation.newInsert(TransFloContract.Recipients.CONTENT_URI);
                operationBuilder.withValue("recipient_id", recipientId);
            }

            operationBuilder.withValue("recipient_name", recipientHelper.getRecipientName());
            operationBuilder.withValue("recipient_type", recipientHelper.getRecipientType());
            operationBuilder.withValue("logo_url", recipientHelper.getLogoUrl());
            // Booleans are stored as 1/0; createRecipient reads them back as "> 0".
            operationBuilder.withValue("performRegistrationValidation",
                    recipientHelper.isPerformRegistrationValidationEnabled() ? 1 : 0);
            operationBuilder.withValue("remote_registration",
                    recipientHelper.isRemoteRegistered() ? 1 : 0);

            // Add the operation to the batch.
            contentProviderOperations.add(operationBuilder.build());

            /*
             * Cache the registration fields
             */
            if (recipientHelper.getRegistrationFields() != null)
                appendRegistrationFieldsData(contentProviderOperations, recipientHelper);

            // The recipient row and its field delete/insert run in one batch.
            applyBatch(contentProviderOperations);
        } finally {
            if (recipientCursor != null) recipientCursor.close();
        }
    }

    public UserHelper restoreUser() {
        UserHelper userHelper = Chest.RegistrationInfo.restoreUser();
        if (userHelper == null) return null;

        userHelper.setRecipients(restoreRecipients());

        return userHelper;
    }

    /**
     * Restores every recipient available together with its registration fields.
     */
    public List<RecipientHelper> restoreRecipients() {
        List<RecipientHelper> recipients = new ArrayList<>();

        Cursor cursor = mResolver.query(TransFloContract.Recipients.CONTENT_URI, TransFloContract.Recipients.COLUMNS_ALL, null, null,
                null);

        try {
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                // Iterate over the result set adding recipients to the list.
                while (!cursor.isAfterLast()) {
                    RecipientHelper recipientHelper = createRecipient(cursor);
                    // restoreRecipientFields returns null when a recipient has no fields, so the
                    // restored helper can carry a null list.
                    List<FieldHelper> fields = restoreRecipientFields(recipientHelper.getRecipientId());
                    recipientHelper.setRegistrationFields(fields);

                    recipients.add(recipientHelper);
                    // Move to the next item in the cursor.
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return recipients;
    }

    /**
     * Restores the ids of every remotely registered recipient.
     */
    public List<String> restoreRecipientsRemoteRegistered() {
        List<String> recipients = new ArrayList<>();

        Cursor cursor = mResolver.query(TransFloContract.Recipients.CONTENT_URI_REMOTE_REGISTRATION, TransFloContract.Recipients.COLUMNS_ALL, null, null,
                null);

        try {
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                // Iterate over the result set adding recipient ids to the list.
                while (!cursor.isAfterLast()) {
                    // Column 0 of COLUMNS_ALL is the recipient id, the same index createRecipient
                    // uses.
                    recipients.add(cursor.getString(0));
                    // Move to the next item in the cursor.
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return recipients;
    }

    /**
     * Restores every registration field for the given recipient.
     *
     * @param recipientId the recipient id to restore its fields.
     * @return a list of registration fields; null if none is found.
     */
    public List<FieldHelper> restoreRecipientFields(String recipientId) {
        if (StringUtils.isEmpty(recipientId))
            throw new IllegalArgumentException("RecipientId can't be null or empty.");

        Cursor cursor = mResolver.query(TransFloContract.RegistrationFields.getUriForFields(recipientId), TransFloContract
                .RegistrationFields.COLUMNS_ALL, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Create the list to hold the cursor results.
                List<FieldHelper> fieldList = new ArrayList<>(cursor.getCount());
                // Iterate over the result set adding fields to the list.
                while (!cursor.isAfterLast()) {
                    fieldList.add(createRegistrationField(cursor));
                    // Move to the next item in the cursor.
                    cursor.moveToNext();
                }
                return fieldList;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        // Null rather than an empty list when no field row is found.
        return null;
    }

    /**
     * Issues an update on all the recipients and then on the given recipient.
     *
     * @param recipientHelper the recipient model to update.
     */
    public void updateDefaultRecipient(final RecipientHelper recipientHelper)
            throws Throwable {
        // A null recipient is a no-op rather than an error.
        if (recipientHelper == null) {
            return;
        }
        // Initialize a new array of operations
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        /*
         * Update all the recipients.
         */
        contentProviderOperations.add(ContentProviderOperation.newUpdate(TransFloContract.Recipients
                .CONTENT_URI).build());
        /*
         * Now update the given one.
         */
        contentProviderOperations.add(ContentProviderOperation.newUpdate(Uri.withAppendedPath(TransFloContract.Recipients
                .CONTENT_URI, recipientHelper.getRecipientId())).build());
        // Apply the batch operation to the recipients table
        applyBatch(contentProviderOperations);
    }


    public void deleteRecipient(final RecipientHelper recipientHelper)
            throws JustThrowable {
        // Initialize a new array of operations
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
        // Delete the recipient.
        contentProviderOperations.add(ContentProviderOperation.newDelete(Uri.withAppendedPath(TransFloContract.Recipients
                .CONTENT_URI, recipientHelper.getRecipientId())).build());

        applyBatch(contentProviderOperations);
    }


    public void deleteRecipient(final String recipientId)
            throws JustThrowable {
        // Initialize a new array of operations
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
        // Delete the recipient.
        contentProviderOperations.add(ContentProviderOperation.newDelete(Uri.withAppendedPath(TransFloContract.Recipients
                .CONTENT_URI, recipientId)).build());

        applyBatch(contentProviderOperations);
    }

    /**
     * Appends params into the given operations to persist the Registration field for the given
     * recipient helper.
     * <p>Note: older data is deleted first and recreated.</p>
     *
     * @param operations      to be appended. For the operation to be applied you must take care of
     *                        executing the batch operations.
     * @param recipientHelper the helper model to extract the data from. (The fields list contained therein)
     */
    private void appendRegistrationFieldsData(ArrayList<ContentProviderOperation> operations, RecipientHelper
            recipientHelper) {
        if (operations == null)
            throw new IllegalArgumentException("Batch can't be null.");

        if (recipientHelper == null)
            throw new IllegalArgumentException("RecipientHelper can't be null.");

        String recipientId = recipientHelper.getRecipientId();
        List<FieldHelper> fields = recipientHelper.getRegistrationFields();
        /*
         * Delete old registration before persisting the new one.
         */
        operations.add(ContentProviderOperation.newDelete(TransFloContract.RegistrationFields.getUriForFields(recipientId)).build());
        for (FieldHelper field : fields) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(TransFloContract.RegistrationFields.CONTENT_URI);

            builder.withValue("field_id", field.getFieldId());
            builder.withValue("field_name", field.getFieldName());
            builder.withValue("field_value", field.getFieldValue());
            builder.withValue("data_type", field.getDataType());
            builder.withValue("default_value", field.getDefaultValue());
            builder.withValue("field_order", field.getOrder());
            builder.withValue("max_length", field.getMaxLength());
            builder.withValue("min_length", field.getMinLength());
            builder.withValue("intention", field.getIntention());
            builder.withValue("usage_type", field.getUsageType());
            builder.withValue("required", field.isRequired() ? 1 : 0);
            builder.withValue("recipient_id_fk", recipientId);
            // Add the operation to the batch.
            operations.add(builder.build());
        }
    }

    /**
     * Creates a {@link com.vellaria.transflonowplus.data.model.helpers.RecipientHelper}
     * model from
     * a cursor with data.
     * <p>IMPORTANT: This method doesn't handle the cursor.
     * You must close it manually outside the method.</p>
     *
     * @param recipientCursor a cursor with recipientHelper query data to extract data from.
     * @return a Recipient model with the recipientHelper data.
     */
    private RecipientHelper createRecipient(Cursor recipientCursor) {
        if (recipientCursor == null) throw new IllegalArgumentException("Cursor can't be null");

        // Column indexes follow the Recipients.COLUMNS_ALL projection: id, name, type, logo URL,
        // validation flag, remote registration flag. Reordering that projection breaks this
        // mapping.
        RecipientHelper recipientHelper = new RecipientHelper();
        recipientHelper.setRecipientId(recipientCursor.getString(0));
        recipientHelper.setRecipientName(recipientCursor.getString(1));
        recipientHelper.setRecipientType(recipientCursor.getString(2));
        recipientHelper.setLogoUrl(recipientCursor.getString(3));
        recipientHelper.setPerformRegistrationValidation(recipientCursor.getInt(4) > 0);
        recipientHelper.setRemoteRegistered(recipientCursor.getInt(5) > 0);

        return recipientHelper;
    }

    /**
     * Creates a {@link com.vellaria.transflonowplus.data.model.helpers.FieldHelper}
     * model from
     * a cursor with data.
     * <p>IMPORTANT: This method doesn't handle the cursor.
     * You must close it manually.</p>
     *
     * @param fieldCursor a cursor with field query data to extract data from.
     * @return a field model with the field data.
     */
    private FieldHelper createRegistrationField(Cursor fieldCursor) {
        if (fieldCursor == null) throw new IllegalArgumentException("Cursor can't be null");

        // Column indexes follow RegistrationFields.COLUMNS_ALL. Indexes 5 to 7 are order, max and
        // min length; 10 is the required flag stored as 1/0.
        FieldHelper fieldHelper = new FieldHelper();
        fieldHelper.setFieldId(fieldCursor.getString(0));
        fieldHelper.setFieldName(fieldCursor.getString(1));
        fieldHelper.setFieldValue(fieldCursor.getString(2));
        fieldHelper.setDataType(fieldCursor.getString(3));
        fieldHelper.setDefaultValue(fieldCursor.getString(4));
        fieldHelper.setOrder(fieldCursor.getInt(5));
        fieldHelper.setMaxLength(fieldCursor.getInt(6));
        fieldHelper.setMinLength(fieldCursor.getInt(7));
        fieldHelper.setIntention(fieldCursor.getString(8));
        fieldHelper.setUsageType(fieldCursor.getString(9));
        fieldHelper.setRequired(fieldCursor.getInt(10) > 0);

        return fieldHelper;
    }

    public void cacheModel(List<NotificationModel> modelList, List<String> readNotification, List<String>
            unreadNotification) throws JustThrowable {
        TransFloApp.FileLogger.appendDatabaseLog("ProviderHelper cacheModel notification");
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel notification thread " + Thread.currentThread().getName());

        // New notifications are inserted as unread before the table is read back. That way the
        // reconciliation below also covers them: a new one listed as read is flipped to read in
        // the same pass.
        cacheModel(modelList, false);

        Uri room = TransFloContract.Notifications.CONTENT_URI;
        TransFloApp.FileLogger.appendDatabaseLog("ProviderHelper cacheModel notification room uri " + room);
        Cursor c = mResolver.query(room, new String[]{"notificationId",
                "already_read",
                "objectType"}, null, null,
                "timestamp DESC");

        try {
        if (c != null && c.moveToFirst()) {
            ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
            // Iterate over the result set Items collection.
            while (!c.isAfterLast()) {

                String notificationId = c.getString(0);
                boolean alreadyRead = c.getInt(1) == 1;
                // Topic and TopicNews notifications are exempt from removal even when neither list
                // mentions them.
                boolean isTopic = c.getString(2).equals("Topic") || c.getString(2).equals("TopicNews");

                if (StringUtils.isEmpty(notificationId)) {
                    c.moveToNext();
                    continue;
                }

                Uri uri = TransFloContract.Notifications.buildNotificationUri(notificationId);
                TransFloApp.FileLogger.appendDatabaseLog("ProviderHelper cacheModel notification uri " + uri
                        .toString());
                /*
                 * Check whether it needs to be marked as read.
                 */
                if (readNotification.contains(notificationId)) {
                    if (!alreadyRead) {
                        ContentProviderOperation.Builder builder2 = ContentProviderOperation.newUpdate(uri);
                        builder2.withValue("already_read", true);
                        contentProviderOperations.add(builder2.build());
                    }
                } else if (!unreadNotification.contains(notificationId) && !isTopic) {
                    /*
                     * If is unread we leave it like that, but if is not part of any of the lists and
                     * is not a topic we remove it.
                     */
                    TransFloApp.FileLogger.appendDatabaseLog(
                            "ProviderHelper cacheModel notification uri notificationId " + notificationId);
                    TransFloApp.FileLogger.appendDatabaseLog(
                            "ProviderHelper cacheModel notification uri !unreadNotification.contains(notificationId) && !isTopic " + (!unreadNotification.contains(notificationId) && !isTopic));
                    /*
                     * Not owned notification should be removed.
                     */
                    contentProviderOperations.add(ContentProviderOperation.newDelete(uri).build());
                }
                // Move to the next item in the cursor.
                c.moveToNext();
            }

            /*
             * Apply the operation to the notifications table.
             */
            applyBatch(contentProviderOperations);
        }
        } finally {
            if (c != null) c.close();
        }

    }

    /**
     * Caches the given list of notification models as new inserts.
     *
     * @param modelList       the list of models to apply.
     * @param alreadyReadFlag the default value for already read flag.
     * @throws JustThrowable any error while caching operation.
     */
    public void cacheModel(List<NotificationModel> modelList, boolean alreadyReadFlag) throws JustThrowable {
        // Initialize a new array of operations
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        for (NotificationModel model : modelList) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(TransFloContract
                    .Notifications.CONTENT_URI);
            builder.withValue("timestamp", DateFormatter.getTimeInMillisFromServer
                    (model.getTimeStamp()));
            builder.withValue("notificationId", model.getNotificationId());
            builder.withValue("recipientId", model.getRecipientId());
            builder.withValue("title", model.getTitle());
            builder.withValue("objectId", model.getObjectId());
            builder.withValue("objectType", model.getObjectType());
            builder.withValue("messageHtml", model.getMessageHtml());
            // Every model in the list gets the same read flag; per-model read state is not
            // consulted.
            builder.withValue("already_read", alreadyReadFlag);
            builder.withValue("action", model.getActionString());
            builder.withValue("action_label", model.getActionButtonLabel());
            // Add the operation to the batch.
            contentProviderOperations.add(builder.build());
        }

        // Execute the insertion.
        applyBatch(contentProviderOperations);
    }

    public void cacheNotificationCommandModel(NotificationModel model) throws JustThrowable {
        // Initialize a new array of operations
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(TransFloContract
                .Notifications.CONTENT_URI);
        builder.withValue("timestamp", DateFormatter.getTimeInMillisFromServer
                (model.getTimeStamp()));
        builder.withValue("notificationId", model.getNotificationId());
        builder.withValue("recipientId", model.getRecipientId());
        builder.withValue("title", model.getTitle());
        builder.withValue("objectId", model.getCommand().getCommandType());
        // Stored as a non-topic object type, so the list-based notification cacheModel deletes
        // this row unless its id is in the read or unread list. objectId holds the command type
        // here, not an object id.
        builder.withValue("objectType", "Command");
        builder.withValue("messageHtml", model.getMessageHtml());
        builder.withValue("already_read", false);
        // Add the operation to the batch.
        contentProviderOperations.add(builder.build());

        // Execute the insertion.
        applyBatch(contentProviderOperations);
    }

    /**
     * Cache a list of rooms for each recipient. This method should be called after cacheing the
     * recipient data.
     *
     * @param chatRooms the list of chatting rooms to cache.
     * @return the rooms for every cached recipient; null if no recipient is cached.
     * @throws JustThrowable
     */
    public ChatRoomsHelper cacheModel(ChatRoomsHelper chatRooms) throws JustThrowable {
        TransFloApp.FileLogger.appendDatabaseLog("ProviderHelper cacheModel message rooms");
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel message rooms thread " + Thread.currentThread().getName());

        Cursor c = null;
        try {
            // The recipients table is read straight from the database rather than through the
            // resolver. Room inserts go through the provider batch before the cursor is walked.
            SQLiteDatabase database = Database.getDatabase(mContext).getReadableDatabase();
            QueryUtils queryUtils = new QueryUtils();
            queryUtils.setTableName("recipients");
            queryUtils.setTableProjection(new String[]{"recipient_id",
                    "recipient_name", "recipient_type",
                    "remote_registration"});
            c = queryUtils.query(database);

            if (c != null && c.moveToFirst() && c.getCount() != 0) {
                ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>(chatRooms.size() + 1);
                // Cache the given list of rooms.
                ContentProviderOperation.Builder builder;
                // One insert per given room is queued regardless of whether its recipient exists
                // in the recipients table.
                for (ChatRoomsHelper.ChatRoomHelper chatRoom : chatRooms) {
                    builder = ContentProviderOperation.newInsert(TransFloContract.RecipientRooms.CONTENT_URI);
                    builder.withValue("recipient_id_fk", chatRoom.getRecipientId());
                    builder.withValue("new_messages", chatRoom.getNumberOfNewMessages());
                    // Add to the operations list.
                    contentProviderOperations.add(builder.build());
                }
                /*
                 * Apply all in batch.
                 */
                applyBatch(contentProviderOperations);

                // Update the provided rooms to reflect all the recipients that should be displayed.
                ChatRoomsHelper rooms = new ChatRoomsHelper();
                // Iterate over the result set Items collection.
                while (!c.isAfterLast()) {
                    String recipientId = c.getString(0);
                    ChatRoomsHelper.ChatRoomHelper room = chatRooms.getRoomForRecipientId(recipientId);
                    // Update or create new if no room already exists.
                    if (room == null) {
                        room = new ChatRoomsHelper.ChatRoomHelper();
                        room.setRecipientId(recipientId);
                    }
                    room.setRecipientName(c.getString(1));
                    room.setRecipientType(c.getString(2));

                    rooms.addChatRoom(room);
                    c.moveToNext();
                }
                /*
                 * Close the cursor.
                 */
                c.close();

                return rooms;
            } else {
                Log.d(TAG, "");
            }
        } finally {
            if (c != null) c.close();
        }

        // Reached when the recipients table is empty; callers get null rather than an empty
        // helper.
        return null;
    }

    /**
     * Caches the recipient message list and removes the messages that are no longer part of it.
     *
     * @param recipientId    the recipient model.
     * @param messageWrapper wrapper containing the list of messages.
     * @throws Throwable an exception indicating a problem while inserting or updating the data.
     */
    public void cacheModel(String recipientId, RecipientMessagesWrapper messageWrapper) throws Throwable {
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel messageWrapper recipientId= " + recipientId);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel messageWrapper thread= " + Thread.currentThread().getName());
        /*
         * Cache the new messages.
         */
        cacheModelWithoutClean(recipientId, messageWrapper);
        /*
         * Empty the table when there are no messages at all.
         */
        Uri messageUri = TransFloContract.RecipientMessages.getUriForMessages(recipientId);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel messageWrapper messageUri= " + messageUri.toString());
        // Order matters. New messages are inserted first, so the separator logic sees the prior
        // rows. Then the whole table is emptied if the server lists no ids, stale messages are
        // removed, and finally separators older than the oldest surviving message are trimmed,
        // which needs the surviving rows already settled.
        cleanMessageTable(messageWrapper, messageUri);
        /*
         * Delete not in use messages.
         */
        removeDeletedMessages(messageWrapper, messageUri);

        /*
         *Clear unused date rows section.
         */
        cleanOldDateRows(messageWrapper, messageUri);
    }

    private void cacheModelWithoutClean(String recipientId, RecipientMessagesWrapper messageWrapper) throws Throwable {

        if (StringUtils.isEmpty(recipientId))
            throw new IllegalArgumentException("Recipient can't be empty or null.");
        if (messageWrapper == null)
            throw new IllegalArgumentException("Incoming messages wrapper can't be null.");
        List<RecipientMessageModel> recipientMessageModels = messageWrapper.getNewMessages();
        ArrayList<ContentProviderOperation> cpo = new ArrayList<>();

        long previousTimestamp = -1;
        boolean showLoadEvents = Chest.getBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, false);
        /*
         * We add the operations to the list depending if we should include load events chat messages.
         */
        for (RecipientMessageModel messageModel : recipientMessageModels) {
            Log.d(TAG, "new chat message = " + messageModel);
            // Messages with empty text are never stored and get no separator.
            if (TextUtils.isEmpty(messageModel.getMessage())) continue;
            RecipientMessageHelper recipientHelper = new RecipientMessageHelper(messageModel);
            long currentTimestamp = recipientHelper.getTimestamp();
            // With the load-event setting off, only messages without a load number are kept; the
            // rest are skipped entirely.
            if (showLoadEvents)
                addTimestamp(cpo, recipientId, currentTimestamp, previousTimestamp);
            else if (StringUtils.isEmpty(messageModel.getLoadNumber()))
                addTimestamp(cpo, recipientId, currentTimestamp, previousTimestamp);
            else continue;

            cpo.add(recipientHelper.getInsertOperation());
            previousTimestamp = recipientHelper.getTimestamp();
        }

        /*
         * Apply the collected operations.
         */
        applyBatch(cpo);
    }

    /**
     * Caches the outgoing message for the given recipient.
     *
     * @param recipientId         the id of the recipient to cache.
     * @param outgoingMessageModel the message to add to the table.
     * @throws JustThrowable error thrown!
     */
    public void cacheModel(String recipientId,
                           RecipientOutgoingMessageModel outgoingMessageModel) throws JustThrowable {
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel message recipientId= " + recipientId);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel message messageModel= " + outgoingMessageModel);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cacheModel message thread= " + Thread.currentThread().getName());
        if (StringUtils.isEmpty(recipientId))
            throw new IllegalArgumentException("Recipient can't be empty or null.");

        if (outgoingMessageModel == null)
            throw new IllegalArgumentException("Outgoing message can't be null.");

        if (outgoingMessageModel.isEndWorkflow()) return;//Don't persist end workflow state message.

        if (TextUtils.isEmpty(outgoingMessageModel.getMessage())) return;

        RecipientMessageHelper recipientMessageHelper = new RecipientMessageHelper(outgoingMessageModel);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        long timestamp = recipientMessageHelper.getTimestamp();
        addTimestamp(operations, recipientId, timestamp, -1);
        operations.add(recipientMessageHelper.getInsertOperation());

        applyBatch(operations);
    }

    /**
     * Restores every room for the given recipient cached. The chat room is updated with the data
     * retrieved.
     *
     * @return a the list of rooms for each recipient.
     */
    public ChatRoomsHelper restoreChatRooms(ChatRoomsHelper chatRooms) {
        // A null or empty helper yields a new empty helper, and the rooms table is not queried.
        if (chatRooms == null || chatRooms.size() == 0) return new ChatRoomsHelper();

        Cursor c = null;
        try {
            c = mResolver.query(TransFloContract.RecipientRooms.CONTENT_URI, TransFloContract
                            .RecipientRooms.COLUMNS_ALL,
                    null, null, null);

            if (c != null && c.moveToFirst() && c.getCount() != 0) {
                // Iterate over the result set Items collection.
                while (!c.isAfterLast()) {
                    String key = c.getString(0);
                    ChatRoomsHelper.ChatRoomHelper room = chatRooms.getRoomForRecipientId(key);
                    // Only rooms already present in the given helper are updated; stored rows for
                    // other recipients are ignored.
                    if (room != null) room.setNumberOfNewMessages(c.getInt(1));
                    // Move to the next item in the cursor.
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) c.close();
        }

        return chatRooms;
    }

    /**
     * Updates a chat room.
     * <p>IMPORTANT: Don't use this method with the bulk of data. Create a batch if needed.</p>
     *
     * @param recipientId
     * @param numberOfNewMessages
     */
    public void updateChatRoom(final String recipientId, final int numberOfNewMessages) {
        if (recipientId == null) {
            throw new IllegalArgumentException("Recipient id can't be empty or null.");
        }
        // Every row whose recipient_id_fk matches is updated; nothing is inserted if none match.
        ContentValues values = new ContentValues(1);
        values.put("new_messages", numberOfNewMessages);
        // Update the room in the rooms table
        mResolver.update(TransFloContract.RecipientRooms.CONTENT_URI, values,
                "recipient_id_fk=?",
                new String[]{recipientId});
    }

    /**
     * Adds a an entry in the message table with the timestamp but without a value.
     * <p>The timestamp is added to the given list and you have to take care of apply the batch.</p>
     *
     * @param operations list of operations
     * @param timestamp  the current timestamp of the message;
     */
    private void addTimestamp(final ArrayList<ContentProviderOperation> operations, final String recipienId,
                              final long timestamp, long previousTimestamp) {
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper addTimestamp recipientId " + recipienId);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper addTimestamp currentTime " + timestamp);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper addTimestamp previousTime " + previousTimestamp);
        Cursor c = null;
        // direction stays -1 unless the stored newest row was read. So a caller-supplied previous
        // timestamp never triggers the "last row is a separator" rule.
        int direction = -1;
        try {
            // The stored rows are read only when the caller has no previous timestamp. Within one
            // batch the caller passes the last kept message's time, because pending inserts are
            // not visible to this query.
            if (previousTimestamp < 0) {
                TransFloApp.FileLogger.appendDatabaseLog(
                        "ProviderHelper addTimestamp message uri " + TransFloContract
                                .RecipientMessages.getUriForMessages(recipienId));
                c = mResolver.query(TransFloContract.RecipientMessages.getUriForMessages(recipienId), new String[]{
                        "timestamp", "direction"}, null, null, "timestamp DESC LIMIT 1");

                if (c != null && c.moveToFirst()) {
                    previousTimestamp = c.getLong(0);
                    direction = c.getInt(1);
                } else {
                    previousTimestamp = -1;
                }
            }

            // The gap is taken as an absolute value, so a message older than the previous one is
            // judged by distance alone. Example: previous 1,000,000 and current 1,500,000 give
            // 500,000 ms, which is within TEN_MINUTES, so no separator is added.
            long difference = Math.abs(timestamp - previousTimestamp);
            // && binds tighter than ||. A separator is skipped when the newest stored row is
            // already a separator (direction 0, as written below), or when there is a previous
            // timestamp within ten minutes. When nothing is stored (previousTimestamp -1), a
            // separator is always added.
            if (direction == 0 || previousTimestamp >= 0 && difference <= TEN_MINUTES)
                return;

            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(TransFloContract
                    .RecipientMessages.CONTENT_URI);
            TransFloApp.FileLogger.appendDatabaseLog("ProviderHelper addTimestamp inserting");
            TransFloApp.FileLogger.appendDatabaseLog(
                    "ProviderHelper addTimestamp inserting uri " + TransFloContract.RecipientMessages.CONTENT_URI);

            // The separator takes a timestamp and _id one below the message's own, so ordering by
            // timestamp puts it right before that message. Example: a message at 1,700,000 gets a
            // separator at 1,699,999.
            long separatorTimestamp = timestamp - 1;
            builder.withValue("_id", separatorTimestamp);
            // direction 0 marks a row as a time separator. removeDeletedMessages and
            // cleanOldDateRows skip or key off exactly this value.
            builder.withValue("direction", 0);
            builder.withValue("recipient_id_fk", recipienId);
            builder.withValue("timestamp", separatorTimestamp);
            builder.withValue("load_id", 0);
            operations.add(builder.build());
        } finally {
            if (c != null) c.close();
        }
    }

    private boolean checkForMissingMessages(String recipientId, RecipientMessagesWrapper messagewrapper, Uri
            messageUri) throws JustThrowable {
        Cursor c = mResolver.query(messageUri, new String[]{"_id"}, null, null, null);
        if (c != null && c.moveToFirst()) {
            // Iterate over the result set Items collection.
            ArrayList<String> ids = new ArrayList<>();
            // lastMessageId is the first row's _id in the provider's default order.
            String lastMessageId = c.getString(0);
            while (!c.isAfterLast()) {
                String item = c.getString(0);
                if (!StringUtils.isEmpty(item)) ids.add(item);
                // Move to the next item in the cursor.
                c.moveToNext();
            }
            /*
             * Stop reading the messages.
             */
            c.close();
            /*
             * Check all read ids and unread ids against the ones restored to detect missing messages.
             */
            boolean refreshMessages = false;
            // Any listed read or unread id missing locally triggers a full refetch.
            for (int i = 0; i < messagewrapper.getReadMessageIds().size(); i++) {
                if (!ids.contains(messagewrapper.getReadMessageIds().get(i))) {
                    refreshMessages = true;
                    break;
                }
            }
            for (int i = 0; i < messagewrapper.getUnreadMessageIds().size(); i++) {
                if (!ids.contains(messagewrapper.getUnreadMessageIds().get(i))) {
                    refreshMessages = true;
                    break;
                }
            }

            if (refreshMessages) {
                /*
                 * Erase data and get new.
                 */
                String data = TransFloApi.getMessagesForRecipient(mContext, recipientId, lastMessageId, "-1");
                messagewrapper = new JsonHandler<RecipientMessagesWrapper>().fromJsonString(data,
                        RecipientMessagesWrapper.class);
                try {
                    // Stored messages are cleared before the refetched ones are cached, so the
                    // table then holds only the refetched set.
                    clearChatMessages(messageUri);
                    cacheModelWithoutClean(recipientId, messagewrapper);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Failures while clearing or re-caching are rethrown with only the original
                    // message kept.
                    throw new JustThrowable(throwable.getMessage());
                }
                /*
                 * Return true to tell the calling method that we had to look again for messages.
                 */
                return true;
            }
        }

        return false;
    }

    private void clearChatMessages(Uri messageUri) throws JustThrowable {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newDelete(messageUri).build());
        applyBatch(operations);
    }

    /**
     * Removes deleted read messages from the given URI.
     */
    private void removeDeletedMessages(final RecipientMessagesWrapper messageWrapper, final Uri messageUri)
            throws JustThrowable {
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper removeDeletedMessages messageUri " + messageUri);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper removeDeletedMessages thread " + Thread.currentThread().getName());
        /*
         * At the end of the process we want to delete from the database the messages that weren't part of the restored
         * data.
         */
        Cursor c = mResolver.query(messageUri, new String[]{"_id",},
                "direction<> 0", null, null);

        try {
        if (c != null && c.moveToFirst()) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            while (!c.isAfterLast()) {
                String messageId = c.getString(0);
                TransFloApp.FileLogger.appendDatabaseLog(
                        "ProviderHelper removeDeletedMessages messageId " + messageId);

                if (StringUtils.isEmpty(messageId)) {
                    c.moveToNext();
                    continue;
                }

                TransFloApp.FileLogger.appendDatabaseLog(
                        "ProviderHelper removeDeletedMessages does not contain " + (!messageWrapper
                                .getReadMessageIds().contains(messageId)
                                && !messageWrapper.getUnreadMessageIds().contains(messageId)));

                // A stored message is kept only if its id appears in the read or the unread list.
                // Ids missing from both are deleted.
                if (!messageWrapper.getReadMessageIds().contains(messageId)
                        && !messageWrapper.getUnreadMessageIds().contains(messageId)) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(messageUri);
                    builder.withSelection("_id=? ", new String[]{messageId});

                    TransFloApp.FileLogger.appendDatabaseLog(
                            "ProviderHelper removeDeletedMessages will delete " + messageId);

                    operations.add(builder.build());
                }
                // Move to the next item in the cursor.
                c.moveToNext();
            }

            applyBatch(operations);
        }
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Checks for the given messagewrapper. If there are no messages at all then empty the database
     * table including the timestamps.
     *
     * @param messageWrapper contains the wrapper for messages.
     * @param messageUri     the uri with the path for the messages.
     * @throws JustThrowable
     */
    private void cleanMessageTable(RecipientMessagesWrapper messageWrapper, Uri messageUri) throws JustThrowable {
        // When both id lists are empty, every row for the recipient is deleted, separators
        // included.
        if (messageWrapper.getUnreadMessageIds().size() == 0 && messageWrapper.getReadMessageIds().size() == 0) {
            TransFloApp.FileLogger.appendDatabaseLog(
                    "ProviderHelper cleanMessageTable " + messageUri);
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            operations.add(ContentProviderOperation.newDelete(messageUri).build());
            applyBatch(operations);
        }
    }

    /**
     * Look for the oldest not zero direction message and with its time we delete all rows with
     * timestamp value smaller than it. This action is performed by default after caching new list
     * of recipient messages. <p><strong>IMPORTANT: Make sure to cache new messages before running
     * this operation</strong></p>
     *
     * @param messageWrapper
     * @param messageUri
     * @throws JustThrowable
     */
    private void cleanOldDateRows(RecipientMessagesWrapper messageWrapper, Uri messageUri) throws JustThrowable {
        /*
         * Clear unused date rows section-
         */
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cleanOldDateRows messageId " + messageUri);
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cleanOldDateRows thread " + Thread.currentThread().getName());
        // Ascending timestamp with LIMIT 1 in the sort string returns only the oldest
        // non-separator row.
        Cursor cursor = mResolver.query(messageUri, new String[]{"timestamp",},
                "direction<> 0", null,
                "timestamp LIMIT 1");
        long timestamp = 0;
        if (cursor != null && cursor.moveToFirst()) {
            timestamp = cursor.getLong(0);
        }
        if (cursor != null) cursor.close();
        TransFloApp.FileLogger.appendDatabaseLog(
                "ProviderHelper cleanOldDateRows timestamp " + timestamp);

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(messageUri);
        // Rows strictly older than one below the oldest real message are removed. A separator
        // inserted for that message sits exactly at timestamp - 1, so it survives. Example: oldest
        // message 5000 gives "timestamp < 4999". With no real messages timestamp stays 0, and
        // "timestamp < -1" leaves non-negative rows in place.
        String selection = "timestamp" + String.format(Locale.getDefault(), " < %s", (
                timestamp - 1));
        builder.withSelection(selection, null);
        operations.add(builder.build());

        applyBatch(operations);
    }

    /* Delivery Model Caching Strategy */

    public List<LoadShortModel> getDeliveriesByRecipient(String recipientId) throws JustThrowable {
        List<LoadShortModel> loadShortModelList = new ArrayList<>();

        Cursor cursor = mResolver.query(TransFloContract.ShortDeliveries.buildDeliveriesByRecipientUri
                (recipientId), null, null, null, null);
        if (cursor == null) {
            return loadShortModelList;
        }
        try {
            LogUtils.LOGD(TAG, "count = " + cursor.getCount());
            JsonHandler<LoadShortModel> jsonHandler = new JsonHandler<>();

            // The cursor starts before the first row, so moveToNext visits every row.
            while (cursor.moveToNext()) {
                String      data      = cursor.getString(cursor.getColumnIndex("data"));
                loadShortModelList.add(jsonHandler.fromJsonString(data, LoadShortModel.class));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
        } finally {
            cursor.close();
        }
        return loadShortModelList;
    }

    /**
     * Checks if there is any delivery with "InTransit" status.
     *
     * @return True if there is an "InTransit" delivery.
     */
    public boolean hasIntransitDeliveries() {
        Cursor cursor = mResolver.query(TransFloContract.ShortDeliveries.CONTENT_URI, null, null, null,
                null);
        if (cursor == null) {
            return false;
        }
        try {
            if (cursor.moveToFirst()) {
                JsonHandler<LoadShortModel> jsonHandler = new JsonHandler<>();
                LoadShortModel loadShortModel;

                while (!cursor.isAfterLast()) {
                    String data = cursor.getString(cursor.getColumnIndex("data"));

                    loadShortModel = jsonHandler.fromJsonString(data, LoadShortModel.class);

                    // The JSON state is compared case-sensitively to "InTransit", unlike the
                    // lowercased delivery_state column.
                    if (loadShortModel != null &&
                            loadShortModel.getState().equals("InTransit")) {
                        return true;
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * Fetches the persisted short deliveries of a recipient that match the given filter.
     *
     * @param filter      the filter to apply.
     * @param filterValue the value for the filter.
     * @throws JustThrowable an error with the reported details.
     */
    public List<LoadShortModel> getFilteredDeliveries(String recipientId, String filter,
                                                      String filterValue)
            throws JustThrowable {
        List<LoadShortModel> loadShortModelList = new ArrayList<>();

        Cursor cursor = mResolver.query(TransFloContract.ShortDeliveries.buildFilteredDeliveriesUri
                (recipientId, filter, filterValue), null, null, null, null);
        if (cursor == null) {
            return loadShortModelList;
        }
        try {
            LogUtils.LOGD(TAG, "count = " + cursor.getCount());
            JsonHandler<LoadShortModel> jsonHandler = new JsonHandler<>();
            LoadShortModel loadShortModel;

            while (cursor.moveToNext()) {
                String      data      = cursor.getString(cursor.getColumnIndex("data"));
                //State in which the delivery was persisted
                String      persistedState = cursor
                        .getString(cursor.getColumnIndex("delivery_state"));
                LogUtils.LOGD(TAG, "persistedState = " + persistedState);
                loadShortModel = jsonHandler.fromJsonString(data, LoadShortModel.class);
                loadShortModelList.add(loadShortModel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
        } finally {
            cursor.close();
        }
        return loadShortModelList;
    }

    /**
     * Fetches a long model -by its ID that has been previously persisted by the app.
     *
     * @param deliveryId the ID of the delivery to retrieve
     * @return a long delivery model or null if the delivery was not persisted yet.
     */
    public LoadFullModel getDeliveryById(long deliveryId) throws JustThrowable {
        Cursor cursor = mResolver.query(TransFloContract.Deliveries.buildDeliveryByIdUri(deliveryId),
                null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToNext()) {
                JsonHandler<LoadFullModel> jsonHandler = new JsonHandler<>();
                String fullModel = cursor.getString(cursor
                        .getColumnIndex("delivery_full_model"));
                return jsonHandler.fromJsonString(fullModel, LoadFullModel.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Fetches a short model -by its ID that has been previously persisted by the app.
     *
     * @param deliveryId the ID of the delivery.
     * @return a short delivery model or null if the delivery was not persisted yet.
     */
    public LoadShortModel getShortDeliveryById(long deliveryId) throws JustThrowable {
        Cursor cursor = mResolver.query(TransFloContract.ShortDeliveries.buildDeliveryByIdUri
                (deliveryId),
                null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToNext()) {
                JsonHandler<LoadShortModel> jsonHandler = new JsonHandler<>();
                String data = cursor.getString(cursor.getColumnIndex("data"));
                // The state column is read but not used.
                cursor.getString(cursor.getColumnIndex("delivery_state"));

                return jsonHandler.fromJsonString(data, LoadShortModel.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Fetches the delivery counters for a given recipient.
     *
     * @param recipientId recipient ID to fetch the counters for.
     * @return a counters model, empty if the delivery counters were not persisted yet.
     */
    public CountersModel getCountersModel(String recipientId) throws JustThrowable {
        CountersModel countersModel = new CountersModel();
        int numberOfDeliveries;

        Cursor cursor = mResolver.query(TransFloContract.ShortDeliveries.buildDeliveriesCounterUri
                (recipientId), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                while (!cursor.isAfterLast()) {
                    //1.Fetch the counter data from the current row on the cursor
                    String deliveryState = cursor.getString(0);
                    numberOfDeliveries = cursor.getInt(1);

                    //2. Set the value in the proper variable depending on the state
                    switch (deliveryState) {
                        case "accepted":
                            countersModel.setAccepted(numberOfDeliveries);
                            break;
                        case "available":
                            countersModel.setAvailable(numberOfDeliveries);
                            break;
                        case "delivered":
                            countersModel.setDelivered(numberOfDeliveries);
                            break;
                        case "declined":
                            countersModel.setDeclined(numberOfDeliveries);
                            break;
                        case "intransit":
                            countersModel.setInTransit(numberOfDeliveries);
                            break;
                        default:
                            break;
                    }
                    cursor.moveToNext();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
            } finally {
                cursor.close();
            }
            return countersModel;
        }
        if (cursor != null) cursor.close();
        return countersModel;
    }

    /**
     * Persist short version of all the deliveries for a recipient.
     *
     * @param deliveryModelList List of deliveries to store
     * @throws JustThrowable an error with the reported details.
     */
    public void persistDeliveriesByRecipient(String recipientId, List<LoadShortModel> deliveryModelList)
            throws JustThrowable {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        //First delete all deliveries already persisted for the recipient
        operations.add(ContentProviderOperation
                .newDelete(TransFloContract.ShortDeliveries.buildDeliveriesByRecipientUri
                        (recipientId)).build());
        LoadShortModel deliveryModel;
        ContentProviderOperation.Builder builder;
        JsonHandler<LoadShortModel> jsonHandler = new JsonHandler<>();
        //Persist all deliveries on the list by creating a list of ContentProviderOperation objects
        for (int i = 0; i < deliveryModelList.size(); i++) {
            deliveryModel = deliveryModelList.get(i);

            builder = ContentProviderOperation.newInsert(TransFloContract.ShortDeliveries.CONTENT_URI);

            builder.withValue("delivery_id", deliveryModel.getId());
            builder.withValue("data",
                    jsonHandler.toJsonString(deliveryModel));
            // State is lowercased so getCountersModel's switch cases match. For example,
            // "InTransit" is stored as "intransit".
            builder.withValue("delivery_state", deliveryModel.getState().toLowerCase(Locale.ROOT));

            builder.withValue("recipient_id", deliveryModel.getRecipientId());
            // Lowercased with every Unicode separator removed, so "In Transit" becomes
            // "intransit".
            builder.withValue("delivery_status", deliveryModel.getLoadStatus().toLowerCase(Locale.ROOT)
                    .replaceAll("\\p{Z}", ""));
            builder.withValue("delivery_date", DateFormatter.getTimeStampFromShortDateString
                    (deliveryModel.getShippingDate()));
            // Add the operation to the batch.
            operations.add(builder.build());
        }

        applyBatch(operations);
    }

    /**
     * Persists getById version of the selected delivery.
     *
     * @param deliveryModel individual delivery to store.
     * @throws JustThrowable an error with the reported details.
     */
    public void persistShortDeliveryById(LoadShortModel deliveryModel)
            throws JustThrowable {
        if (deliveryModel == null) return;
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        //First delete the delivery already persisted with this id
        operations.add(ContentProviderOperation
                .newDelete(TransFloContract.ShortDeliveries.buildDeliveryByIdUri
                        (deliveryModel.getId())).build());

        ContentProviderOperation.Builder builder;
        JsonHandler<LoadShortModel> jsonHandler = new JsonHandler<>();

        builder = ContentProviderOperation.newInsert(TransFloContract.ShortDeliveries.CONTENT_URI);

        builder.withValue("delivery_id", deliveryModel.getId());
        builder.withValue("data",
                jsonHandler.toJsonString(deliveryModel));
        builder.withValue("delivery_state", deliveryModel.getState().toLowerCase(Locale.ROOT));

        builder.withValue("recipient_id", deliveryModel.getRecipientId());
        builder.withValue("delivery_status", deliveryModel.getLoadStatus().toLowerCase(Locale.ROOT)
                .replaceAll("\\p{Z}", ""));
        builder.withValue("delivery_date", DateFormatter.getTimeStampFromShortDateString
                (deliveryModel.getShippingDate()));
        // Add the operation to the batch.
        operations.add(builder.build());

        applyBatch(operations);
    }

    /**
     * Persist full version of the selected delivery.
     *
     * @param deliveryModel individual delivery to store.
     * @throws JustThrowable an error with the reported details.
     */
    public void persistDelivery(LoadFullModel deliveryModel) throws JustThrowable {
        //Initialize the batch operations that will be applied to the db
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(2);

        //First delete all deliveries already persisted for this id (a delivery should only have
        //one version of itself)
        operations.add(ContentProviderOperation
                .newDelete(TransFloContract.Deliveries.buildDeliveryByIdUri(deliveryModel.getId()))
                .build());

        JsonHandler<LoadFullModel> jsonHandler               = new JsonHandler<>();
        ContentProviderOperation.Builder  builder;

        //Add the operation for insertion
        builder = ContentProviderOperation.newInsert(TransFloContract.Deliveries.CONTENT_URI);
        // _id equals the delivery id, so buildDeliveryByIdUri can find the row.
        builder.withValue("_id", deliveryModel.getId());
        //One column stores the entire model in json format
        builder.withValue("delivery_full_model",
                jsonHandler.toJsonString(deliveryModel));
        // Add the operation to the batch.
        operations.add(builder.build());
        //Apply the updates
        applyBatch(operations);
    }

    /* TOD Fetch Strategy */

    /**
     * Fetches the TOD batch list -if any- persisted.
     * @return List with all the persisted TOD batch models, an empty list if none is found.
     * @throws JustThrowable An error occurred
     */
    public List<TODBatchModel> getTODBatchListByDivisionId(String divisionId) throws JustThrowable {

        Cursor cursor = mResolver.query(TransFloContract.TOD_Batch.buildTODBatchByDivisionUri
                (divisionId), null, null, null, null);
        List<TODBatchModel> batchList = new ArrayList<>();

        JsonHandler<TODBatchListWrapperObject> jsonHandler = new JsonHandler<>();
        TODBatchListWrapperObject wrapper;
        if (cursor == null) {
            return batchList;
        }
        try {
            // Only the first stored row for the division is read; the persist method's delete
            // keeps it to one.
            if (cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndex("batch_model"));

                //Convert the string back to an instance of TODBatchListWrapperObject
                wrapper = jsonHandler.fromJsonString(data, TODBatchListWrapperObject.class);
                //Get batch list from wrapper
                batchList = wrapper.getBatchList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new JustThrowable(ErrorsFabric.DATABASE_ERROR);
        } finally {
            cursor.close();
        }
        return batchList;
    }

    public void persistTODBatchList(TODBatchListWrapperObject batchList, String divisionId) throws JustThrowable {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // The delete runs only for a non-null list, while the insert below is always queued.
        if (batchList != null) {
            //First delete all data already persisted
            operations.add(ContentProviderOperation
                    .newDelete(TransFloContract.TOD_Batch
                            .buildTODBatchByDivisionUri(divisionId)).build());
        }

        ContentProviderOperation.Builder builder;
        JsonHandler<TODBatchListWrapperObject> jsonHandler = new JsonHandler<>();

        builder = ContentProviderOperation.newInsert(TransFloContract.TOD_Batch.CONTENT_URI);
        builder.withValue("batch_model",
                jsonHandler.toJsonString(batchList));
        //The division ID of these batch deliveries
        builder.withValue("division_id",
                divisionId);
        operations.add(builder.build());

        applyBatch(operations);
    }

    /* Generic CRUD */

    /**
     * Deletes an entity in the database pointed by the specific URI
     * @param uri the URI of the entity to be deleted
     */
    public void deleteEntityByUri(Uri uri) {
        // Selection is null, so every row the URI addresses is deleted.
        mResolver.delete(uri, null, null);
    }


    /* Utils */
    /**
     * Apply operations to the db using the batch feature
     *
     * @param contentProviderOperations A list of operations to be performed on ContentProvider
     * @throws JustThrowable an exception is thrown.
     */
    private ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> contentProviderOperations) throws
            JustThrowable {
        ContentProviderResult[] contentProviderResults = null;
        try {
            TransFloApp.FileLogger.appendDatabaseLog(
                    "ProviderHelper applyBatch batch " + contentProviderOperations);
            TransFloApp.FileLogger.appendDatabaseLog(
                    "ProviderHelper applyBatch thread" + Thread.currentThread().getName());
            // Logging aside, the null check only guards the join; the list is passed to applyBatch
            // as is.
            if (contentProviderOperations != null)
                TransFloApp.FileLogger.appendDatabaseLog(
                        "ProviderHelper applyBatch batch" + TextUtils.join("\n", contentProviderOperations));
            // All batches go to this single provider authority, whatever table the URIs point at.
            contentProviderResults = mResolver.applyBatch("com.vellaria.transflonowplus.hirschbach.provider",
                    contentProviderOperations);
        } catch (RemoteException | OperationApplicationException exception) {
            TransFloApp.FileLogger.appendDatabaseLog(
                    "ProviderHelper applyBatch error" + exception.getMessage());
            exception.printStackTrace();
            Log.e(TAG, exception);
            throw new JustThrowable(ErrorsFabric.STRANGE_ERROR_CODE);
        }

        return contentProviderResults;
    }
}

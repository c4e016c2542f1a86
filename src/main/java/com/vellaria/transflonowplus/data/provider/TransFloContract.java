package com.vellaria.transflonowplus.data.provider;

import android.net.Uri;

import java.util.List;

/**
 * The URIs, MIME types and column sets of TransFloProvider. The paths are the ones its UriMatcher
 * registers; the column sets follow the tables TransFloDatabase creates, in the order the readers
 * index them.
 */
public final class TransFloContract {

    public static final String AUTHORITY = TransFloProvider.AUTHORITY;
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private static final String TYPE_DIR = "vnd.android.cursor.dir/vnd.transflo.";
    private static final String TYPE_ITEM = "vnd.android.cursor.item/vnd.transflo.";

    private TransFloContract() {
    }

    /**
     * Fleets the driver is registered with; the remote ones came from the config only.
     */
    public static final class Recipients {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("recipients").build();
        public static final Uri CONTENT_URI_REMOTE_REGISTRATION = BASE_CONTENT_URI.buildUpon()
                .appendPath("remote_registration").appendPath("recipients").build();
        public static final String CONTENT_TYPE = TYPE_DIR + "recipient";
        public static final String CONTENT_TYPE_ITEM = TYPE_ITEM + "recipient";
        /**
         * id, name, type, logo URL, validation flag, remote registration flag.
         */
        public static final String[] COLUMNS_ALL = {"recipient_id", "recipient_name", "recipient_type",
                "logo_url", "performRegistrationValidation", "remote_registration"};
    }

    /**
     * The registration fields of each fleet.
     */
    public static final class RegistrationFields {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath("recipient_registration_fields").build();
        public static final String CONTENT_TYPE = TYPE_DIR + "registration_field";
        public static final String CONTENT_TYPE_ITEM = TYPE_ITEM + "registration_field";
        public static final String[] COLUMNS_ALL = {"field_id", "field_name", "field_value", "data_type",
                "default_value", "field_order", "max_length", "min_length", "intention", "usage_type",
                "required", "recipient_id_fk"};

        /**
         * recipients/{recipientId}/recipient_registration_fields
         */
        public static Uri getUriForFields(String recipientId) {
            return Recipients.CONTENT_URI.buildUpon().appendPath(recipientId)
                    .appendPath("recipient_registration_fields").build();
        }

        public static Uri getUriForFieldId(String recipientId, String fieldId) {
            return getUriForFields(recipientId).buildUpon().appendPath(fieldId).build();
        }
    }

    /**
     * One chat room per fleet with its count of new messages.
     */
    public static final class RecipientRooms {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("chat_rooms").build();
        public static final String CONTENT_TYPE = TYPE_DIR + "chat_room";
        public static final String[] COLUMNS_ALL = {"recipient_id_fk", "new_messages"};
    }

    /**
     * Chat messages and their time separators (direction 0).
     */
    public static final class RecipientMessages {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("messages").build();
        public static final String CONTENT_TYPE = TYPE_DIR + "message";
        /**
         * The message adapters read direction at 2, the load id at 5, the load number at 6 and the
         * fleet at 7.
         */
        public static final String[] COLUMNS_ALL = {"_id", "timestamp", "direction", "message", "sender",
                "load_id", "load_number", "recipient_id_fk"};

        /**
         * recipients/{recipientId}/messages
         */
        public static Uri getUriForMessages(String recipientId) {
            return Recipients.CONTENT_URI.buildUpon().appendPath(recipientId).appendPath("messages").build();
        }
    }

    /**
     * Notifications, settlements and commands, all in the notifications table by object type.
     */
    public static final class Notifications {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("notifications").build();
        /**
         * One row: the count of unread notifications that are not commands.
         */
        public static final Uri COUNT_URI = BASE_CONTENT_URI.buildUpon().appendPath("notifications_count").build();
        public static final String[] PROJECTION = {"_id", "notificationId", "recipientId", "title", "objectId",
                "objectType", "messageHtml", "timestamp", "already_read", "action", "action_label"};

        public static Uri buildNotificationUri(String notificationId) {
            return CONTENT_URI.buildUpon().appendPath(notificationId).build();
        }

        /**
         * Deleting through it removes every stored notification.
         */
        public static Uri buildDeleteAllUri() {
            return CONTENT_URI;
        }

        /**
         * notifications_count/already_read/{onlyUnread}/recipient/{id}/type/{types}, types being
         * "all" or a comma list of object types; null without a fleet.
         */
        public static Uri getNotificationCounterFilteredByRecipientAndType(String recipientId, String types,
                                                                            boolean onlyUnread) {
            if (recipientId == null || recipientId.isEmpty()) {
                return null;
            }
            return BASE_CONTENT_URI.buildUpon().appendPath("notifications_count")
                    .appendPath("already_read").appendPath(String.valueOf(onlyUnread))
                    .appendPath("recipient").appendPath(recipientId)
                    .appendPath("type").appendPath(types).build();
        }
    }

    /**
     * Locations collected for the fleet, sent = 0 until uploaded.
     */
    public static final class Breadcrumb {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("breadcrumb").build();
        public static final String CONTENT_TYPE = TYPE_DIR + "breadcrumb";
        /**
         * Readers take the timestamp at 1, the latitude at 3 and the longitude at 4.
         */
        public static final String[] PROJECTION_ALL = {"_id", "timestamp", "sent", "latitude", "longitude"};
    }

    /**
     * Loads as listed (JSON in "data"), with their state and status for filters and counters.
     */
    public static final class ShortDeliveries {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("short_deliveries").build();

        public static Uri buildDeliveryByIdUri(long deliveryId) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(deliveryId)).build();
        }

        /**
         * short_deliveries/recipient/{id}
         */
        public static Uri buildDeliveriesByRecipientUri(String recipientId) {
            return CONTENT_URI.buildUpon().appendPath("recipient").appendPath(recipientId).build();
        }

        /**
         * One row per delivery state with its count.
         */
        public static Uri buildDeliveriesCounterUri(String recipientId) {
            return buildDeliveriesByRecipientUri(recipientId).buildUpon().appendPath("counters").build();
        }

        /**
         * short_deliveries/recipient/{id}/filter/{column}/value/{values}; the column "all_delivery"
         * filters nothing.
         */
        public static Uri buildFilteredDeliveriesUri(String recipientId, String filter, String filterValue) {
            return buildDeliveriesByRecipientUri(recipientId).buildUpon()
                    .appendPath("filter").appendPath(filter)
                    .appendPath("value").appendPath(filterValue).build();
        }

        public static Uri buildFilteredDeliveriesCounterUri(String recipientId, String filter, String filterValue) {
            return buildFilteredDeliveriesUri(recipientId, filter, filterValue).buildUpon()
                    .appendPath("counters").build();
        }

        public static String getId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        public static String getRecipient(Uri uri) {
            return segmentAfter(uri, "recipient");
        }

        public static String getFilter(Uri uri) {
            return segmentAfter(uri, "filter");
        }

        public static String getFilterValue(Uri uri) {
            return segmentAfter(uri, "value");
        }

        private static String segmentAfter(Uri uri, String name) {
            List<String> segments = uri.getPathSegments();
            int index = segments.indexOf(name);
            if (index < 0 || index + 1 >= segments.size()) {
                throw new IllegalArgumentException("No " + name + " in " + uri);
            }
            return segments.get(index + 1);
        }
    }

    /**
     * Full loads (JSON in "delivery_full_model") by id.
     */
    public static final class Deliveries {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("delivery").build();

        public static Uri buildDeliveryByIdUri(long deliveryId) {
            return CONTENT_URI.buildUpon().appendPath(String.valueOf(deliveryId)).build();
        }

        public static String getId(Uri uri) {
            return uri.getLastPathSegment();
        }
    }

    /**
     * The on-demand batch list of each division (JSON in "batch_model").
     */
    public static final class TOD_Batch {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("tod_batch").build();

        public static Uri buildTODBatchByDivisionUri(String divisionId) {
            return CONTENT_URI.buildUpon().appendPath(divisionId).build();
        }

        public static String getDivisionId(Uri uri) {
            return uri.getLastPathSegment();
        }
    }
}

/*
 * Holds the upload answer as a single notification object whose fields are read through getters.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload;

/**
 * JSON of PUT batches and POST batches/signed: the notification the server made of the upload,
 * whose objectId is the batch's confirmation number.
 */
public class ApiRspUpload {

    public ApiRspReport notification;

    /**
     * Returns null when the answer had no notification, so check it before reading its fields.
     */
    public ApiRspReport getNotification() {
        return notification;
    }

    public static class ApiRspReport {
        private String notificationId;
        private String recipientId;
        private String title;
        private String objectId;
        /**
         * timeStamp is kept as the received text; nothing here parses it.
         */
        private String timeStamp;
        /**
         * messageHtml holds markup exactly as received.
         */
        private String messageHtml;
        private String objectType;

        public String getNotificationId() {
            return notificationId;
        }

        public String getRecipientId() {
            return recipientId;
        }

        public String getTitle() {
            return title;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getMessageHtml() {
            return messageHtml;
        }

        public String getObjectType() {
            return objectType;
        }
    }
}

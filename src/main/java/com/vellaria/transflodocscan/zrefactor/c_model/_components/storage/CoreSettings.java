/*
 * Declares a key-value settings store holding strings and longs, together with the key names
 * callers pass to it, such as the device id, auth token and queue sync timestamp.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.storage;

public interface CoreSettings {
    String UDID = "udid";
    String PHONE_NUMBER = "phone.number";
    String USER_EMAIL = "user.email";
    String AUTH_TOKEN = "auth.token";
    String APP_ID = "appId";
    String RECIPIENTS = "recipients";
    String QUEUE_SYNC_TIMESTAMP = "queue.sync.timestamp";

    void set(String key, String value);

    void set(String key, long value);

    String get(String key);

    /**
     * Which get overload runs depends on the default's type: a String default returns a String, a
     * long default returns a long.
     */
    String get(String key, String defaultValue);

    long get(String key, long defaultValue);

    String getEmail();

    long getLastQueueSyncTime();

    void clear();
}

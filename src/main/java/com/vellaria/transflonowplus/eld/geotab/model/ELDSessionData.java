/*
 * Mutable bag of session state: database, user name, password, session id, driver id, path, two
 * timestamps and a co-driver list, each read and written through matching accessors with no
 * validation.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ELDSessionData {

    private String database;
    private String userName;
    private String password;
    private String sessionId;
    private String driverId;
    private Date timestamp;
    private String path;
    private List<CoDriver> coDrivers;
    private Date firstLoginTimestamp;

    /**
     * Starting with an empty list means getCoDrivers returns a non-null list until setCoDrivers
     * stores something else.
     */
    public ELDSessionData() {
        coDrivers = new ArrayList<>();
    }

    public String getDatabase() {
        return database;
    }

    public String getUserName() {
        return userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDriverId() {
        return driverId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getPath() {
        return path;
    }

    public String getPassword() {
        return password;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's co-drivers directly.
     */
    public List<CoDriver> getCoDrivers() {
        return coDrivers;
    }

    /**
     * Replaces the list reference outright; passing null makes later getCoDrivers calls return
     * null.
     */
    public void setCoDrivers(List<CoDriver> coDrivers) {
        this.coDrivers = coDrivers;
    }

    public Date getFirstLoginTimestamp() {
        return firstLoginTimestamp;
    }

    /**
     * Kept apart from timestamp, and neither setter touches the other.
     */
    public void setFirstLoginTimestamp(Date firstLoginTimestamp) {
        this.firstLoginTimestamp = firstLoginTimestamp;
    }
}

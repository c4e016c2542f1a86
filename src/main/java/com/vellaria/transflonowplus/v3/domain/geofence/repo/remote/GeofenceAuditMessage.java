/*
 * An immutable record of one audit, which the repo's sendAuditMessage passes to the cloud helper's
 * sendAudit. Every field is a String, including the coordinates and the timestamp, so whoever
 * builds it formats the numbers and the time.
 */
package com.vellaria.transflonowplus.v3.domain.geofence.repo.remote;

/**
 * The record of one stop fence transition: where the device was, which stop of which load, the
 * fence's event name, the fleet, and when (UTC).
 */
public class GeofenceAuditMessage {

    /**
     * Coordinates are kept as text in whatever form the builder gave, and nothing here parses or
     * checks them.
     */
    private final String latitude;
    private final String longitude;
    private final String stopId;
    private final String loadId;
    private final String loadNumber;
    private final String event;
    private final String fleetId;
    /**
     * The moment of the transition, as text; nothing here checks its format.
     */
    private final String timestamp;

    public GeofenceAuditMessage(String latitude, String longitude, String stopId, String loadId,
                                String loadNumber, String event, String fleetId, String timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.stopId = stopId;
        this.loadId = loadId;
        this.loadNumber = loadNumber;
        this.event = event;
        this.fleetId = fleetId;
        this.timestamp = timestamp;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStopId() {
        return stopId;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public String getEvent() {
        return event;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getTimestamp() {
        return timestamp;
    }
}

package com.vellaria.transflonowplus.data.model.loads;


/**
 * A stop's own geofence settings, in place of the fleet's: radii, the messages and the events sent
 * on miles out, arrival and departure.
 */
public class GeofenceOverride {
    private boolean sendAutoArriveEvent;
    private boolean sendAutoDepartEvent;
    private float radiusMilesOut;
    private float radiusArriveFeet;
    private float radiusDepartFeet;
    private String milesOutMessage;
    private String arriveMessage;
    private String departMessage;
    private String milesOutEvent;
    private String arriveEvent;
    private String departEvent;

    public GeofenceOverride() {
    }

    public boolean isSendAutoArriveEvent() {
        return sendAutoArriveEvent;
    }

    public boolean isSendAutoDepartEvent() {
        return sendAutoDepartEvent;
    }

    public float getRadiusMilesOut() {
        return radiusMilesOut;
    }

    public float getRadiusArriveFeet() {
        return radiusArriveFeet;
    }

    public float getRadiusDepartFeet() {
        return radiusDepartFeet;
    }

    public String getMilesOutMessage() {
        return milesOutMessage;
    }

    public String getArriveMessage() {
        return arriveMessage;
    }

    public String getDepartMessage() {
        return departMessage;
    }

    public String getMilesOutEvent() {
        return milesOutEvent;
    }

    public String getArriveEvent() {
        return arriveEvent;
    }

    public String getDepartEvent() {
        return departEvent;
    }

}

package com.vellaria.transflonowplus.data.model.loads;


/**
 * A stop's own geofence settings, in place of the fleet's: radii, the messages and the events sent
 * on miles out, arrival and departure.
 */
public class GeofenceOverride {
    private boolean sendAutoArriveEvent;
    private boolean sendAutoDepartEvent;
    private double radiusMilesOut;
    private double radiusArriveFeet;
    private double radiusDepartFeet;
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

    public double getRadiusMilesOut() {
        return radiusMilesOut;
    }

    public double getRadiusArriveFeet() {
        return radiusArriveFeet;
    }

    public double getRadiusDepartFeet() {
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

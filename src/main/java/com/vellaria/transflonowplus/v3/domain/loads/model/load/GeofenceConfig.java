/*
 * An immutable bundle of fence settings for one stop. It holds a radius, a driver message and an
 * audit event name for each of the close, arrive and depart fences. Arrive and depart also have a
 * flag for completing the step automatically, and the close fence has none.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.load;

/**
 * The three fences of a stop: close (miles out), arrive and depart. Radii are in meters; each
 * fence has the message shown to the driver and the event name sent in its audit. Only arrive and
 * depart may complete their workflow step by themselves.
 */
public class GeofenceConfig {

    private final boolean sendAutoArriveEvent;
    private final boolean sendAutoDepartEvent;
    /**
     * Radii are stored as given, with no check here for zero or negative values or for how the
     * three compare.
     */
    private final float radiusCloseMeters;
    private final float radiusArriveMeters;
    private final float radiusDepartMeters;
    /**
     * Messages and events pair up by fence: close with close, arrive with arrive, depart with
     * depart. The constructor takes all three messages first and then all three events, and the
     * radii all share one type. Swapping two arguments of the same type therefore still compiles.
     */
    private final String closeMessage;
    private final String arriveMessage;
    private final String departMessage;
    private final String closeEvent;
    private final String arriveEvent;
    private final String departEvent;

    public GeofenceConfig(boolean sendAutoArriveEvent, boolean sendAutoDepartEvent,
                          float radiusCloseMeters, float radiusArriveMeters, float radiusDepartMeters,
                          String closeMessage, String arriveMessage, String departMessage,
                          String closeEvent, String arriveEvent, String departEvent) {
        this.sendAutoArriveEvent = sendAutoArriveEvent;
        this.sendAutoDepartEvent = sendAutoDepartEvent;
        this.radiusCloseMeters = radiusCloseMeters;
        this.radiusArriveMeters = radiusArriveMeters;
        this.radiusDepartMeters = radiusDepartMeters;
        this.closeMessage = closeMessage;
        this.arriveMessage = arriveMessage;
        this.departMessage = departMessage;
        this.closeEvent = closeEvent;
        this.arriveEvent = arriveEvent;
        this.departEvent = departEvent;
    }

    public boolean sendAutoArriveEvent() {
        return sendAutoArriveEvent;
    }

    public boolean sendAutoDepartEvent() {
        return sendAutoDepartEvent;
    }

    public float getRadiusCloseMeters() {
        return radiusCloseMeters;
    }

    public float getRadiusArriveMeters() {
        return radiusArriveMeters;
    }

    public float getRadiusDepartMeters() {
        return radiusDepartMeters;
    }

    public String getCloseMessage() {
        return closeMessage;
    }

    public String getArriveMessage() {
        return arriveMessage;
    }

    public String getDepartMessage() {
        return departMessage;
    }

    public String getCloseEvent() {
        return closeEvent;
    }

    public String getArriveEvent() {
        return arriveEvent;
    }

    public String getDepartEvent() {
        return departEvent;
    }
}

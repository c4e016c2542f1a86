/*
 * A plain pair of latitude and longitude values in degrees, with getLog and setLog reading and
 * writing the Long field.
 */
package com.vellaria.transflonowplus.data.model.geofence;

public class PolygonPoint {

    private double Lat; //LatitudeDegrees
    private double Long; //LongitudeDegrees

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLog() {
        return Long;
    }

    public void setLog(double log) {
        Long = log;
    }
}

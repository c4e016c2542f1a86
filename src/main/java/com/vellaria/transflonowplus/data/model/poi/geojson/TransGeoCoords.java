/*
 * Latitude/longitude pair set only by its constructor, with no setters; the constructor takes
 * latitude first, the reverse of GeoJSON's longitude-first positions.
 */
package com.vellaria.transflonowplus.data.model.poi.geojson;


/**
 * A position of a GeoJSON geometry.
 */
public class TransGeoCoords {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public TransGeoCoords(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}

package com.vellaria.transflonowplus.util;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

/**
 * Provide useful functionality for location service and points.
 */
public class MapUtils {

    ///*** Constants ***///

    public static final float DEFAULT_ZOOM = 14.0f;

    public static final float MAX_ZOOM_DIFF = 3.0f;

    ///*** Methods ***///

    ///* Latitude / Longitude *///

    /**
     * Generate {@link LatLng} from {@link Location}
     *
     * @param pLocation Location.
     * @return {@link LatLng}
     */
    public static LatLng getLatLng(final Location pLocation) {
        // Returns null for null input, matching getLocation.
        return (pLocation == null) ? null : new LatLng(pLocation.getLatitude(), pLocation.getLongitude());
    }

    /**
     * Generate {@link Location} from {@link LatLng}
     *
     * @param pLatLng Latitude / Longitude object.
     * @return {@link Location}
     */
    public static Location getLocation(final LatLng pLatLng) {
        if (pLatLng == null) {
            return null;
        }

        // The provider name is only a label. Time, accuracy and other fields stay unset.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(pLatLng.latitude);
        location.setLongitude(pLatLng.longitude);

        return location;
    }

    ///* Distance *///

    /**
     * Get distance between two latitude / longitude points.
     *
     * @param pFirstLatLng  First latitude / longitude object.
     * @param pSecondLatLng Second latitude / longitude object.
     * @return Distance between two points.
     */
    public static double getDistance(final LatLng pFirstLatLng, final LatLng pSecondLatLng) {
        // If either point is null, the result is -1.
        return getDistance(getLocation(pFirstLatLng), getLocation(pSecondLatLng));
    }

    /**
     * Get distance between two location points.
     *
     * @param pFirstLocation  {@link Location}.
     * @param pSecondLocation {@link Location}.
     * @return Distance between two points. -1 if one or both parameters are null.
     */
    public static double getDistance(final Location pFirstLocation, final Location pSecondLocation) {
        // Location.distanceTo returns meters. The -1 for null input can never be a real distance,
        // so callers can test for a negative value.
        return ((pFirstLocation == null) || (pSecondLocation == null)) ? -1.0 : pFirstLocation.distanceTo(pSecondLocation);
    }
}

package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.data.CloudLogisticsChest;

public class LocationUtils {

    /**
     * Name for the last known latitude stored in the preferences
     */
    public static final String LOCATION_LAT_KEY = "com.vellaria.transflonowplus.hirschbach.cloudlogistics::lat";
    public static final String LOCATION_LON_KEY = "com.vellaria.transflonowplus.hirschbach.cloudlogistics::lon";

    /**
     * True when either the GPS or the network provider is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        boolean locationEnabled = false;

        for (String provider : providers) {
            locationEnabled |= locationManager.isProviderEnabled(provider);
        }

        return locationEnabled;
    }

    public static void persistLocation(Location location) {
        if (location == null) {
            return;
        }

        CloudLogisticsChest chest = CloudLogisticsChest.getInstance();
        // Stored as floats, so coordinates keep about seven significant digits.
        chest.putFloat(LOCATION_LAT_KEY, (float) location.getLatitude());
        chest.putFloat(LOCATION_LON_KEY, (float) location.getLongitude());
    }

    public static Location getPersistedLocation() {
        CloudLogisticsChest chest = CloudLogisticsChest.getInstance();

        // -1000 marks "nothing stored". A Location is always returned, so check it with
        // isLocationValid.
        double latitude = chest.getFloat(LOCATION_LAT_KEY, -1000);
        double longitude = chest.getFloat(LOCATION_LON_KEY, -1000);

        Location location = new Location("persistent");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        return location;
    }

    /**
     * Asserts the given location is valid.
     *
     * @param location Location to be checked.
     * @return boolean Defines if the location is valid or not.
     */
    public static boolean isLocationValid(Location location) {
        if (location == null) {
            return false;
        }

        // -1000 as a float widens to exactly -1000.0, so the sentinel from getPersistedLocation
        // compares equal.
        if (location.getLatitude() == -1000 || location.getLongitude() == -1000) {
            return false;
        }

        return true;
    }

    /**
     * Check if given location has default map values that should be invalidated.
     *
     * @param location Location to check.
     * @return Defines if the location is valid or not.
     */
    public static boolean validateLocation(Location location) {
        if (location == null) {
            return false;
        }

        // Only an exact 360 is rejected. Other out-of-range values and the -1000 sentinel pass.
        if (location.getLatitude() == 360 || location.getLongitude() == 360) {
            return false;
        }

        return true;
    }

    public static LatLng convertToLatLng(Location location) {
        if (location == null) {
            return null;
        }

        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}

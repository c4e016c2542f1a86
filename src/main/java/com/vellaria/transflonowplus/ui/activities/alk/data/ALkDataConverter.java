/*
 * Turns the app's stop models into a routing StopList by geocoding each stop, trying coordinates
 * first, then city and state with the street line, then country and postal code, and tagging each
 * result with the stop id as a string. The conversion is all or nothing: one stop that no lookup
 * resolves empties the whole list.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

import android.text.TextUtils;

import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.guidance.GeocodingException;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;

import java.util.List;

public class ALkDataConverter {

    /**
     * Example: for three stops where the second fails all three lookups, null is added for it and
     * the list is cleared at the end, so an empty StopList is returned. An empty input also gives
     * an empty list.
     */
    public final StopList stopListToAlkStopList(List<StopModel> stops) {
        StopList stopList = new StopList();
        boolean hasUnresolvedStop = false;
        for (StopModel stop : stops) {
            DirectionModel address = stop.getAddress();
            Stop alkStop = getStopByGeoPts(address.getLat(), address.getLng(), address.getRawLine1(), stop.getId());
            // Each fallback runs only when the earlier lookup gave null, whether from missing
            // coordinates or a GeocodingException.
            if (alkStop == null) {
                alkStop = getStopByAddress(address.getCity(), address.getState(), address.getRawLine1(), stop.getId());
                if(alkStop == null){
                    alkStop = getStopByZip(address.getCountry(), address.getZip(), stop.getId());
                }
            }
            if (alkStop == null) hasUnresolvedStop = true;
            stopList.add(alkStop);
        }

        if (hasUnresolvedStop) stopList.clear();
        return stopList;
    }

    private Stop getStopByGeoPts(double latitude, double longitude, String rawLine1, long stopId) {
        Stop alkStop = null;
        StopList alkStops;
        // A latitude or longitude of exactly 0 counts as missing, so such a stop skips this lookup
        // and goes straight to the address lookup.
        if (latitude != 0 && longitude != 0) {
            try {
                StopBuilder alkStopBuilder = StopBuilder.fromLatLon(new Coordinate(latitude, longitude));
                alkStopBuilder.setID(Long.toString(stopId));
                // The street line is added only when non-empty here, but the address lookup below
                // passes it as it is.
                if (!TextUtils.isEmpty(rawLine1)) {
                    alkStopBuilder.setStreetAddress(rawLine1);
                }
                alkStops = alkStopBuilder.geocode(GeocodeSearchType.BEST_MATCH);
                // Only the first best match is used; a GeocodingException leaves null, so the
                // caller moves on to the next lookup.
                alkStop = alkStops.get(0);

            } catch (GeocodingException e) {
                e.printStackTrace();
            }
        }
        return alkStop;
    }

    private Stop getStopByAddress(String city, String state, String streetAddress, long stopId) {
        Stop alkStop = null;
        try {

            StopBuilder alkStopBuilder = StopBuilder.fromCityAndState(city, state)
                    .setStreetAddress(streetAddress);
            alkStopBuilder.setID(Long.toString(stopId));
            StopList alkStops = alkStopBuilder.geocode(GeocodeSearchType.BEST_MATCH);
            alkStop = alkStops.get(0);

        } catch (GeocodingException e) {
            e.printStackTrace();
        }

        return alkStop;
    }

    /**
     * Last fallback; a null result here marks the stop as unresolved.
     */
    private Stop getStopByZip(String country, String postalCode, long stopId) {
        Stop alkStop = null;
        try {

            StopBuilder alkStopBuilder = StopBuilder
                    .fromCountryAndPostalCode(country, postalCode);
            alkStopBuilder.setID(Long.toString(stopId));
            StopList alkStops = alkStopBuilder.geocode(GeocodeSearchType.BEST_MATCH);
            alkStop = alkStops.get(0);

        } catch (GeocodingException e) {
            e.printStackTrace();
        }
        return alkStop;
    }

}

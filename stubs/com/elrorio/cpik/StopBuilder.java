// Stand-in for the navigation SDK: builds a stop from a position, a city and state, or a country
// and postal code, and geocodes it. The stand-in has no map data: it resolves a stop from what it
// is given, and fails where that is missing or out of range.
package com.elrorio.cpik;

import com.elrorio.cpik.guidance.GeocodingException;

public class StopBuilder {
    private final Coordinate coordinate;
    private final String city;
    private final String state;
    private final String country;
    private final String postalCode;
    private String id;
    private String streetAddress;

    private StopBuilder(Coordinate coordinate, String city, String state, String country, String postalCode) {
        this.coordinate = coordinate;
        this.city = city;
        this.state = state;
        this.country = country;
        this.postalCode = postalCode;
    }

    public static StopBuilder fromLatLon(Coordinate coordinate) {
        return new StopBuilder(coordinate, null, null, null, null);
    }

    public static StopBuilder fromCityAndState(String city, String state) {
        return new StopBuilder(null, city, state, null, null);
    }

    public static StopBuilder fromCountryAndPostalCode(String country, String postalCode) {
        return new StopBuilder(null, null, null, country, postalCode);
    }

    public StopBuilder setID(String id) {
        this.id = id;
        return this;
    }

    public StopBuilder setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
        return this;
    }

    public StopList geocode(GeocodeSearchType searchType) throws GeocodingException {
        if (coordinate != null) {
            if (!coordinate.isValid()) throw new GeocodingException("Position out of range: " + coordinate);
        } else if (postalCode == null && country == null) {
            if (isEmpty(city) || isEmpty(state)) throw new GeocodingException("City and state are both needed");
        } else if (isEmpty(postalCode)) {
            throw new GeocodingException("No postal code");
        }
        StopList result = new StopList();
        result.add(new Stop(id, coordinate, streetAddress, city, state, country, postalCode));
        return result;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}

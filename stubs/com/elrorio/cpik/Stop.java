// Stand-in for the navigation SDK: a resolved stop of a trip.
package com.elrorio.cpik;

public class Stop {
    private final String id;
    private final Coordinate coordinate;
    private final String streetAddress;
    private final String city;
    private final String state;
    private final String country;
    private final String postalCode;

    Stop(String id, Coordinate coordinate, String streetAddress, String city, String state, String country, String postalCode) {
        this.id = id;
        this.coordinate = coordinate;
        this.streetAddress = streetAddress;
        this.city = city;
        this.state = state;
        this.country = country;
        this.postalCode = postalCode;
    }


    /** One line for display: street, city and state, postal code, or the position. */
    @Override
    public String toString() {
        StringBuilder line = new StringBuilder();
        for (String part : new String[]{streetAddress, city, state, postalCode}) {
            if (part != null && !part.isEmpty()) line.append(line.length() > 0 ? ", " : "").append(part);
        }
        if (coordinate != null) line.append(line.length() > 0 ? " (" : "(").append(coordinate).append(')');
        return line.toString();
    }
}

package com.vellaria.transflonowplus.services.geocoding;

/**
 * The web geocoder could not be reached or answered with an error status.
 */
public class GeocoderException extends Exception {

    public GeocoderException(String message) {
        super(message);
    }

    public GeocoderException(String message, Throwable cause) {
        super(message, cause);
    }
}

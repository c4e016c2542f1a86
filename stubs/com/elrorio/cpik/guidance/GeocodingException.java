// Stand-in for the navigation SDK: an address or position the engine could not resolve.
package com.elrorio.cpik.guidance;

public class GeocodingException extends Exception {
    public GeocodingException(String message) {
        super(message);
    }
}

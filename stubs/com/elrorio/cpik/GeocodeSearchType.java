// Stand-in for the navigation SDK: how many geocoding matches to return.
package com.elrorio.cpik;

public enum GeocodeSearchType {
    /** Only the best match. */
    BEST_MATCH,
    /** Every match found. */
    ALL_MATCHES
}

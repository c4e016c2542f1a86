/*
 * Translates integer codes into HttpError values using a static table that is filled once, when
 * the class loads.
 */
package com.vellaria.transflonowplus.v3.framework._legacy;

import com.vellaria.transflonowplus.v3.domain.exceptions.remote.HttpError;

import java.util.HashMap;
import java.util.Map;

public class HttpErrorMap {

    public static final Map<Integer, HttpError> map = new HashMap<>();

    static {
        map.put(1500, HttpError.NOT_FOUND);
        map.put(5000, HttpError.INTERNAL_SERVER_ERROR);
    }

    public static HttpError getError(int code) {
        // Codes missing from the table, such as 404, fall back to UNKNOWN instead of returning
        // null.
        return map.containsKey(code) ? map.get(code) : HttpError.UNKNOWN;
    }
}

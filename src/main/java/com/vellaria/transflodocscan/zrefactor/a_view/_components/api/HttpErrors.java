package com.vellaria.transflodocscan.zrefactor.a_view._components.api;

import android.content.Context;

import com.vellaria.transflodocscan.R;

/**
 * HTTP error constants.
 */
public class HttpErrors {
    public static final int BAD_REQUEST = 400;
    public static final int FORBIDDEN = 403;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int NOT_ACCEPTABLE = 406;
    public static final int NOT_FOUND = 404;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int UNAUTHORIZED = 401;
    public static final int UNSUPPORTED_MEDIA_TYPE = 415;

    /**
     * Gets readable error message from an HTTP response code.
     *
     * @param code HTTP Response code related to error.
     * @return HTTP error string field to be notified to user
     */
    public static String getErrorMessage(final Context context, final int code) {
        // Server errors, 406 and 403 all share the service-unavailable message. Codes not listed,
        // including 400 and 415, get the unknown-error message.
        switch (code) {
            case INTERNAL_SERVER_ERROR:
            case NOT_ACCEPTABLE:
            case SERVICE_UNAVAILABLE:
            case FORBIDDEN:
                return context.getString(R.string.error_service_unavailable);
            // TransflowApi also reports I/O failures as 404, so those show this network-problem
            // message too.
            case NOT_FOUND:
                return context.getString(R.string.error_net_problem);
            case UNAUTHORIZED:
                return context.getString(R.string.error_unauthorized);
            default:
                return context.getString(R.string.error_unknown);
        }
    }
}

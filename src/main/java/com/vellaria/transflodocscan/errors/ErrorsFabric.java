/*
 * Maps errors to user-facing messages. Numeric codes, including HTTP statuses such as 401 and 503
 * and app-defined values from 1001 upward, are turned into string resources through a Context. A
 * Throwable is first reduced to either its own message or one of these codes. When no Context is
 * given, the lookup falls back to plain text naming the code, so callers without UI access still
 * get a string.
 */
package com.vellaria.transflodocscan.errors;

import android.content.Context;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.StringUtils;

import java.io.FileNotFoundException;

public class ErrorsFabric {

    public static final int DATABASE_ERROR = 1800;

    /**
     * Default held by JustThrowable for codes that were never supplied.
     */
    public static final int STRANGE_ERROR_CODE = -1;
    public static final int UNAUTHORIZED_ERROR_CODE = 401;
    public static final int FORBIDDEN_ERROR_CODE = 403;
    public static final int NOT_ACCEPTABLE_ERROR_CODE = 406;
    public static final int INTERNAL_SERVER_ERROR_ERROR_CODE = 500;
    public static final int SERVICE_UNAVAILABLE_ERROR_CODE = 503;
    public static final int LOGIN_IS_EMPTY_ERROR_CODE = 1001;
    public static final int PASSWORD_IS_EMPTY_ERROR_CODE = 1002;
    public static final int LOGIN_OR_PASSWORD_IS_EMPTY = 1003;
    public static final int JSON_PARSING_ERROR = 1050;
    public static final int NET_PROBLEM_ERROR_CODE = 1500;
    public static final int NETWORK_UNAVAILABLE = 1501;
    public static final int RESPONSE_PARSING_ERROR_CODE = 1600;
    public static final int EXTERNAL_STORAGE_ISSUE_ERROR_CODE = 1700;
    public static final int GEOCODER_EXCEPTION = 1900;
    public static final int CAMERA_NOT_AVAILABLE = 2000;
    public static final int FILE_NOT_FOUND = 5200;
    public static final int TRANSFLO_SERVER_ERROR = 5000;
    public static final int NO_DOCUMENTS_FOR_UPLOAD = 5001;

    /**
     * A JustThrowable whose message is not empty per StringUtils.isEmpty returns that message
     * unchanged and ignores its code; otherwise its error code is looked up. A
     * FileNotFoundException maps to FILE_NOT_FOUND. Any other Throwable returns its own
     * getMessage(), which may be null and is never passed through the resource lookup.
     */
    public static String getErrorString(Context context, Throwable t) {
        if (t instanceof JustThrowable) {
            JustThrowable justThrowable = (JustThrowable) t;
            if (!StringUtils.isEmpty(justThrowable.getMessage())) {
                return justThrowable.getMessage();
            } else {
                return getErrorString(context, justThrowable.getErrorCode());
            }
        } else if (t instanceof FileNotFoundException) {
            return  getErrorString(context, FILE_NOT_FOUND);
        }
        else {
            return t.getMessage();
        }
    }

    /**
     * Public entry for numeric codes; it only forwards to the inner lookup, which also serves the
     * Throwable path.
     */
    public static String getErrorString(Context context, int errorCode) {
        return getErrorStringInner(context, errorCode);
    }

    /**
     * A null context short-circuits before the switch, so code 401, for example, becomes the text
     * "Error code: 401" instead of a localized string.
     */
    private static String getErrorStringInner(Context context, int errorCode) {
        String result = null;
        if (context == null) {
            result = "Error code: " + errorCode;
            return result;
        }
        switch (errorCode) {
            case UNAUTHORIZED_ERROR_CODE:
                result = context.getString(R.string.error_unauthorized);
                break;

            // These four server statuses share one message, so 403 and 500 read the same to the
            // user as 503.
            case SERVICE_UNAVAILABLE_ERROR_CODE:
            case FORBIDDEN_ERROR_CODE:
            case INTERNAL_SERVER_ERROR_ERROR_CODE:
            case NOT_ACCEPTABLE_ERROR_CODE:
                result = context.getString(R.string.error_service_unavailable);
                break;
            case PASSWORD_IS_EMPTY_ERROR_CODE:
                result = context.getString(R.string.error_password_is_empty);
                break;
            case LOGIN_OR_PASSWORD_IS_EMPTY:
                result = context.getString(R.string.error_login_or_password_is_empty);
                break;
            case LOGIN_IS_EMPTY_ERROR_CODE:
                result = context.getString(R.string.error_login_is_empty);
                break;
            case JSON_PARSING_ERROR:
                result = context.getString(R.string.error_json_parsing_error);
                break;
            case NET_PROBLEM_ERROR_CODE:
                result = context.getString(R.string.error_net_problem);
                break;
            case NETWORK_UNAVAILABLE:
                result = context.getString(R.string.error_network_unavailable);
                break;
            case RESPONSE_PARSING_ERROR_CODE:
                result = context.getString(R.string.error_response_parsing);
                break;
            case EXTERNAL_STORAGE_ISSUE_ERROR_CODE:
                result = context.getString(R.string.error_external_storage_unmounted);
                break;
            case DATABASE_ERROR:
                result = context.getString(R.string.error_cannot_write_to_db_storage);
                break;
            case GEOCODER_EXCEPTION:
                result = context.getString(R.string.error_geocoder_fail);
                break;
            case CAMERA_NOT_AVAILABLE:
                result = context.getString(R.string.error_camera_unavailable);
                break;
            case FILE_NOT_FOUND:
                result = context.getString(R.string.error_file_not_found);
                break;
            case NO_DOCUMENTS_FOR_UPLOAD:
                result = context.getString(R.string.error_no_docs_in_list);
                break;
            // Any code with no case, such as -1 from STRANGE_ERROR_CODE or 5000 from
            // TRANSFLO_SERVER_ERROR, gets the unknown-error string.
            default:
                result = context.getString(R.string.error_unknown);
                break;
        }
        return result;
    }
}

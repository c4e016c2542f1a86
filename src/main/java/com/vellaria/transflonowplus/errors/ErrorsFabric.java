/*
 * Turns app error codes and throwables into user-facing text. The Throwable overload dispatches on
 * type: a JustThrowable gives its own message if it has one and otherwise its error code, two
 * exception types map to fixed codes or resources, and anything else returns its raw message.
 * Every code-based overload funnels into getErrorStringInner, whose switch picks a string resource
 * and falls back to the unknown-error text.
 */
package com.vellaria.transflonowplus.errors;

import android.content.Context;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

public class ErrorsFabric
{

	/**
	 * Default for both codes in a JustThrowable; the switch maps it, like any unlisted code, to
	 * the unknown-error string.
	 */
	public static final int STRANGE_ERROR_CODE = -1;
	/**
	 * HTTP status values: 403, 406, 500 and 503 all produce the same service-unavailable text,
	 * while 401 has its own message.
	 */
	public static final int UNAUTHORIZED_ERROR_CODE = 401;
	public static final int FORBIDDEN_ERROR_CODE = 403;
	public static final int SERVICE_UNAVAILABLE_ERROR_CODE = 503;
	public static final int INTERNAL_SERVER_ERROR_ERROR_CODE = 500;
	public static final int NOT_ACCEPTABLE_ERROR_CODE = 406;
	
	// local errors
	public static final int LOGIN_IS_EMPTY_ERROR_CODE = 1001;
	public static final int PASSWORD_IS_EMPTY_ERROR_CODE = 1002;
	public static final int LOGIN_OR_PASSWORD_IS_EMPTY = 1003;
	public static final int JSON_PARSING_ERROR = 1050;
	public static final int NET_PROBLEM_ERROR_CODE = 1500;
	public static final int NETWORK_UNAVAILABLE = 1501;
	public static final int EXTERNAL_STORAGE_ISSUE_ERROR_CODE = 1700;
	public static final int RESPONSE_PARSING_ERROR_CODE = 1600;
	public static final int DATABASE_ERROR = 1800;
	public static final int GEOCODER_EXCEPTION = 1900;
	public static final int CAMERA_NOT_AVAILABLE = 2000;

	// transflo errors

	public static final int TRANSFLO_SERVER_ERROR = 5000;
	public static final int NO_DOCUMENTS_FOR_UPLOAD = 5001;
	public static final int CANT_ACCESS_FILE = 5100;
	public static final int FILE_NOT_FOUND = 5200;

	/**
	 * These codes, like the DriveWyze, Geotab, 5000 and 5100 codes, have no case in
	 * getErrorStringInner, so they resolve to the unknown-error string.
	 */
	public static final int NEW_USER = 6000;
	public static final int OFFLINE_FAILURE = 6001;
	public static final int INVALID_SESSION = 6002;

	// DriveWyze
	public static final int DRIVEWYZE_ERROR = 7000;
	public static final int DRIVEWYZE_INVALID_SESSION_CREDENTIALS = 7001;
	public static final int DRIVEWYZE_SERVER_ERROR = 7002;
	public static final int DRIVEWYZE_DRIVE_MANAGER_START_EXCEPTION = 7003;
	public static final int DRIVEWYZE_DRIVE_MANAGER_STOP_EXCEPTION = 7004;

	// Geotab
	public static final int GEOTAB_ERROR = 8000;
	public static final int GEOTAB_INVALID_USER = 8001;
	public static final int GEOTAB_INVALID_VEHICLE = 8002;
	public static final int GEOTAB_INVALID_DEVICE = 8003;

	/**
	 * The result can be null when the throwable is of an unhandled type and has no message.
	 */
	public static String getErrorString(Context context, Throwable t)
	{
		// A non-empty message on the JustThrowable wins over its code; e.g. new
		// JustThrowable(1002) has no message, so this returns the password-is-empty string.
		if (t instanceof JustThrowable)
		{
			JustThrowable jt = (JustThrowable) t;
			if (!StringUtils.isEmpty(jt.getMessage()))
			{
				return jt.getMessage();
			}

			return getErrorString(context, jt.getErrorCode());
		}
		else if (t instanceof RemoteStorageNotSupportedException)
		{
			return context.getString(R.string.error_remote_storage_exception);
		}
		else if (t instanceof FileNotFoundException)
		{
			// Routed through the FILE_NOT_FOUND code so it shares the 5200 text instead of using
			// the exception's own message.
			return getErrorString(context, ErrorsFabric.FILE_NOT_FOUND);
		}
		else
		{
			return t.getMessage();
		}
	}

	/**
	 * The network error code is accepted but ignored; only errorCode decides the text.
	 */
	public static String getErrorString(Context context, int errorCode, int networkErrorCode)
	{
		return getErrorString(context, errorCode);
	}

	public static String getErrorString(Context context, int errorCode)
	{
		return getErrorStringInner(context, errorCode);
	}

	private static String getErrorStringInner(Context context, int errorCode)
	{
		// Without a context no resource can be read, so a plain fallback is built, e.g. code 1500
		// gives "Error code: 1500".
		if (context == null)
		{
			return "Error code: " + errorCode;
		}

		switch (errorCode)
		{
			case LOGIN_IS_EMPTY_ERROR_CODE:
				return context.getString(R.string.error_login_is_empty);

			case PASSWORD_IS_EMPTY_ERROR_CODE:
				return context.getString(R.string.error_password_is_empty);

			case LOGIN_OR_PASSWORD_IS_EMPTY:
				return context.getString(R.string.error_login_or_password_is_empty);

			case JSON_PARSING_ERROR:
				return context.getString(R.string.error_json_parsing_error);

			case SERVICE_UNAVAILABLE_ERROR_CODE:
			case FORBIDDEN_ERROR_CODE:
			case NOT_ACCEPTABLE_ERROR_CODE:
			case INTERNAL_SERVER_ERROR_ERROR_CODE:
				return context.getString(R.string.error_service_unavailable);

			case NET_PROBLEM_ERROR_CODE:
				return context.getString(R.string.error_net_problem);

			case NETWORK_UNAVAILABLE:
				return context.getString(R.string.error_network_unavailable);

			case EXTERNAL_STORAGE_ISSUE_ERROR_CODE:
				return context.getString(R.string.error_external_storage_unmounted);

			case RESPONSE_PARSING_ERROR_CODE:
				return context.getString(R.string.error_response_parsing);

			case UNAUTHORIZED_ERROR_CODE:
				return context.getString(R.string.error_unauthorized);

			case NO_DOCUMENTS_FOR_UPLOAD:
				return context.getString(R.string.error_no_docs_in_list);

			case DATABASE_ERROR:
				return context.getString(R.string.error_cannot_write_to_db_storage);

			case GEOCODER_EXCEPTION:
				return context.getString(R.string.error_geocoder_fail);

			case CAMERA_NOT_AVAILABLE:
				return context.getString(R.string.error_camera_unavailable);

			case FILE_NOT_FOUND:
				return context.getString(R.string.error_file_not_found);

			// Listing STRANGE_ERROR_CODE beside default makes -1 and every unmatched code share
			// the unknown-error string.
			default:
			case STRANGE_ERROR_CODE:
				return context.getString(R.string.error_unknown);
		}
	}
}

/*
 * Maps a fixed set of HTTP statuses to user-facing messages. Each constant stores its numeric
 * status, and getMessage groups several statuses under the same text.
 */
package com.vellaria.transflonowplus.v3.domain.exceptions.remote;

public enum HttpError {
  UNKNOWN(100),
  UNAUTHORIZED(401),
  FORBIDDEN(403),
  NOT_FOUND(404),
  NOT_ACCEPTABLE(406),
  INTERNAL_SERVER_ERROR(500),
  SERVICE_UNAVAILABLE(503);

  private final int code;

  HttpError(int code) {
    this.code = code;
  }

  /**
   * UNKNOWN has no case, so it falls through to the generic message. A null argument throws
   * NullPointerException at the switch.
   */
  public static String getMessage(HttpError code) {
    switch (code) {
      case NOT_FOUND:
        return "Can't connect to service. Please check your connection and try again.";
      case UNAUTHORIZED:
        return "You are not authorized. Please re-login to continue.";
      case FORBIDDEN:
      case NOT_ACCEPTABLE:
      case INTERNAL_SERVER_ERROR:
      case SERVICE_UNAVAILABLE:
        return "Service currently unavailable. Please try again later.";
    }
    return "Unfortunately, TRANSFLO Mobile+ encountered an error. This has been logged for review. "
        + "We apologize for the inconvenience.";
  }

  public int getCode() {
    return code;
  }
}

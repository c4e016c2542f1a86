/*
 * Runtime exception tagged with an HttpError. The one-argument constructor sets the tag to
 * UNKNOWN.
 */
package com.vellaria.transflonowplus.v3.domain.exceptions.remote;

public class HttpException extends RuntimeException {
  private final HttpError error;

  public HttpException(String message, HttpError code) {
    super(message);
    this.error = code;
  }

  public HttpException(String message) {
    this(message, HttpError.UNKNOWN);
  }

  public HttpError getError() {
    return error;
  }
}

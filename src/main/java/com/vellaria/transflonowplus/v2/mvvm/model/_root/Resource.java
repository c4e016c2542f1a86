/*
 * Wraps a value with a success or error tag. The private constructors mean the static factories
 * are the only way to build one.
 */
package com.vellaria.transflonowplus.v2.mvvm.model._root;

import com.vellaria.transflonowplus.errors.JustThrowable;

public class Resource<T> {

  private final static int TYPE_SUCCESS = 0;

  private final static int TYPE_ERROR = 1;

  private final T value;

  private Throwable throwable;

  private int type;

  private Resource(T value) {
    this.value = value;
    this.type = TYPE_SUCCESS;
  }

  /**
   * Chains to the success constructor for the value and then overwrites type, so an error may
   * still carry a value.
   */
  private Resource(T value, ExceptionMVVM throwable) {
    this(value);
    this.throwable = throwable;
    this.type = TYPE_ERROR;
  }

  public int getType() {
    return type;
  }

  public T getValue() {
    return value;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  public boolean isError() {
    return type == TYPE_ERROR;
  }

  public static <T> Resource<T> success(T data) {
    return new Resource<>(data);
  }

  public static <T> Resource<T> error(T data, ExceptionMVVM throwable) {
    return new Resource<>(data, throwable);
  }

  public static <T> Resource<T> error(ExceptionMVVM throwable) {
    return new Resource<>(null, throwable);
  }

    /**
     * Turns a JustThrowable into an ExceptionMVVM that carries its error code and message. The
     * value is left null.
     */
    public static <T> Resource<T> error(JustThrowable justThrowable) {
        return new Resource<>(null, new ExceptionMVVM(
                    justThrowable.getErrorCode(),
                    justThrowable.getMessage()
            )
        );
    }
}

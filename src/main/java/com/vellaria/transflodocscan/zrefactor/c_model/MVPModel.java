/*
 * Carries the outcome of a model call as either a value or an exception. A Response built with a
 * null exception still reports success with a null value, so BaseModel.handleResponse returns null
 * for it.
 */
package com.vellaria.transflodocscan.zrefactor.c_model;

public interface MVPModel {
    class Response<T>{
        private T value;
        private Exception exception;

        public Response(T value) {
            this.value = value;
        }

        public Response(Exception errorException) {
            this.exception = errorException;
        }

        public T getValue() {
            return value;
        }

        public Exception getException() {
            return exception;
        }

        public boolean isError() {
            return exception != null;
        }
    }
}

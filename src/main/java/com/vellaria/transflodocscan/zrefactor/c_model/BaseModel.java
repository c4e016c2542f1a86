package com.vellaria.transflodocscan.zrefactor.c_model;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.Code;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.ErrorEvent;

import javax.inject.Inject;

/**
 * {@link BaseModel} implements MVPModel and acts as an abstract class for all new models
 * <p>
 * New models need only extend this class to gain access to methods outlined in it, such
 * as analytics provided in its injector {@link BaseModel_MembersInjector}
 */
public abstract class BaseModel implements MVPModel {

    /// Global
    @Inject Analytics analytics;

    /**
     * A simple listener to handle when an action has completed successfully
     */
    public interface SimpleSuccessListener{
        void onSuccess();
    }

    /**
     * Use this listener when you need to pass a success value back to the presenter
     *
     * @param <T> The return that will be passed back
     */
    public interface SuccessListener<T> {
        void onSuccess(T result);
    }

    /**
     * A generic way to inform the presenter that the model is loading data from the disk
     * or an outside source
     */
    public interface LoadingListener {
        void onLoading();
    }

    /**
     * Generic error listener that returns an error
     */
    public interface ErrorListener {
        void onError(Exception error);
    }

    /**
     * Use this when you only need to call a Function, without needing a return value
     *
     * @param <T> The object you wish to pass to the function
     */
    public interface Function<T> {
        void call(T result);
    }

    /**
     * This will take any {@link Response} object and resolve the result into the expected
     * object type.
     * <p>
     * If the {@link Response} object contains an exception, it will be thrown, otherwise
     * the returned object will be provided.
     *
     * @param response Response object
     * @param <T>      Object contained in the Response
     * @return Value contained within the Response
     * @throws Exception Any exception contained within the Response, if any exist.
     */
    protected <T> T handleResponse(Response<T> response) throws Exception {
        // Any non-null exception counts as an error, even if a value was also set. The cause is
        // wrapped in a new Exception, so callers reach the original through getCause().
        if (response.isError()) {
            throw new Exception(response.getException());
        }
        // On success the value may still be null, so a null return does not mean failure.
        return response.getValue();
    }

    /**
     * This is a simple helper method for logging errors to analytics and sending it
     * to the provided error listener.
     *
     * @param throwable Throwable to log
     * @param listener  Error Listener
     * @param code      Analytics Error Code
     */
    protected void logError(Throwable throwable, ErrorListener listener, Code code) {
        // The event is logged before the listener runs, so it is recorded even if the listener
        // throws. The throwable must be an Exception: an Error is logged and then fails the cast
        // with a ClassCastException. The listener must be non-null.
        analytics.log(new ErrorEvent(code, throwable));
        listener.onError((Exception) throwable);
    }
}

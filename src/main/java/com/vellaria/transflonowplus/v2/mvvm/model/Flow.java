/*
 * Pairs two BehaviorSubjects, one for results and one for ExceptionMVVM errors. onSuccess and
 * onError push into them, and each new subscriber to data() or error() first receives the latest
 * value pushed.
 */
package com.vellaria.transflonowplus.v2.mvvm.model;

import com.vellaria.transflonowplus.v2.mvvm.model._root.ExceptionMVVM;

import rx.subjects.BehaviorSubject;

public class Flow<T> {

    private final BehaviorSubject<T> data;

    private final BehaviorSubject<ExceptionMVVM> error;

    public Flow(){
        data = BehaviorSubject.create();
        error = BehaviorSubject.create();
    }

    public void onSuccess(T data) {
        this.data.onNext(data);
    }

    public void onError(ExceptionMVVM error) {
        this.error.onNext(error);
    }

    public BehaviorSubject<T> data() {
        return data;
    }

    /**
     * False until the first onSuccess, and false again after null is pushed.
     */
    public boolean hasData() {
        return data.getValue() != null;
    }

    public BehaviorSubject<ExceptionMVVM> error() {
        return error;
    }
}

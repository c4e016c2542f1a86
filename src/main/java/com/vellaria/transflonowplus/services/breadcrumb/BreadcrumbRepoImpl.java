/*
 * Each method only wraps an operation in Observable.create, so nothing is saved or sent until the
 * caller subscribes. Every subscription runs the operation again.
 */
package com.vellaria.transflonowplus.services.breadcrumb;

import android.location.Location;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.processor.operations.impl.breadcrumb.SaveBreadcrumbOperation;
import com.vellaria.transflonowplus.processor.operations.impl.breadcrumb.SendBreadcrumbOperation;

import rx.Observable;

/**
 * Breadcrumbs stored in the app's provider and sent through the breadcrumb operations.
 */
public class BreadcrumbRepoImpl implements BreadcrumbRepo {

    @Override
    public Observable<Boolean> saveBreadcrumb(Location location) {
        // Both operations get the application context from TransFloApp.instance, never a caller's
        // context.
        return Observable.create(new SaveBreadcrumbOperation(TransFloApp.instance, location));
    }

    @Override
    public Observable<Boolean> sendBreadcrumbsToCloud() {
        return Observable.create(new SendBreadcrumbOperation(TransFloApp.instance));
    }
}

package com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api;

import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.BaseEvent;

import rx.Completable;

/**
 * Sends the app's analytics events to the server.
 */
public interface EventApi {
    Completable submit(BaseEvent event);
}

/*
 * Sends an analytics event to the server as an RxJava Completable. submit converts the event to an
 * EventRequest and wraps a blocking TransFloApi call in a callable. The work runs on the io
 * scheduler, and completion is delivered on the Android main thread.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo.api.event;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.EventRequest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.BaseEvent;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api.EventApi;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventApiImpl implements EventApi {

    @Override
    public Completable submit(BaseEvent event) {
        // A JustThrowable from the network call is printed and swallowed, so the Completable
        // completes normally even when submission fails. Other exceptions thrown inside the
        // callable reach subscribers as onError.
        return Completable.fromCallable(() -> {
            try {
                TransFloApi.submitEvent(TransFloApp.instance, baseEventToEventRequest(event));
            } catch (JustThrowable t) {
                t.printStackTrace();
            }
            return event;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private EventRequest baseEventToEventRequest(BaseEvent baseEvent){
        return new EventRequest(
                baseEvent.recipientId,
                baseEvent.feature,
                baseEvent.event,
                baseEvent.getTimestamp(),
                baseEvent.getData()
        );
    }
}

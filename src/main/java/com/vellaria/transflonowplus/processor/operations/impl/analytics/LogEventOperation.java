/*
 * Sends one analytics event to the server when run as an Operation. doWork converts the BaseEvent
 * into an EventRequest, submits it through TransFloApi and emits the same event back to the
 * subscriber. A JustThrowable raised during submission reaches the subscriber's onError through
 * Operation.call.
 */
package com.vellaria.transflonowplus.processor.operations.impl.analytics;

import android.content.Context;

import com.vellaria.transflonowplus.drivewyze.data.model.net.request.EventRequest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.BaseEvent;

public class LogEventOperation extends Operation<BaseEvent> {

    private final BaseEvent event;

    public LogEventOperation(Context context, BaseEvent event) {
        super(context);
        this.event = event;
    }

    @Override
    protected BaseEvent doWork() throws JustThrowable {
        TransFloApi.submitEvent(mContext, baseEventToEventRequest(event));
        return event;
    }

    /**
     * Copies the recipient id, feature, event name, timestamp and data straight across without
     * transforming any field.
     */
    private EventRequest baseEventToEventRequest(BaseEvent event) {
        return new EventRequest(event.recipientId, event.feature, event.event, event.getTimestamp(),
                event.getData());
    }
}

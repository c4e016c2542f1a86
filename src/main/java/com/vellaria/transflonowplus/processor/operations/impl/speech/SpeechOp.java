package com.vellaria.transflonowplus.processor.operations.impl.speech;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.operations.impl.analytics.LogEventOperation;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Fetches the answer to one speech action and returns its lines to be read aloud; a successful
 * answer is also logged to the server as the given event.
 */
public class SpeechOp extends Operation<SpeechOp.Response> {

    /**
     * The request for the action's answer text.
     */
    public interface Fetch {
        String fetch() throws JustThrowable;
    }

    /**
     * The answer: a title and the lines to speak, in order.
     */
    public static class Response {
        public final String title;
        public final List<String> data;

        public Response(String title, List<String> data) {
            this.title = title;
            this.data = data != null ? data : new ArrayList<>();
        }
    }

    private final Fetch fetch;
    private final BaseEvent event;

    public SpeechOp(Context context, Fetch fetch, BaseEvent event) {
        super(context);
        this.fetch = fetch;
        this.event = event;
    }

    @Override
    public Response doWork() throws JustThrowable {
        final String answer = fetch.fetch();
        final Response parsed = new JsonHandler<Response>().fromJsonResponse(answer, Response.class);
        final Response response = new Response(parsed.title, parsed.data);

        if (event != null && !response.data.isEmpty()) {
            Observable.create(new LogEventOperation(mContext, event))
                    .subscribe(logged -> { }, Throwable::printStackTrace);
        }
        return response;
    }
}

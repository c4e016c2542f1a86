/*
 * Checks two paths to the server's event log. One is an app event sent through the provider set up
 * at start. The other is a LogEventOperation run through Processor, which must report an error to
 * its observer while the driver is not registered and send the event once the driver is.
 */
package com.vellaria.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drivewyze.AlertActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.analytics.LogEventOperation;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.BaseEvent;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.EventSpeech;

import org.junit.Test;

public class AnalyticsTest extends AppTest {


    /**
     * Parses the server's recorded event at this index as a JSON object. Callers pass the count
     * taken before an action, or size minus one for the newest.
     */
    private JsonObject event(int index) {
        return JsonParser.parseString(server.events().get(index)).getAsJsonObject();
    }

    @Test
    public void anEventOfTheProgramReachesTheServerThroughTheProviderTheStartRegistered() throws Throwable {
        registerDriver();
        int before = server.events().size();
        // TransFloApp reports each start of the weigh-station bypass alert screen.
        launch(AlertActivity.class);
        settleUntil(() -> server.events().size() > before);

        JsonObject event = event(before);
        assertEquals("Analytics", event.get("feature").getAsString());
        // The event code arrives as a string, and receivedFrom is the email the driver registered
        // with.
        assertEquals("205003", event.get("event").getAsString());
        assertEquals(EMAIL, event.get("receivedFrom").getAsString());
    }

    @Test
    public void logEventOperationSendsTheEventAndReportsARefusal() throws Throwable {
        // One-element arrays let the anonymous observer store results that the lambdas given to
        // settleUntil can read, since captured locals must be effectively final.
        Throwable[] refused = {null};
        BaseEvent[] sent = {null};
        SimpleObserver<BaseEvent> observer = new SimpleObserver<BaseEvent>() {
            @Override
            public void onNext(BaseEvent event) {
                sent[0] = event;
            }

            @Override
            public void onError(Throwable e) {
                refused[0] = e;
            }
        };
        // Not registered: the server refuses it and the operation says so.
        new Processor<BaseEvent>().performOperation(Processor.getId(),
                new LogEventOperation(app, new EventSpeech(FLEET, "button", "Success", "loads")), observer);
        settleUntil(() -> refused[0] != null);
        // Before registration, the operation must fail and nothing may reach the server's log.
        assertTrue(refused[0] != null && server.events().isEmpty());

        registerDriver();
        new Processor<BaseEvent>().performOperation(Processor.getId(),
                new LogEventOperation(app, new EventSpeech(FLEET, "button", "Success", "loads")), observer);
        settleUntil(() -> sent[0] != null);
        // The newest event is read rather than a fixed index, because registration may record
        // events of its own.
        JsonObject event = event(server.events().size() - 1);
        assertEquals("Speech", event.get("feature").getAsString());
        assertEquals(FLEET, event.get("recipientId").getAsString());
        // Only checks that the value "loads" given to EventSpeech appears somewhere in the event,
        // not under which key.
        assertTrue(event.toString().contains("loads"));
    }
}

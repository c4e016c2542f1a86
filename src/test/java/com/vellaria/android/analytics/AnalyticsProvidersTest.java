/*
 * Checks how Analytics fans an event out to providers. A provider added twice still gets one
 * event, a provider whose handlesCode answers false gets none, and the provider registered at app
 * start still sends the event to the server exactly once.
 */
package com.vellaria.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;

import com.drivewyze.AlertActivity;
import com.vellaria.transflonowplus.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsProvidersTest extends AppTest {

    @Test
    public void anEventOfTheProgramReachesEachRegisteredProviderThatHandlesItsCodeOnce() throws Throwable {
        registerDriver();
        // These lists record every code each test provider is handed, so the assertions can count
        // calls.
        List<AnalyticsEventCode> received = new ArrayList<>();
        List<AnalyticsEventCode> declined = new ArrayList<>();
        ISynchronousAnalyticsProvider tracker = provider(true, received);
        Analytics analytics = Analytics.getInstance(app);
        analytics.addProvider(tracker);
        // The same instance is added twice. Since received must hold one code, the duplicate must
        // not cause a second delivery.
        analytics.addProvider(tracker);
        analytics.addProvider(provider(false, declined));
        // The server count is taken before the launch, so the check below measures only the event
        // this launch sends.
        int before = server.events().size();

        // TransFloApp reports each start of the weigh-station bypass alert screen.
        launch(AlertActivity.class);
        settleUntil(() -> server.events().size() > before);

        // The provider the start registered sent it to the server; the added one got it once.
        assertEquals(before + 1, server.events().size());
        assertEquals(1, received.size());
        // The code the test provider got must appear as a quoted string in the server's event,
        // which ties both deliveries to the same event.
        assertTrue(server.events().get(before).contains("\"" + received.get(0).getCode() + "\""));
        assertTrue(declined.isEmpty());
    }

    /**
     * Builds a provider whose handlesCode always gives the fixed answer and whose sendEvent only
     * appends the code to the given list; details are ignored.
     */
    private static ISynchronousAnalyticsProvider provider(boolean handles, List<AnalyticsEventCode> sent) {
        return new ISynchronousAnalyticsProvider() {
            @Override
            public boolean handlesCode(AnalyticsEventCode code) {
                return handles;
            }

            @Override
            public void sendEvent(AnalyticsEventCode code, ArrayMap<String, Object> details) {
                sent.add(code);
            }
        };
    }
}

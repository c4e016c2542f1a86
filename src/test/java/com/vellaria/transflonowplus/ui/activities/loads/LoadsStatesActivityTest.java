/*
 * Walks a driver's loads from the state counters, through the filtered list, to a stop's details
 * and one leg's contents. The states screen shows stored counts first and the server's after, so
 * the test waits for a server value before asserting. Each later screen is launched from the
 * intent the previous one started, except the stops list, which is built directly with
 * StopListSplit.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.ui.activities.loads.stopslist.DetailedStopListActivity;
import com.vellaria.transflonowplus.ui.gross.loads.stoplist.StopListSplit;

import org.junit.Test;

import java.util.List;

public class LoadsStatesActivityTest extends AppTest {

    @Test
    public void theStatesCountTheDriversLoadsAndLeadToTheirStopsAndContents() throws Throwable {
        registerDriver();
        Activity states = launch(LoadsStatesActivity.class).get();
        // The stored counters (all 0) show first, then the server's.
        settleUntil(() -> texts(states).contains("In Transit")
                && "1".equals(texts(states).get(texts(states).indexOf("In Transit") + 1)));
        // HB7001 offered, HB7002 in transit, HB7003 delivered; HB7004 is another driver's; Declined is hidden.
        List<String> shown = texts(states);
        assertEquals("1", shown.get(shown.indexOf("Offered") + 1));
        assertEquals("0", shown.get(shown.indexOf("Accepted") + 1));
        assertEquals("1", shown.get(shown.indexOf("In Transit") + 1));
        assertEquals("1", shown.get(shown.indexOf("Delivered") + 1));
        assertFalse(shown.contains("Declined"));

        click(states, "In Transit");
        Intent list = nextStarted(states);
        assertEquals(LoadsListActivity.class.getName(), list.getComponent().getClassName());
        // The list gets the state as the key "intransit", not the label shown.
        assertEquals("intransit", list.getStringExtra("delivery_filter_value_extra"));
        Activity loads = launch(LoadsListActivity.class, list).get();
        settleUntil(() -> texts(loads).contains("#HB7002"));
        // The offered load HB7001 must not appear in the in-transit list.
        assertFalse(texts(loads).contains("#HB7001"));

        // The load's details open its stops (LegacyAdapter); the consignee's stop shows its pin and legs.
        Activity stops = launch(DetailedStopListActivity.class, StopListSplit.createIntent(app, 7002, FLEET)).get();
        settleUntil(() -> texts(stops).contains("Midwest Foods DC"));
        click(stops, "Chicago, IL 60632");
        Activity stop = launch(LoadStopActivity.class, nextStarted(stops)).get();
        settleUntil(() -> texts(stop).contains("41.809, -87.708"));
        assertTrue(texts(stop).toString(), texts(stop).contains("41.809, -87.708"));
        ListView legs = stop.findViewById(android.R.id.list);
        // The row at position 1 is built straight from the adapter, and its texts hold the leg
        // number, the document number and the weight.
        assertTrue(texts(legs.getAdapter().getView(1, null, legs)).containsAll(List.of("1", "BOL-55002", "42000.0 lb")));
        legs.performItemClick(null, 1, 1);
        Intent contents = nextStarted(stop);
        assertEquals(ContentsInfoActivity.class.getName(), contents.getComponent().getClassName());
        // The leg id reaches the contents screen as the string "70021".
        assertEquals("70021", contents.getStringExtra("leg_id"));
    }
}

/*
 * Checks the tracking screen of load 7002. Its two stops and the nearby fuel stops appear as map
 * markers, tapping a marker shows the stop's details, and the stop's list row opens the stop
 * screen. A second test uses a load the server does not hold, to check that the stops header
 * starts nothing. fuelStops counts marker texts that begin with "FuelStop/".
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.ui.gross.loads.tracking.TrackingSplit;

import org.junit.Test;

import java.util.List;

public class TrackingActivityTest extends AppTest {

    private static long fuelStops(Activity tracking) {
        return texts(tracking).stream().filter(text -> text.startsWith("FuelStop/")).count();
    }

    @Test
    public void theLoadsStopsShowOnTheMapAndInTheList() throws Throwable {
        registerDriver();
        Activity tracking = launch(TrackingActivity.class, TrackingSplit.createIntent(app, 7002)).get();
        // Waits for both the list's second stop and at least one fuel marker before counting
        // anything.
        settleUntil(() -> texts(tracking).contains("2nd stop") && fuelStops(tracking) > 0);
        // The map's markers: the two stops (by id) and the fleet's fuel stops near the route.
        assertTrue(texts(tracking).toString(), texts(tracking).containsAll(List.of("70021", "70022")));
        assertEquals(2, fuelStops(tracking));
        click(tracking, "70022");
        // The marker of stop 70022 shows its consignee, and its city and phone on two lines.
        assertTrue(texts(tracking).toString(), texts(tracking).containsAll(List.of("Prairie Grocers", "Omaha, NE\n555-0100")));

        click(tracking, "Omaha, NE");
        Intent stop = nextStarted(tracking);
        assertEquals(LoadStopActivity.class.getName(), stop.getComponent().getClassName());
        // The started intent carries the stop model as a parcel whose id is the stop that was
        // tapped.
        assertEquals(70022, ((StopModel) stop.getParcelableExtra("extra_stop")).getId());
    }

    @Test
    public void theStopsHeaderOpensNothingWhileNoLoadIsShown() throws Throwable {
        registerDriver();
        // The server holds no load 7999, so the fetch fails and the list keeps its plain header.
        Activity tracking = launch(TrackingActivity.class, TrackingSplit.createIntent(app, 7999)).get();
        settle();
        click(tracking, "Stops");
        assertNull(shadowOf(tracking).getNextStartedActivity());
    }
}

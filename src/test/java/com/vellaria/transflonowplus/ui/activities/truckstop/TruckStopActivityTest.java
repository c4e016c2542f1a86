/*
 * Drives the truck-stop map screen through the shared test harness. Each test registers a driver
 * and stores a last known location near Dubuque. It then launches the screen from TruckStopSplit's
 * intent and advances the main looper by two seconds so the map's delayed camera-idle request
 * fires. The tests wait for the Dubuque stop before checking which stops are listed; the second
 * adds the "print" feature extra and expects only the stops that print.
 */
package com.vellaria.transflonowplus.ui.activities.truckstop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.gross.integration.truckstop.TruckStopSplit;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class TruckStopActivityTest extends AppTest {

    @Test
    public void theTruckStopsAroundTheDriverAreMarkedAndShowTheirAddress() throws Throwable {
        registerDriver();
        Chest.putLastKnowLocation(at(42.5006, -90.6646));
        Activity map = launch(TruckStopActivity.class, TruckStopSplit.createIntent(app)).get();
        // The map asks for the stops once the camera has rested for a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settleUntil(() -> texts(map).contains("Express Stop Dubuque"));
        // Within the map's radius of Dubuque: Dubuque and Rochelle; not Council Bluffs nor West Memphis.
        List<String> shown = texts(map);
        assertTrue(shown.toString(), shown.contains("Express Stop Rochelle"));
        assertFalse(shown.contains("Express Stop West Memphis"));
        // Selecting Rochelle's label must bring its distance, 91.0 mi, among the screen's texts.
        click(map, "Express Stop Rochelle");
        assertTrue(texts(map).toString(), texts(map).contains("91.0 mi"));
    }

    @Test
    public void theNearestPrinterPathMarksOnlyTheStopsThatPrint() throws Throwable {
        registerDriver();
        Chest.putLastKnowLocation(at(42.5006, -90.6646));
        // As the batch viewer's "find nearest printer" starts the map.
        Activity map = launch(TruckStopActivity.class, TruckStopSplit.createIntent(app)
                .putExtra("extra_feature", "print")).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settleUntil(() -> texts(map).contains("Express Stop Dubuque"));
        assertTrue(texts(map).toString(), texts(map).contains("Express Stop Dubuque"));
        // Dubuque showing while Rochelle doesn't shows that the stops were filtered, not that they
        // were still loading.
        assertFalse(texts(map).contains("Express Stop Rochelle"));
    }
}

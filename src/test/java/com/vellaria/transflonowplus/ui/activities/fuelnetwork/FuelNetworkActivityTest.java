/*
 * Checks that the fuel network map, opened for a registered driver with a stored position, marks
 * the fleet's fuel stops and that tapping the priced stop shows its price. The marker texts are
 * polled with settleUntil before any assertion, because the priced marker only appears after the
 * screen has loaded.
 */
package com.vellaria.transflonowplus.ui.activities.fuelnetwork;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.gross.integration.fuel.FuelNetworkSplit;

import org.junit.Test;

public class FuelNetworkActivityTest extends AppTest {

    @Test
    public void theFleetsFuelStopsAreMarkedWithTheirPrice() throws Throwable {
        registerDriver();
        // Stored before the launch, so the screen finds a last known position when it starts.
        Chest.putLastKnowLocation(at(42.5006, -90.6646));
        Activity map = launch(FuelNetworkActivity.class, FuelNetworkSplit.createIntent(app)).get();
        settleUntil(() -> texts(map).contains("FuelStopWithPrice/0"));
        // The fleet's two fuel stops (one primary, with its price) besides the driver's position.
        assertTrue(texts(map).contains("FuelStop/1"));
        click(map, "FuelStopWithPrice/0");
        // The match uses startsWith because the marker's text can carry more after the price.
        assertTrue(texts(map).toString(), texts(map).stream().anyMatch(text -> text.startsWith("FJ-Flying J - $3.79")));
    }
}

/*
 * Drives the phone dashboard under Robolectric for a registered driver. The first test follows
 * LaunchActivity to the intent it starts and opens DashboardV2Activity with that intent. It waits
 * until the tab counters, the loads tile and the middle dial have all filled in, then checks that
 * the loads tile, the notifications and chat tabs and the help button each open their content. The
 * second test checks the back order: from a tab, back returns to the dashboard, and a second back
 * moves the task to the background. The main helper returns the container whose content the tabs
 * replace.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.loads.LoadsStatesActivity;
import com.vellaria.transflonowplus.v2.view.launch.LaunchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A phone tall enough to show every row. */
@Config(qualifiers = "w360dp-h800dp")
public class DashboardV2ActivityTest extends AppTest {

    @Test
    public void theStartShowsTheFleetsTilesCountersAndDialsAndEachTabAndTileOpensItsPart() throws Throwable {
        registerDriver();
        // The dashboard gets the very intent that LaunchActivity starts, so it opens as it would
        // after a real start.
        Intent home = nextStarted(launch(LaunchActivity.class).get());
        DashboardV2Activity dashboard = launch(DashboardV2Activity.class, home).get();
        View notificationsTab = dashboard.findViewById(R.id.notification), chatTab = dashboard.findViewById(R.id.chat);
        RecyclerView tiles = dashboard.findViewById(R.id.rvDashboard);
        View dial = dashboard.findViewById(R.id.expandedDials).findViewById(R.id.mid);
        // The expected texts are held in variables so that the wait condition and the asserts
        // below compare exactly the same strings.
        String loadsTile = "Loads 1 in transit, 0 accepted, 1 available", inTransit = "1 load in transit";
        // The counters, the loads' tile and the dial each arrive from their own fetch.
        settleUntil(() -> joinedTexts(notificationsTab).equals("2") && joinedTexts(chatTab).equals("2")
                && tiles.getChildCount() > 0 && joinedTexts(tiles.getChildAt(0)).equals(loadsTile)
                && joinedTexts(dial).equals(inTransit));
        assertEquals("2", joinedTexts(notificationsTab));
        assertEquals("2", joinedTexts(chatTab));

        // The tiles are the fleet's main menu (loads, scan, chat, notifications), with the loads' counters.
        assertEquals(4, tiles.getAdapter().getItemCount());
        assertEquals(loadsTile, joinedTexts(tiles.getChildAt(0)));
        // The middle dial is the fleet's first dial: the loads in transit.
        assertEquals(inTransit, joinedTexts(dial));

        tiles.getChildAt(0).performClick();
        // A tile opens a separate activity, so it is read from the started intents, while the tabs
        // below change what main_fragment shows.
        assertEquals(LoadsStatesActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        notificationsTab.performClick();
        settleUntil(() -> joinedTexts(main(dashboard)).contains("Welcome to Hirschbach"));
        // The pattern requires the new-load text to come before the welcome text, so the order of
        // the list is checked as well as its content. The first argument prints the whole text
        // when the match fails.
        assertTrue(joinedTexts(main(dashboard)), joinedTexts(main(dashboard)).matches(".*New load offered.*Welcome to Hirschbach.*"));

        chatTab.performClick();
        settleUntil(() -> joinedTexts(main(dashboard)).contains("Please call when you are 30 minutes out of Omaha."));
        assertTrue(joinedTexts(main(dashboard)), joinedTexts(main(dashboard)).contains("Please call when you are 30 minutes out of Omaha."));

        dashboard.findViewById(R.id.help).performClick();
        settle();
        WebView help = main(dashboard).findViewById(R.id.wv_browser);
        // The phone's help page is /help/driver.html on the test server; the tablet test expects
        // /help/tablet.html instead.
        assertEquals(server.baseUrl() + "/help/driver.html", shadowOf(help).getLastLoadedUrl());
    }

    @Test
    public void backStepsFromATabToTheDashboardAndThenLeavesTheAppInTheBackground() throws Throwable {
        registerDriver();
        // This test opens the dashboard directly, without the intent from LaunchActivity.
        DashboardV2Activity dashboard = launch(DashboardV2Activity.class).get();
        dashboard.findViewById(R.id.notification).performClick();
        settle();
        // After one back, the dashboard list is again inside main_fragment and the tab selection
        // has moved from notifications to dashboard.
        dashboard.onBackPressed();
        settle();
        assertTrue(main(dashboard).findViewById(R.id.rvDashboard) != null);
        assertTrue(dashboard.findViewById(R.id.dashboard).isSelected());
        assertFalse(dashboard.findViewById(R.id.notification).isSelected());

        // The second back neither finishes the activity nor leaves it open on top: the task only
        // moves to the background.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        assertTrue(shadowOf(dashboard).isTaskMovedToBack());
    }

    /**
     * Tabs place their content in this container, so lookups under it only find the views of the
     * tab now shown.
     */
    private static View main(DashboardV2Activity dashboard) {
        return dashboard.findViewById(R.id.main_fragment);
    }
}

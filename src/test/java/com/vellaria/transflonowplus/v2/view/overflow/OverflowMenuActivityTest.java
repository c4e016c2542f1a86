/*
 * Tests the overflow menu activity under Robolectric. The first test opens it from the dashboard's
 * overflow button. It checks that the fleet's menu marks the dashboard's features, that a sub-menu
 * lists its links, that a link opens WebViewActivity on the help page, and that back returns to
 * the root menu. The second test opens the sub-menu directly from a dashboard feature, recreates
 * the activity, and checks that back still leads to the phone dashboard. grid finds the menu's
 * list in the current fragment.
 */
package com.vellaria.transflonowplus.v2.view.overflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A phone tall enough to show the whole menu. */
@Config(qualifiers = "w360dp-h900dp")
public class OverflowMenuActivityTest extends AppTest {

    @Test
    public void theDashboardsOverflowShowsTheFleetsMenuAndASubMenuOpensItsLinks() throws Throwable {
        registerDriver();
        DashboardV2Activity dashboard = launch(DashboardV2Activity.class).get();
        dashboard.findViewById(R.id.tb_overflow_btn).performClick();
        // The overflow button starts a separate activity; its intent is then used to launch the
        // menu.
        Intent overflow = nextStarted(dashboard);
        assertEquals(OverflowMenuActivity.class.getName(), overflow.getComponent().getClassName());

        OverflowMenuActivity menu = launch(OverflowMenuActivity.class, overflow).get();
        // Each feature on the dashboard is followed by an On dashboard marker; entries not on the
        // dashboard, such as Fuel Network, have none.
        String marked = "Loads On dashboard Scan Documents On dashboard Messages On dashboard Notifications On dashboard Logbook On dashboard";
        settleUntil(() -> joinedTexts(grid(menu)).startsWith(marked) && joinedTexts(grid(menu)).contains("Fuel Network More Settings"));
        String root = joinedTexts(grid(menu));
        // The fleet's menu, the dashboard's features (its dials and its main-menu tiles) marked.
        assertTrue(root, root.startsWith(marked));
        assertTrue(root, root.contains("Fuel Network More Settings"));

        click(grid(menu), "More");
        settle();
        assertEquals("Driver Handbook Safety Rules", joinedTexts(grid(menu)));
        click(grid(menu), "Driver Handbook");
        // A link entry starts WebViewActivity, with the page carried as a WebTarget extra.
        Intent link = nextStarted(menu);
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        WebTarget page = link.getParcelableExtra(WebViewActivity.EXTRA_WEB_TARGET);
        // The link's URL is on the test server: /help/handbook.html.
        assertEquals(server.baseUrl() + "/help/handbook.html", page.getUrl());

        // Back leaves the sub-menu for the fleet's menu.
        menu.onBackPressed();
        settle();
        // Back returns to the root menu, with the same text saved in root.
        assertEquals(root, joinedTexts(grid(menu)));
    }

    @Test
    public void aSubMenuOpenedFromTheDashboardStillGoesHomeOnBackAfterARotation() throws Throwable {
        registerDriver();
        // The menu is started with a dashboard-feature intent for more, so it opens straight on
        // that sub-menu.
        ActivityController<OverflowMenuActivity> controller = launch(OverflowMenuActivity.class, dashboardFeatureIntent("more"));
        settle();
        // recreate replaces the activity as a rotation would, so the menu is read from
        // controller.get() only afterwards.
        controller.recreate();
        OverflowMenuActivity menu = controller.get();
        settle();
        assertEquals("Driver Handbook Safety Rules", joinedTexts(grid(menu)));

        // Back from the dash tag's page goes home, as before the rotation.
        menu.onBackPressed();
        // Because the sub-menu came from the dashboard, back starts DashboardV2Activity rather
        // than showing the root menu.
        assertEquals(DashboardV2Activity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    /**
     * Looked up on each call rather than stored, so every read sees the grid the container holds
     * at that moment.
     */
    private static RecyclerView grid(OverflowMenuActivity menu) {
        return menu.findViewById(R.id.fragments_container).findViewById(R.id.overflow_grid_view);
    }
}
